/*
 * Pairs a BluetoothDevice with an RSSI; as a plain class, instances compare by reference.
 */
package com.quarovik.oblebex.ble.api.model

import android.bluetooth.BluetoothDevice

class ScanResult(val device: BluetoothDevice, val rssi: Int) {
}
