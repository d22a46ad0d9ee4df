package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class M1ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "M1ViewModel"
    }

    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    fun readHardWareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a27-0000-1000-8000-00805f9b34fb",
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
                readSoftWareVersion()
            })
    }

    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a28-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val softwareVersionStr = data.toString(Charsets.UTF_8)
                    softwareVersion.postValue(softwareVersionStr)
                    this@M1ViewModel.checkSoftwareVersion(softwareVersionStr)
                }
            }
        )
    }
}
