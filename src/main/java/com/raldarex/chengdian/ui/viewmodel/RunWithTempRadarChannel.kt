/*
 * Runs the given block with the supplied channel, which is passed through unchanged.
 */
package com.raldarex.chengdian.ui.viewmodel

import kotlinx.coroutines.channels.Channel

suspend fun runWithTempRadarChannel(
    receiveChannel: Channel<ByteArray>,
    block: suspend (Channel<ByteArray>) -> Unit
) {
    block(receiveChannel)
}
