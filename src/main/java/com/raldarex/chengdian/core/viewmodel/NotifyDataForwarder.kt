/*
 * BLE notify callback that looks up the channel anew for each packet and offers the packet with
 * non-blocking trySend. A missing, full or closed channel drops the packet, which the log shows as
 * send:null or send:false.
 */
package com.raldarex.chengdian.core.viewmodel

import com.raldarex.chengdian.core.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ext.getHexString
import com.raldarex.chengdian.core.utils.LogHelper
import kotlinx.coroutines.channels.Channel

class NotifyDataForwarder(
    private val receiveChannel: () -> Channel<ByteArray>?,
    private val msg: String,
) : INotifyDataCallback {
    override fun onReceive(data: ByteArray) {
        val channel = receiveChannel()
        val identityHashCode = Integer.toString(System.identityHashCode(channel), 16)
        val sendSuccess = channel?.trySend(data)?.isSuccess
        val hexString = data.getHexString()
        LogHelper.logd("UpgradeRadarViewModel", "$msg:$hexString,$identityHashCode send:$sendSuccess")
    }
}
