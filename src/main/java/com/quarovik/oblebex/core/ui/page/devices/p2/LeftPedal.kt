package com.quarovik.oblebex.core.ui.page.devices.p2

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ui.page.devices.base.DeviceItem

/**
 * A scanned BLE device offered as a left pedal. The name, mac and signal are read from the device
 * on every access.
 */
data class LeftPedal(
    val device: BleDevice,
    override val connectState: ConnectState = ConnectState.INIT,
) : DeviceItem {
    val name: String
        get() = device.name

    val mac: String
        get() = device.mac

    val signal: Int
        get() = device.rssi

    // Last word of the name is the pedal id followed by one letter, e.g. "601L"
    val pedalId: Int?
        get() = name.split(" ").lastOrNull()?.dropLast(1)?.toIntOrNull()

}
