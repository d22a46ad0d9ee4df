/*
 * Reads device data over BLE as one chain: hardware version, then software version, then battery
 * level, and finally a subscription to heart-rate notifications. Each step starts only from the
 * success callback of the step before it, so the order is fixed by the callbacks and not by the
 * call site. The hardware step also moves on when it fails. The later reads have no failure
 * handler, so a failed software or battery read ends the chain there. Results reach the UI through
 * LiveData postValue, which may be called off the main thread.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class H100ViewModel : BaseDeviceViewModel() {

    /**
     * Holds a battery percentage that is always clamped to 0..100. It stays 0 until the battery
     * read succeeds.
     */
    var batteryLevel = MutableLiveData<Int>(0)

    /**
     * Holds the heart rate as text and shows "--" until the first notification arrives.
     */
    val heartRate = MutableLiveData("--")

    /**
     * Only starts the chain; every later step is triggered from the callback of the one before it.
     */
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    private fun readHardWareVersion() {
        // Both success and fail go on to the software read, so a device without a readable
        // hardware version still gets the rest of the chain.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // The raw characteristic bytes are decoded as UTF-8 text, with no trimming.
                    val dHardwareVersion = data.toString(Charsets.UTF_8)
                    hardwareVersion.postValue(dHardwareVersion)
                }
            },
            success = {
                readSoftwareVersion()
            },
            fail = {
                readSoftwareVersion()
            },
        )
    }

    private fun readSoftwareVersion() {
        // Only a success lambda is given here, so the battery read and heart-rate subscription run
        // only after this read succeeds.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val dSoftwareVersion = data.toString(Charsets.UTF_8)
                    softwareVersion.postValue(dSoftwareVersion)
                    // Hands the decoded string to the base class check right after posting it.
                    checkSoftwareVersion(dSoftwareVersion)
                }
            },
            success = {
                readBatterLevel()
            },
        )
    }

    private fun readBatterLevel() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_BATTERY_LEVEL,
            BleConstants.UUID_DEVICE_BATTERY_LEVEL_CHAR,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Only the first byte of the payload is used.
                    val level = data[0].safeToInt()
                    // Clamps the value into range, so a reading of 120 becomes 100, -5 becomes 0,
                    // and 57 stays 57.
                    val dbatteryLevel =
                        when {
                            (level > 100) -> 100
                            (level < 0) -> 0
                            else -> level
                        }
                    batteryLevel.postValue(dbatteryLevel)
                }
            },
            success = {
                registerHeatRate()
            },
        )
    }

    private fun registerHeatRate() {
        // Registers for notifications rather than doing a one-time read, so heartRate is updated
        // once per incoming payload.
        BLEManager.registerNotify(
            BleConstants.UUID_DEVICE_HEART_RATE,
            BleConstants.UUID_DEVICE_HEART_RATE_CHAR,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Reads the byte at index 1 as unsigned and ignores index 0. For example, the
                    // signed byte -76 masked with 0xFF gives 180.
                    val hr = data[1].toInt() and 0xFF
                    heartRate.postValue(hr.toString())
                }
            },
        )
    }
}
