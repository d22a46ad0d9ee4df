/*
 * Reasons a scan is refused, one for each failed precondition check.
 */
package com.quarovik.oblebex.ble.nordic.impl.scanner

internal enum class BleScanBlockReason {
    BluetoothUnavailable,
    BluetoothDisabled,
    LeScannerUnavailable
}
