/*
 * Waits for the radar's acknowledgement on this channel. Each packet is logged, an ACK packet ends
 * the wait, a NAK throws, and any other packet is skipped.
 */
package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

suspend fun Channel<ByteArray>.awaitRadarAck(waitTimeoutMills: Long) {
    // If no ACK or NAK arrives within waitTimeoutMills, withTimeout throws
    // TimeoutCancellationException. If the channel is closed first, the loop ends and the function
    // returns normally.
    withTimeout(waitTimeoutMills) {
        val code = System.identityHashCode(this).toString(16)
        LogHelper.logd("UpgradeRadarViewModel", "awaitRadarAck $code")
        for (data in this@awaitRadarAck) {
            LogHelper.logi("UpgradeRadarViewModel", "awaitRadarAck $code data:${data.hexString}")
            // Packets that match none of these cases fall through, and the loop keeps reading.
            when {
                data.contentEquals(UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK) -> break

                // A single packet holding two ACKs back to back also counts as an acknowledgement.
                data.contentEquals(
                    UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK + UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK
                ) -> break

                data.contentEquals(UpgradeRadarViewModel.DATA_RADAR_NOTIFY_NAK) -> throw IllegalStateException("received NAK")
            }
        }
    }
}
