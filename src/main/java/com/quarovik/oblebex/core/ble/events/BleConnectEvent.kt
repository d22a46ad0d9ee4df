/*
 * Carries one mutable flag telling whether a BLE connection is up.
 */
package com.quarovik.oblebex.core.ble.events

data class BleConnectEvent(var isConnect: Boolean) {
}
