/*
 * A connected device's name, app-connection flag and handle bytes.
 */
package com.quarovik.oblebex.core.ui.page

class BLEConnectedDevice(var name: String, var isConnectByApp: Boolean, var connectedHandle: ByteArray) {
}
