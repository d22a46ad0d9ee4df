package com.quarovik.oblebex.ble.nordic.impl.manager.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

abstract class ButtonCallback : ProfileReadResponse() {

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // Validate incoming data: a single byte is expected
        if (data.size() != 1) {
            onInvalidDataReceived(device, data)
            return
        }

        val value: Int = data.getIntValue(Data.FORMAT_UINT8, 0) ?: 0

        // Only a byte of exactly 1 means pressed; 0 and every other value from 2 to 255 report
        // released.
        val pressed = value == 1

        onButtonStateChanged(device, pressed)
    }

    /**
     * Callback invoked when device sends button state.
     */
    abstract fun onButtonStateChanged(device: BluetoothDevice, state: Boolean)

}
