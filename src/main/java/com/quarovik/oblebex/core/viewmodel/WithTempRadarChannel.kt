/*
 * Runs the given suspending block with the channel supplied at construction, once per invocation.
 */
package com.quarovik.oblebex.core.viewmodel

import kotlinx.coroutines.channels.Channel

class WithTempRadarChannel(
    private val block: suspend (Channel<ByteArray>) -> Unit,
    private val channel: Channel<ByteArray>
) {
    suspend operator fun invoke() {
        block(channel)
    }
}
