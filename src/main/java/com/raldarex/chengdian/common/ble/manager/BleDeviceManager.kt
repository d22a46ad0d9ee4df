/*
 * Declares an interface with no members and an empty companion object.
 */
package com.raldarex.chengdian.common.ble.manager

interface BleDeviceManager {
    companion object {

    }
}
