/*
 * Exposes a suspending system reset reporting failure through Result, plus a factory building a
 * fresh implementation.
 */
package com.quarovik.oblebex.core.ble.manager

interface RideStationDeviceManager : BleDeviceManager {

    suspend fun resetSystem():Result<Unit>

    companion object{

        const val TAG = "RideStationDeviceManager"

        fun newInstance(): RideStationDeviceManager = RideStationDeviceManagerImpl()
    }
}
