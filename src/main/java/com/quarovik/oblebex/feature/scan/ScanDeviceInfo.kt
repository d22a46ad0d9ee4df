package com.quarovik.oblebex.feature.scan

/**
 * 可列表展示的附近设备。
 */
data class ScanDeviceInfo(
    val address: String,
    val name: String,
    val rssi: Int,
)
