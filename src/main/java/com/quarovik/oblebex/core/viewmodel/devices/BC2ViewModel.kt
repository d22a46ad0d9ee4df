/*
 * Reads a BC2 device's hardware version and then its software version through BLE characteristic
 * reads on the device-info service. Each version is posted as a string to the inherited live
 * values. readSoftWareVersion is passed as both trailing lambdas of the hardware read, so the
 * chain goes on to the software read whichever of them BLEManager invokes.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class BC2ViewModel : BaseDeviceViewModel() {


    override fun initDeviceDataInfo() {
        // Only the hardware read is started here; the software read is chained from its callbacks.
        readHardWareVersion()
    }

    private fun readHardWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Kotlin's String(ByteArray) decodes the raw bytes as UTF-8.
                    hardwareVersion.postValue(String(data))
                }

            }, {
                readSoftWareVersion()
            }, {
                readSoftWareVersion()
            })
    }

    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    String(data).apply {
                        softwareVersion.postValue(this)
                        // The same decoded string is first published and then checked; no further
                        // read follows it.
                        checkSoftwareVersion(this)
                    }

                }

            })
    }

}
