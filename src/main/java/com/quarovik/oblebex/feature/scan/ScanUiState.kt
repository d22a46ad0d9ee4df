/*
 * Immutable scan-screen state holding the device type, found devices, a nullable connection state,
 * and scan availability.
 */
package com.quarovik.oblebex.feature.scan

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState

/**
 * Omitting scanAvailability yields Ready, and copy() derives updated states.
 */
data class ScanUiState(
    val deviceType: BleDeviceType,
    //扫描结果
    val scanResult: List<ScanDeviceInfo>,
    //正在连接的设备状态信息
    val connectionState: ConnectionState?,
    //当前是否可扫描
    val scanAvailability: ScanAvailability = ScanAvailability.Ready,
)
