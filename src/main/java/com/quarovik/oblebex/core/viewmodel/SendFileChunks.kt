/*
 * Sends one chunk's slices to the radar in order through the model, reports cumulative progress on
 * the main dispatcher after each slice, then calls awaitRadarAck once on the given channel.
 */
package com.quarovik.oblebex.core.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class SendFileChunks(
    private val chunkDataSlices: List<ByteArray>,
    private val model: UpgradeRadarViewModel,
    private val chunkProportion: Double,
    private val index: Int,
    private val sliceProportion: Double,
    private val onProgressUpdate: (Int) -> Unit
) {
    suspend operator fun invoke(channel: Channel<ByteArray>) {
        for ((sliceIndex, slice) in chunkDataSlices.withIndex()) {
            model.sendRadarData(slice)

            // Progress of the finished chunks plus the slices sent so far in this chunk
            val sliceProgress =
                index * chunkProportion + (sliceIndex + 1) * sliceProportion
            withContext(Dispatchers.Main) {
                // toInt truncates the value; for example, index 2 with chunkProportion 20.0 and
                // the second slice at sliceProportion 5.0 gives 50.
                onProgressUpdate(sliceProgress.toInt())
            }
        }

        channel.awaitRadarAck(500)
    }
}
