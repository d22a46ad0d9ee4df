/*
 * Forwards BLE notification bytes into a coroutine channel for a waiting reader.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.extensions.getHexString
import com.raldarex.chengdian.helpers.LogHelper
import kotlinx.coroutines.channels.Channel

class RegisterNotifyCallback(
    private val receiveChannel: () -> Channel<ByteArray>?,
    private val msg: String
) : INotifyDataCallback {
    override fun onReceive(data: ByteArray) {
        // The channel is looked up on every notification, so a swapped channel gets later data. A
        // null channel drops the data.
        val channel = receiveChannel()
        val logTagId = System.identityHashCode(channel).toString(16)
        // 回调里面不要阻塞
        val result = channel?.trySend(data)
        LogHelper.logd("UpgradeRadarViewModel", "$msg:${data.getHexString()},$logTagId send:${result?.isSuccess}")
    }
}
