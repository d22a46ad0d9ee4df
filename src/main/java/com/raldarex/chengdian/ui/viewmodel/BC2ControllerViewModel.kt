/*
 * Finds BC2 controllers over BLE and connects to one. initDeviceDataInfo subscribes to
 * notifications, and the search command is sent from that subscription's second callback. Each
 * accepted 62-byte frame yields up to two controller entries, a connected flag or a scan-complete
 * flag. These are published with postValue, so BLE callback threads may deliver them.
 * connectBC2ControllerDevice sends a chosen device's serial number, and clear drops the
 * subscription.
 */
package com.raldarex.chengdian.ui.viewmodel

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.clj.fastble.callback.BleNotifyCallback
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.page.BC2ControllerDevice

class BC2ControllerViewModel : BaseDeviceViewModel() {
    companion object {
        private const val TAG = "BC2ControllerViewModel"
    }

    /**
     * Only non-empty batches are posted, so a frame with no usable item leaves the previous list
     * in place.
     */
    val bC2ControllerDevice: MutableLiveData<List<BC2ControllerDevice>> = MutableLiveData()
    val bc2Connected: MutableLiveData<Boolean> = MutableLiveData()
    val bc2ScanComplete: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Kept so clear can unregister the same callback; it stays null until initDeviceDataInfo runs,
     * and clear then does nothing.
     */
    private var bleNotifyCallback: BleNotifyCallback? = null

    override fun initDeviceDataInfo() {
        registerUARTNotify()
    }

    private fun registerUARTNotify() {
        // searchBC2ControllerDevice is never called directly; it runs only when BLEManager invokes
        // the Consumer passed below.
        bleNotifyCallback = BLEManager.registerNotify(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    ByteUtil.byteArrayToHexString(data)
                    parseData(data)
                }
            },
            Consumer {
                searchBC2ControllerDevice()
            }
        )
    }

    fun clear() {
        bleNotifyCallback?.let {
            BLEManager.unregisterNotify(
                "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
                it
            )
        }
    }

    private fun parseData(data: ByteArray) {
        // Any frame that is not exactly 62 bytes, with header FE EF FF EE and byte 4 equal to
        // 0x20, is dropped silently.
        if (data.size >= 62 && data.size == 62 &&
            data[0].safeToInt() == 0xFE && data[1].safeToInt() == 0xEF &&
            data[2].safeToInt() == 0xFF && data[3].safeToInt() == 0xEE &&
            data[4].safeToInt() == 0x20
        ) {
            // The payload is frame bytes 6 to 59, so payload[51] is frame byte 57, and the two
            // 24-byte items are frame bytes 6-29 and 30-53.
            val payload = data.slice(6..59).toByteArray()
            val dataType = payload[51].safeToInt()
            when (dataType) {
                1 -> {
                    val controllers = mutableListOf<BC2ControllerDevice>()
                    parseBC2DeviceItem(payload.slice(0..23).toByteArray())?.let {
                        controllers.add(it)
                    }
                    parseBC2DeviceItem(payload.slice(24..47).toByteArray())?.let {
                        controllers.add(it)
                    }
                    if (controllers.isNotEmpty()) {
                        bC2ControllerDevice.postValue(controllers)
                    }
                }

                4 -> {
                    bc2Connected.postValue(true)
                }

                else -> {
                    // Every type other than 1 and 4, including 0, counts as scan complete.
                    bc2ScanComplete.postValue(true)
                }
            }
        }
    }

    /**
     * Item layout is bytes 0-16 name, 18 signal, 19 valid flag, 20 selected flag and 21 serial. It
     * returns null for a wrong size, a valid flag other than 1, or serial 9.
     */
    private fun parseBC2DeviceItem(data: ByteArray): BC2ControllerDevice? {
        if (data.size != 24)
            return null

        val validData = data[19].safeToInt() == 1
        if (!validData)
            return null

        val serialNum = data[21].toInt()
        if (serialNum == 9)
            return null

        // All 17 bytes are decoded without trimming, so any padding bytes stay in the name.
        val name = data.slice(0..16).toByteArray().toString(Charsets.UTF_8)
        // Byte.toInt sign-extends, so a raw 0xC4 gives -60, not 196.
        val signal = data[18].toInt()
        val selectedDevice = data[20].toInt() == 1

        LogHelper.logd(
            TAG,
            "name = $name, signal = $signal, validData = $validData, selectedDevice = $selectedDevice, serialNum = $serialNum"
        )

        return BC2ControllerDevice(name, signal, serialNum)
    }

    private fun searchBC2ControllerDevice() {
        // Byte 6 is 0 and byte 7 is 0x01 here; connectBC2ControllerDevice puts the serial number
        // and 0x02 in the same slots.
        val btCmd = ByteArray(12).apply {
            this[0] = 0xFE.toByte()
            this[1] = 0xEF.toByte()
            this[2] = 0xFF.toByte()
            this[3] = 0xEE.toByte()
            this[4] = 0x31.toByte()
            this[5] = 0x04.toByte()
            this[6] = 0x00.toByte()
            this[7] = 0x01.toByte()
            this[8] = 0x00.toByte()
            this[9] = 0x00.toByte()

            // The checksum is stored high byte first, so 0x1A2B puts 0x1A at index 10 and 0x2B at
            // index 11.
            val crc = ByteUtil.getCRCSum(this, 5, 9)
            this[10] = ((crc shr 8) and 0xFF).toByte()
            this[11] = (crc and 0xFF).toByte()
        }

        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            btCmd
        )
    }

    fun connectBC2ControllerDevice(device: BC2ControllerDevice) {
        val btCmd = ByteArray(12).apply {
            this[0] = 0xFE.toByte()
            this[1] = 0xEF.toByte()
            this[2] = 0xFF.toByte()
            this[3] = 0xEE.toByte()
            this[4] = 0x31.toByte()
            this[5] = 0x04.toByte()
            // toByte keeps only the low 8 bits, so serial 260 would be sent as 4.
            this[6] = device.serialNum.toByte()
            this[7] = 0x02.toByte()
            this[8] = 0x00.toByte()
            this[9] = 0x00.toByte()

            val crc = ByteUtil.getCRCSum(this, 5, 9)
            this[10] = ((crc shr 8) and 0xFF).toByte()
            this[11] = (crc and 0xFF).toByte()
        }
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            btCmd
        )
    }
}
