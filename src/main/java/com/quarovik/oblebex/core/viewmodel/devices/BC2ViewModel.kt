package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel

class BC2ViewModel : BaseDeviceViewModel() {


    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    private fun readHardWareVersion() {
        // Reads the standard Device Information service, Hardware Revision String characteristic.
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a27-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    hardwareVersion.postValue(String(data))
                }

            }, {
                // The software version read starts only from this callback, so the two reads run
                // one after another; if this callback never fires, the software version is never
                // read.
                readSoftWareVersion()
            }, {
                readSoftWareVersion()
            })
    }

    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a28-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    String(data).apply {
                        softwareVersion.postValue(this)
                        checkSoftwareVersion(this)
                    }

                }

            })
    }

}
