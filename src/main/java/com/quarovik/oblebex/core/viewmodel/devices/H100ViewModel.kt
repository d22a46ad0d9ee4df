package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class H100ViewModel : BaseDeviceViewModel() {

    var batteryLevel = MutableLiveData<Int>(0)

    val heartRate = MutableLiveData("--")

    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    private fun readHardWareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a27-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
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
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a28-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val dSoftwareVersion = data.toString(Charsets.UTF_8)
                    softwareVersion.postValue(dSoftwareVersion)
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
            "0000180f-0000-1000-8000-00805f9b34fb",
            "00002a19-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val level = data[0].safeToInt()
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
        BLEManager.registerNotify(
            "0000180d-0000-1000-8000-00805f9b34fb",
            "00002a37-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val hr = data[1].toInt() and 0xFF
                    heartRate.postValue(hr.toString())
                }
            },
        )
    }
}
