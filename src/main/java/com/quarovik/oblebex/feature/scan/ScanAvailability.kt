/*
 * Lists the outcomes of the scan readiness check, one per blocking reason.
 */
package com.quarovik.oblebex.feature.scan

enum class ScanAvailability {
    Ready,
    BluetoothOff,
    LocationOff,
    ScannerUnavailable,
}
