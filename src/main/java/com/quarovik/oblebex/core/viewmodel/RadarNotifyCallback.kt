/*
 * Pushes each BLE notification, without suspending, into whatever channel the supplier returns at
 * that moment. It logs the packet and whether the send succeeded.
 */
package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.channels.Channel

private class RadarNotifyCallback(
    private val receiveChannel: () -> Channel<ByteArray>?,
    private val msg: String
) : INotifyDataCallback {
    override fun onReceive(data: ByteArray) {
        // The supplier is asked again for every packet, so a replaced channel takes effect at
        // once. If it returns null, the packet is dropped.
        val channel = receiveChannel()
        val code = System.identityHashCode(channel).toString(16)
        val result = channel?.trySend(data)
        LogHelper.logd("UpgradeRadarViewModel", "$msg:${data.hexString},$code send:${result?.isSuccess}")
    }
}
