/*
 * Suspends until the radar answers on the given channel, returning on an acknowledgement and
 * throwing on a rejection. Frames matching neither pattern are logged and skipped. If no match
 * arrives within waitTimeoutMills, withTimeout throws a TimeoutCancellationException to the
 * caller.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.extensions.getHexString
import com.raldarex.chengdian.helpers.LogHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

// 在超时时间内等待雷达回复：收到ACK则返回，收到NAK则抛出异常
internal suspend fun awaitRadarAckWithTimeout(waitTimeoutMills: Long, channel: Channel<ByteArray>) {
    withTimeout(waitTimeoutMills) {
        // The hex identity hash of the timeout scope tags this call's log lines, so that
        // overlapping waits can be told apart.
        val logTagId = System.identityHashCode(this).toString(16)
        LogHelper.logd("UpgradeRadarViewModel", "awaitRadarAck $logTagId")
        // Iterating takes each frame off the channel, so frames read here never reach other
        // readers.
        for (data in channel) {
            LogHelper.logi("UpgradeRadarViewModel", "awaitRadarAck $logTagId data:${data.getHexString()}")
            // contentEquals compares the bytes, because == on arrays compares references. The
            // doubled-ACK branch covers one notification that carries two ACK frames joined
            // together.
            when {
                // 对方回ACK的情况下，就通过，可继续操作
                data contentEquals UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK -> return@withTimeout
                // 对方连续回两个ACK的情况下，也返回通过
                data contentEquals (UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK + UpgradeRadarViewModel.DATA_RADAR_NOTIFY_ACK) -> return@withTimeout
                // 对方回NAK的情况下，则为失败
                data contentEquals UpgradeRadarViewModel.DATA_RADAR_NOTIFY_NAK -> throw IllegalStateException("received NAK")
            }
        }
    }
}
