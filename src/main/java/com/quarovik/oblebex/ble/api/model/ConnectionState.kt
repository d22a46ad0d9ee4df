/*
 * Models a link's lifecycle as four sealed states, each naming its device; only Disconnected may
 * lack a device and adds an optional reason, so getBleDevice returns null only there.
 */
package com.quarovik.oblebex.ble.api.model

/**
 * 连接状态
 */
sealed class ConnectionState {
    /**
     * 已断开
     */
    data class Disconnected(
        val device: BleDevice? = null,
        val reason: String? = null,
    ) : ConnectionState()

    /**
     * 正在连接
     */
    data class Connecting(val device: BleDevice) : ConnectionState()

    /**
     * 已完成连接
     */
    data class Connected(val device: BleDevice) : ConnectionState()

    /**
     * 正在取消连接
     */
    data class Disconnecting(val device: BleDevice) : ConnectionState()

    /**
     * 当前状态对应的设备
     */
    fun getBleDevice(): BleDevice? = when (this) {
        is Connecting -> device
        is Connected -> device
        is Disconnected -> device
        is Disconnecting -> device
    }

    /**
     * Connecting and Disconnecting report false from both this and isDisconnected.
     */
    fun isConnected() = this is Connected

    fun isDisconnected() = this is Disconnected

    companion object
}
