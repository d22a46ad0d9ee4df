/*
 * Sends each slice of one chunk to the radar and reports progress on the main dispatcher after
 * each slice. Once every slice is sent, it waits for the radar's acknowledgement on the channel.
 */
package com.raldarex.chengdian.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

suspend fun UpgradeRadarViewModel.sendFileChunks(
    channel: Channel<ByteArray>,
    chunkDataSlices: List<ByteArray>,
    chunkProportion: Double,
    index: Int,
    sliceProportion: Double,
    onProgressUpdate: (Int) -> Unit
) {
    for ((sliceIndex, chunkDataSlice) in chunkDataSlices.withIndex()) {
        sendRadarData(chunkDataSlice)
        val currentChunkProgress = sliceIndex + 1
        // For example, with index 2, chunkProportion 25.0, sliceProportion 5.0 and the second
        // slice, progress is 2*25 + 2*5 = 60.
        val progress = index * chunkProportion + currentChunkProgress * sliceProportion
        withContext(Dispatchers.Main) {
            onProgressUpdate(progress.toInt())
        }
    }
    // The acknowledgement is awaited once per chunk, not once per slice.
    awaitRadarAck(channel)
}
