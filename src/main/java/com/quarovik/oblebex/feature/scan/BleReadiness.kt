/*
 * Decides whether a BLE scan can start by checking location first, then the Bluetooth adapter,
 * then its LE scanner, and returns the first blocking reason as a ScanAvailability.
 */
package com.quarovik.oblebex.feature.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

// 获取蓝牙适配器
fun Context.bluetoothAdapter(): BluetoothAdapter? {
    // A failed cast gives null, and then the platform default adapter is used instead.
    val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    return bluetoothManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
}

// 根据当前状态（蓝牙是否开启、系统版本是否需要定位权限、定位服务是否开启等），返回对应的 ScanAvailability 枚举值
fun Context.evaluateScanAvailability(): ScanAvailability {
    // Location is checked before Bluetooth, so on an older device with both location and Bluetooth
    // off the result is LocationOff.
    if (needsLocationForBleScan() && !isLocationEnabled()) {
        return ScanAvailability.LocationOff
    }
    val adapter = bluetoothAdapter() ?: return ScanAvailability.ScannerUnavailable
    if (!adapter.isEnabled) {
        return ScanAvailability.BluetoothOff
    }
    // The adapter is enabled at this point, so a null scanner means LE scanning cannot be started.
    if (adapter.bluetoothLeScanner == null) return ScanAvailability.ScannerUnavailable
    return ScanAvailability.Ready
}
