/*
 * Reads device information over BLE in a fixed chain, hardware version, then software version,
 * then battery level, where each read starts the next from its BLEManager callbacks. Each result
 * is published with postValue, so the receive callbacks may run on any thread. The software
 * version is also passed to checkSoftwareVersion.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class T7HViewModel : BaseDeviceViewModel() {
    /**
     * Holds 100 until the battery read delivers a value.
     */
    var batteryLevel = MutableLiveData(100)
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    private fun readHardWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object: INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    hardwareVersion.postValue(
                        String(data)
                    )
                }
            },
            {
                // Both follow-up lambdas start the software read, so the chain goes on whichever
                // of them BLEManager invokes.
                readSoftWareVersion()
            },
            {
                readSoftWareVersion()
            }
        )
    }

    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object: INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    String(data).let {
                        softwareVersion.postValue(it)
                        checkSoftwareVersion(it)
                    }
                }
            },
            {
                // Only this one follow-up is supplied, so the battery read is reached only through
                // it.
                readBatterLevel()
            }
        )
    }

    private fun readBatterLevel() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_BATTERY_LEVEL,
            BleConstants.UUID_DEVICE_BATTERY_LEVEL_CHAR,
            object: INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    batteryLevel.postValue(
                        data[0].safeToInt().let {
                            when {
                                it > 100 -> 100
                                it < 0 -> 0
                                else -> it
                            }
                        }
                    )

                }
            }
        )
    }
}
