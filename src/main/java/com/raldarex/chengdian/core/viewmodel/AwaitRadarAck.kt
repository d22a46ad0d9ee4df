/*
 * Suspends until the radar answers a command. It reads notification frames from the channel and
 * returns on an ACK frame or on two ACK frames joined in one packet. It throws on a NAK.
 */
package com.raldarex.chengdian.core.viewmodel

import com.raldarex.chengdian.core.ext.getHexString
import com.raldarex.chengdian.core.utils.LogHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

suspend fun Channel<ByteArray>.awaitRadarAck(waitTimeoutMills: Long) {
    withTimeout(waitTimeoutMills) {
        val identityHashCode = Integer.toString(System.identityHashCode(this), 16)
        LogHelper.logd("UpgradeRadarViewModel", "awaitRadarAck $identityHashCode")
        // Any other frame is logged and skipped. If neither ACK nor NAK arrives within
        // waitTimeoutMills, withTimeout throws TimeoutCancellationException.
        for (notifyByteArray in this@awaitRadarAck) {
            LogHelper.logi("UpgradeRadarViewModel", "awaitRadarAck $identityHashCode data:${notifyByteArray.getHexString()}")
            if (notifyByteArray.contentEquals(UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK)) {
                break
            } else if (notifyByteArray.contentEquals(
                    UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK
                            + UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK
                )
            ) {
                break
            } else if (notifyByteArray.contentEquals(UpgradeRadarViewModel.DATA_RADAR_NOTIFY_NAK)) {
                error("received NAK")
            }
        }
    }
}
