/*
 * Holds a device's name, whether the app connected it, and its connection handle bytes.
 */
package com.raldarex.chengdian.ui.page

class BLEConnectedDevice(var name: String, var isConnectByApp: Boolean, var connectedHandle: ByteArray)
