/*
 * Runs a BC2 controller search and pairing exchange over the UART characteristics that BLEManager
 * manages. initDeviceDataInfo subscribes to UART notifications, and the Consumer handed to that
 * subscription writes a search frame. Each incoming packet then passes through parseData,
 * parseScanResult and parseBC2DeviceItem, which post found devices, a pairing result or scan
 * completion to the three LiveData fields. connectBC2ControllerDevice sends a pairing frame built
 * the same way, carrying the serial number of a device from an earlier scan result, and clear
 * drops the notify subscription.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

import com.clj.fastble.callback.BleNotifyCallback
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.ui.page.BC2ControllerDevice
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.LogHelper

class BC2ControllerViewModel : BaseDeviceViewModel() {
    companion object {
        private const val TAG = "BC2ControllerViewModel"
    }

    /**
     * Kept so clear can unregister exactly this subscription; it stays null until
     * initDeviceDataInfo has run, and then clear does nothing.
     */
    private var bleNotifyCallback: BleNotifyCallback? = null

    /**
     * This class posts only non-empty lists of one or two devices per frame, and each post
     * replaces the previous list rather than adding to it.
     */
    val bC2ControllerDevice = MutableLiveData<List<BC2ControllerDevice>>()
    val bc2Connected = MutableLiveData<Boolean>()
    val bc2ScanComplete = MutableLiveData<Boolean>()

    override fun initDeviceDataInfo() {
        registerUARTNotify()
    }

    private fun registerUARTNotify() {
        // The search frame is written only from the Consumer passed last, so BLEManager decides
        // when scanning starts.
        bleNotifyCallback = BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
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
            BLEManager.unregisterNotify(BleConstants.UUID_UART_CHARACTER_NOTIFY, it)
        }
    }

    private fun parseData(data: ByteArray) {
        // Accepts only frames of exactly 62 bytes (2 + 10 + 50); shorter and longer packets are
        // dropped silently.
        if (data.size < 2 + 10 + 50) {
            return
        }

        if (data.size != 2 + 10 + 50) {
            return
        }

        // Bytes 0..3 must be the FE EF FF EE preamble and byte 4 must be the BC2 receive ID,
        // otherwise the packet is ignored.
        val header = data.sliceArray(0..4)
        if (header[0].safeToInt() != 0xFE || header[1].safeToInt() != 0xEF || header[2].safeToInt() != 0xFF || header[3].safeToInt() != 0xEE || header[4].safeToInt() != RideStationConstants.ID_BC2_RECEIVE) {
            // 无效数据
            return
        }

        parseScanResult(data)
    }

    private fun parseScanResult(data: ByteArray) {
        // Takes frame bytes 6..59 (54 bytes), so deviceSlice[51] is frame byte 57 and the two
        // 24-byte device records are frame bytes 6..29 and 30..53.
        val deviceSlice = data.sliceArray(6..59)
        // Status 0x01 carries scan records and 0x04 reports pairing; every other value, such as
        // 0x00 or 0x02, is treated as the end of the scan.
        when (deviceSlice[51].safeToInt()) {
            0x01 -> {
                val cycBeanList = mutableListOf<BC2ControllerDevice>()

                // 扫描结果
                parseBC2DeviceItem(deviceSlice.sliceArray(0 until 24))?.let {
                    cycBeanList.add(it)
                }
                parseBC2DeviceItem(deviceSlice.sliceArray(24 until 48))?.let {
                    cycBeanList.add(it)
                }
                // Records that fail validation are skipped, so a frame with two invalid records
                // posts nothing.
                if (cycBeanList.isNotEmpty()) {
                    bC2ControllerDevice.postValue(cycBeanList)
                }
            }

            0x04 -> {
                // 配对结果
                bc2Connected.postValue(true)
            }

            else -> {
                // 扫描结束
                bc2ScanComplete.postValue(true)
            }
        }
    }

    private fun parseBC2DeviceItem(data: ByteArray): BC2ControllerDevice? {
        if (data.size != 24) {
            return null
        }

        // Byte 19 must be 1 for the record to count; the selected flag in byte 20 is only logged
        // and not stored.
        val validData = data[19].safeToInt() == 1
        if (!validData) {
            return null
        }

        // Read as a signed byte, so values above 0x7F become negative, and toByte in
        // connectBC2ControllerDevice restores the original byte; a value of 0x09 drops the record.
        val serialNumber = data[21].toInt()
        if (serialNumber == 0x09) {
            return null
        }

        // The name is the first 17 bytes decoded as a String, so any zero bytes in that range stay
        // in the text.
        val name = String(data.sliceArray(0..16))
        // Signed, so a byte of 0xC4 gives -60.
        val rssi = data[18].toInt()
        val selectedDevice = data[20].safeToInt() == 0x01
        LogHelper.logd(
            TAG,
            "name = $name, signal = $rssi, validData = $validData, selectedDevice = $selectedDevice, serialNum = $serialNumber"
        )
        return BC2ControllerDevice(name, rssi, serialNumber)
    }

    private fun searchBC2ControllerDevice() {
        // Search frame: 4-byte preamble, control ID, 0x04, target serial 0x00, command 0x01, two
        // zero bytes, then a two-byte check value in slots 10 and 11.
        val data = byteArrayOf(
            0xFE.toByte(),
            0xEF.toByte(),
            0xFF.toByte(),
            0xEE.toByte(),
            RideStationConstants.ID_BC2_CONTROL.toByte(),
            0x04.toByte(),
            0x00.toByte(),
            0x01.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
        // 帧校验码
        val byTemp = ByteUtil.getCRCSum(data, 5, 9)
        // The value from ByteUtil.getCRCSum is stored high byte first: 0x1234 gives 0x12 at index
        // 10 and 0x34 at index 11.
        data[10] = (byTemp shr 8 and 0xFF).toByte()

        data[11] = (byTemp and 0xFF).toByte()
        BLEManager.writeCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, data)
    }

    fun connectBC2ControllerDevice(device: BC2ControllerDevice) {
        // Same layout as the search frame, except that byte 6 holds the device's serial number and
        // byte 7 is command 0x02; a reply with status 0x04 then posts true to bc2Connected.
        val data = byteArrayOf(
            0xFE.toByte(),
            0xEF.toByte(),
            0xFF.toByte(),
            0xEE.toByte(),
            RideStationConstants.ID_BC2_CONTROL.toByte(),
            0x04.toByte(),
            device.serialNum.toByte(),
            0x02.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
        // 帧校验码
        val byTemp = ByteUtil.getCRCSum(data, 5, 9)
        data[10] = (byTemp shr 8 and 0xFF).toByte()

        data[11] = (byTemp and 0xFF).toByte()
        BLEManager.writeCharacterData(BleConstants.UUID_UART_SERVICE, BleConstants.UUID_UART_CHARACTER_WRITE, data)
    }
}
