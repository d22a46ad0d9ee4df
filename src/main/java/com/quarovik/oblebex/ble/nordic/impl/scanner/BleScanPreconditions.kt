/*
 * Checks, before scanning, that a default Bluetooth adapter exists, is enabled and exposes an LE
 * scanner.
 */
package com.quarovik.oblebex.ble.nordic.impl.scanner

import android.bluetooth.BluetoothAdapter

internal object BleScanPreconditions {
    /**
     * The checks run in a fixed order and the first one that fails is returned. A missing adapter
     * therefore reports BluetoothUnavailable even though the later checks would also fail.
     */
    fun check(): BleScanPreconditionResult {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null) {
            return BleScanPreconditionResult(
                canScan = false,
                reason = BleScanBlockReason.BluetoothUnavailable
            )
        }
        if (!adapter.isEnabled) {
            return BleScanPreconditionResult(
                canScan = false,
                reason = BleScanBlockReason.BluetoothDisabled
            )
        }
        // Reached only with the adapter enabled, so a null scanner here yields
        // LeScannerUnavailable rather than BluetoothDisabled.
        if (adapter.bluetoothLeScanner == null) {
            return BleScanPreconditionResult(
                canScan = false,
                reason = BleScanBlockReason.LeScannerUnavailable
            )
        }
        return BleScanPreconditionResult(canScan = true)
    }
}
