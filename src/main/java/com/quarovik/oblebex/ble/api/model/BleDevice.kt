/*
 * Pairs a BLE device's name and address as a comparable value.
 */
package com.quarovik.oblebex.ble.api.model

data class BleDevice(val name: String, val address: String)
