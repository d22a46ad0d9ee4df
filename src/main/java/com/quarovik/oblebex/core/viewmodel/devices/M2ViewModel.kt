/*
 * Reads the hardware version and then the software version over BLE, posting each into the base
 * class LiveData. If the hardware read fails, "1.0" is posted as the hardware version before
 * moving on, so the field still gets a value. The software string then goes to the base class
 * version check, and the chain stops there.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class M2ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "M2ViewModel"
    }

    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    /**
     * Both outcomes lead to the software read; only the fail path also writes the fixed "1.0"
     * fallback first.
     */
    fun readHardWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val hardwareVersionStr = data.toString(Charsets.UTF_8)
                    LogHelper.logd(TAG, "hardwareVersionStr:${hardwareVersionStr}")
                    hardwareVersion.postValue(hardwareVersionStr)
                }
            },
            success = {
                readSoftWareVersion()
            },
            fail = {
                hardwareVersion.postValue("1.0")
                readSoftWareVersion()
            }
        )
    }

    private fun readSoftWareVersion() {
        // The last step has no callbacks, so nothing follows it.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val softwareVersionStr = data.toString(Charsets.UTF_8)
                    softwareVersion.postValue(softwareVersionStr)
                    this@M2ViewModel.checkSoftwareVersion(softwareVersionStr)
                }
            }
        )
    }
}
