/*
 * Runs a Bluetooth LE device session. After connection it reads the standard Device Information
 * strings in a fixed chain, asks a server whether new firmware exists, then subscribes to a
 * UART-style notify characteristic and polls the unit every 5 seconds. Incoming frames share the
 * header FE EF FF EE and are routed by their command byte to parsers that post into LiveData
 * fields; one frame type is relayed to DspUpgradeHelper. Outgoing commands are built as fixed-size
 * byte frames with a big-endian checksum and written to the matching write characteristic. Motor
 * firmware is downloaded through AVFile into app storage and then handed to DspUpgradeHelper,
 * whose callbacks drive dspUpgradeState and dspUpgradeProgress.
 */
package com.raldarex.chengdian.core.viewmodel.devices

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.leancloud.AVFile
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ext.longToast
import com.raldarex.chengdian.core.ext.safeToInt
import com.raldarex.chengdian.core.data.repository.DeviceRepository
import com.raldarex.chengdian.core.livedata.WrapperLiveData
import com.raldarex.chengdian.core.ui.page.BLEConnectedDevice
import com.raldarex.chengdian.core.utils.ByteUtil
import com.raldarex.chengdian.core.utils.DFUHelper
import com.raldarex.chengdian.core.utils.DspUpgradeHelper
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel
import com.tlz.andexts.toByteArray
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply parsOldData for 0x00 frames and registerRideStationDataNotify, which runs once
 * the UART notification is registered.
 */
abstract class TXViewModel : BaseDeviceViewModel() {
    /**
     * Local copy of the downloaded motor package, set in the download's onNext and read in
     * onComplete to pass its path to DspUpgradeHelper.
     */
    var motorAppFile: File? = null
    /**
     * Remote motor package found by checkSoftwareAndMotorVersion; startMotorUpgrade does nothing
     * while it is null.
     */
    var avFileMotorApp: AVFile? = null
    /**
     * Filled from the firmware revision read (2A26), while newMotorVersion holds the server's
     * offered version; "--" shows until each arrives.
     */
    val motorVersion = MutableLiveData<String>("--")
    val newMotorVersion = MutableLiveData<String>("--")
    var motorVersionInfo: String = ""
    val power = MutableLiveData<String>("--")
    val speed = MutableLiveData<String>("--")
    val leftBalancePower = MutableLiveData<Int>(-1)
    val cdc = MutableLiveData<Int>(0)
    val motorTemperature = MutableLiveData<Int>(0)

    val systemTotalDis = MutableLiveData<Int>(0)
    val systemTotalTms = MutableLiveData<Int>(0)

    val personalTotalDis = MutableLiveData<Int>(0)
    val personalTotalTms = MutableLiveData<Int>(0)

    val personalTotalAvgPower = MutableLiveData<Int>(0)
    val systemTotalAvgPower = MutableLiveData<Int>(0)

    val bodyWeight = WrapperLiveData<Int>(68)
    val bikeWeight = WrapperLiveData<Int>(8)

    val downHillParam = WrapperLiveData<Int>(97)
    val upHillParam = WrapperLiveData<Int>(0)
    val cycleChainParam = WrapperLiveData<Int>(50)
    val powerSmoothing = WrapperLiveData<Int>(0)

    val bleDevices = MutableLiveData<List<BLEConnectedDevice>>()

    val bc2Connected = MutableLiveData<Boolean>()
    val bc2Battery = MutableLiveData<Int>()
    val bc2DangWei = MutableLiveData<Int>()
    val bc2FreeWheelGear = MutableLiveData<Int>()

    /**
     * Holds the unsigned 16-bit value from the first two payload bytes of a 0x30 frame; -1 until
     * one arrives.
     */
    val systemErrorInfo = MutableLiveData<Int>(-1)

    /**
     * Starts at -1 and is set to BaseDeviceViewModel upgrade constants by both the DSP callbacks
     * and startMotorUpgrade, so motor download failures show up in the same state.
     */
    val dspUpgradeState = MutableLiveData(-1)
    val dspUpgradeProgress = MutableLiveData(0)
    companion object {
        private const val TAG = "TXViewModel"
    }

    /**
     * Catches exceptions escaping the update-check coroutine and logs the stack trace instead of
     * letting them propagate.
     */
    private val crashHandler = CoroutineExceptionHandler { _, exception ->
        val errMsg = Log.getStackTraceString(exception)
        LogHelper.logd(TAG, errMsg)
    }

    /**
     * Handed to DspUpgradeHelper.startUpgrade; it uses postValue, so its state updates may come
     * from any thread.
     */
    val dspUpgradeCallBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() {
            LogHelper.logi(TAG, "DSP starts to upgrade")
            dspUpgradeState.postValue(BaseDeviceViewModel.UPGRADEING)
        }

        override fun onProcessUpdate(progress: Int) {
            LogHelper.logi(TAG, "onProcessUpdate progress:${progress}")
            // Throttles progress: below 10 it reports 10, from 10 to 89 only multiples of 5 are
            // posted, and from 90 on every value passes. For example, 3 posts 10, 47 posts
            // nothing, 45 posts 45 and 93 posts 93.
            if (progress < 10) {
                dspUpgradeProgress.postValue(10)
            } else if (progress < 90) {
                if (progress % 5 == 0) {
                    dspUpgradeProgress.postValue(progress)
                }

            } else {
                dspUpgradeProgress.postValue(progress)
            }

        }

        override fun onError(error: String) {
            dspUpgradeState.postValue(BaseDeviceViewModel.UPGRADE_FAIL)
            LogHelper.logi(TAG, "DSP upgrade error ${error}")
        }

        override fun onComplete() {
            LogHelper.logi(TAG, "DSP update successful")
            dspUpgradeState.postValue(BaseDeviceViewModel.UPGRADE_SUCCESS)
        }

        override fun onRestart() {
           // Showing a toast needs the main thread, so it is launched on Dispatchers.Main in
           // viewModelScope.
           viewModelScope.launch(Dispatchers.Main) { longToast(CoreModule.application, R.string.bluetooth_device_upgrade_restart) }
        }
    }

    abstract fun parsOldData(data: ByteArray)
    /**
     * Starts the chain: hardware version, software version, firmware version, then UART notify
     * registration. Each step is started from the previous read's callback.
     */
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    fun readHardWareVersion() {
        // Standard Device Information service; 2A27 is the Hardware Revision String
        // characteristic.
        val serviceUUID = "0000180a-0000-1000-8000-00805f9b34fb"
        val cUUID = "00002a27-0000-1000-8000-00805f9b34fb"
        BLEManager.readCharacterData(serviceUUID, cUUID, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                hardwareVersion.postValue(String(data))
            }
        }, {
            // Both trailing callbacks continue to readSoftwareVersion, so the chain goes on
            // whichever one BLEManager invokes.
            readSoftwareVersion()
        }, {
            readSoftwareVersion()
        })
    }


    private fun readSoftwareVersion() {
        val serviceUUID = "0000180a-0000-1000-8000-00805f9b34fb"
        // 2A28 is the Software Revision String in the same service.
        val cUUID = "00002a28-0000-1000-8000-00805f9b34fb"
        BLEManager.readCharacterData(serviceUUID, cUUID, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                val version = String(data)
                softwareVersion.postValue(version)
            }
        }, {
            readFirmwareVersion()
        })
    }

    private fun readFirmwareVersion() {
        val serviceUUID = "0000180a-0000-1000-8000-00805f9b34fb"
        // 2A26 is the Firmware Revision String; its value is shown as the motor version.
        val cUUID = "00002a26-0000-1000-8000-00805f9b34fb"
        BLEManager.readCharacterData(serviceUUID, cUUID, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                val version = String(data)
                motorVersion.postValue(version)
                // The update check runs only when BLEManager knows the device type, and it takes
                // the hardware and software strings posted by the two earlier reads.
                BLEManager.deviceTypeInfo?.let {
                    checkSoftwareAndMotorVersion(it.deviceName, hardwareVersion.value!!, softwareVersion.value!!, version)
                }
            }
        }, {
            registerUARTNotify()
        })
    }

    /**
     * Asks DeviceRepository whether updates exist for this hardware and version set. When isUpdate
     * is true, each result typed "dfu" fills the software fields and each "motorApp" result fills
     * the motor fields. A later entry of the same type overwrites an earlier one, and other types
     * are ignored. Failed responses, null bodies and isUpdate false change nothing.
     */
    override fun checkSoftwareAndMotorVersion(hardwareType: String, hardwareVer: String, softwareVersion: String, firmwareVersion: String) {
        viewModelScope.launch(crashHandler) {
            try {
                val response = DeviceRepository.hardwareIsUpdate(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        if (it.isUpdate) {
                            val updateResults = it.updateResults
                            updateResults?.apply {
                                for (info in this) {
                                    if (info.type == "dfu") {
                                        newSoftwareVersion.postValue(info.version)
                                        softwareVersionInfo = info.info ?: ""
                                        avFileSoftware = AVFile(info.name, info.url)
                                    } else if (info.type == "motorApp") {
                                        newMotorVersion.postValue(info.version)
                                        motorVersionInfo = info.info ?: ""
                                        avFileMotorApp = AVFile(info.name, info.url)
                                    }
                                }
                            }
                            // Runs whenever isUpdate is true, even if updateResults is null.
                            DFUHelper.saveNewDFUCache(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private fun registerUARTNotify() {
        // 6E400003 is registered for notifications here, while every command is written to
        // 6E400002 of the same service.
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val cUUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.registerNotify(serviceUUID, cUUID, object : INotifyDataCallback {
            override fun onReceive(data: ByteArray) {
                handleUARTData(data)
            }
        }, {
            // Starts the polling loop and the subclass's own subscriptions once notifications are
            // on.
            timerSendNotifyType()
            registerRideStationDataNotify()
        })
    }

    abstract fun registerRideStationDataNotify()

    /**
     * Drops frames of 4 bytes or fewer and frames without the FE EF FF EE header. Byte 4 picks the
     * parser; each case first checks a minimum length, then passes bytes from index 6 onward.
     * Unknown command bytes are ignored.
     */
    private fun handleUARTData(data: ByteArray) {
        ByteUtil.byteArrayToHexString(data)
        if (data.size > 4) {
            if (data[0].safeToInt() == 0xFE && data[1].safeToInt() == 0xEF && data[2].safeToInt() == 0xFF && data[3].safeToInt() == 0xEE) {
                when (data[4].safeToInt()) {
                    0x00 -> {
                        if (data.size >= 44) {
                            // Indices 6 to 41 inclusive give 36 bytes.
                            parsOldData(data.slice(6..41).toByteArray())
                        }
                    }
                    0x10 -> {
                        if (data.size >= 50) {
                            // 42 bytes: two 20-byte device records followed by a count at offset
                            // 40.
                            parseBLEDeviceInfo(data.slice(6..47).toByteArray())
                        }
                    }
                    0x20 -> {
                        if (data.size >= 62) {
                            // 54 bytes; parseBC2DeviceInfo reads offsets up to 53.
                            parseBC2DeviceInfo(data.slice(6..59).toByteArray())
                        }
                    }
                    0x30 -> {
                        if (data.size >= 16) {
                            // 8 bytes, of which parseSystemErrorInfo uses the first two.
                            parseSystemErrorInfo(data.slice(6..13).toByteArray())
                        }
                    }
                    0x40 -> {
                        // dsp_ota
                        if (data.size >= 16) {
                            DspUpgradeHelper.parseDSPOTAInfo(data.slice(6..13).toByteArray())
                        }
                    }

                }
            }
        }
    }



    /**
     * Reschedules itself every 5000 ms on mainHandler. While a DSP or DFU upgrade runs, the 0x11
     * request is skipped but the loop keeps going. Each call starts an independent loop, and only
     * removeAllMessage stops it.
     */
    private fun timerSendNotifyType() {
        if (!DspUpgradeHelper.isUpgradeRunning() && !isDFUUpgradeRunning()) {
            sendNotifyTypeCommand()
        }
        mainHandler.postDelayed({ timerSendNotifyType() }, 5000)
    }

    fun removeAllMessage() {
        // Passing null clears every pending callback and message on mainHandler, not only the
        // polling loop.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reads the device count from offset 40: 1 parses the first record, 2 parses both, and any
     * other count leaves the list empty. An empty result is not posted, so bleDevices keeps its
     * previous value rather than being cleared.
     */
    protected fun parseBLEDeviceInfo(data: ByteArray) {
        // 连接设备个数
        val otherDeviceNumber = data[40].safeToInt()
        val tempList = ArrayList<BLEConnectedDevice>()
        when (otherDeviceNumber) {
            0x01 -> {
                val device1 = parseBLEDeviceItem(data.slice(0..19).toByteArray())
                device1?.let { tempList.add(it) }
            }
            0x02 -> {
                val device1 = parseBLEDeviceItem(data.slice(0..19).toByteArray())
                device1?.let { tempList.add(it) }
                val device2 = parseBLEDeviceItem(data.slice(20..39).toByteArray())
                device2?.let { tempList.add(it) }
            }
        }
        if (tempList.size > 0) {
            bleDevices.postValue(tempList)
        }

    }

    /**
     * Parses a 20-byte record. The name length at offset 13 selects how many leading bytes form
     * the name, byte 15 equal to 1 means connected, and bytes 18 and 19 are kept as the identifier
     * that disconnectOtherBLEDevice sends back.
     */
    private fun parseBLEDeviceItem(data: ByteArray): BLEConnectedDevice? {
        if (data.size != 20) {
            return null
        }

        var deviceName = ""
        val deviceNameLen = data[13].safeToInt()
        // A length under 1 leaves the name empty, which then becomes "DeviceName1". A length over
        // 13 is capped at 13, so the name never includes offset 13 itself. A length of 5 takes
        // bytes 0 to 4.
        if (deviceNameLen < 1) {
            LogHelper.loge(TAG, "parseBLEDeviceItem getLength error $deviceNameLen")
        } else if (deviceNameLen > 13) {
            LogHelper.loge(TAG, "parseBLEDeviceItem getLength error $deviceNameLen")
            deviceName = String(data.slice(0 until 13).toByteArray())
        } else {
            deviceName = String(data.slice(0 until deviceNameLen).toByteArray())
        }
        if (deviceName.isEmpty()) {
            deviceName = "DeviceName1"
        }
        val isConnected = (data[15].safeToInt() == 1)
        return BLEConnectedDevice(deviceName, isConnected, data.slice(18..19).toByteArray())
    }

    /**
     * Offsets 48 and 49 form a little-endian value: 0x34 at 48 and 0x12 at 49 give 0x1234, which
     * is 4660.
     */
    private fun parseBC2DeviceInfo(data: ByteArray) {
        // 档位 data[48] data[49]
        val dangWei = (data[49].toInt() shl 8) or (data[48].toInt() and 0xFF)
        // 自由轮档位
        val freeWheelGear = data[50]
        // 连接状态
        val connectType = data[51].safeToInt()
        // 电量
        val battery = data[53]
        // Only status 0x04 posts the detail fields; any other status posts just false, leaving
        // battery, gear and free-wheel values as last seen.
        if (connectType == 0x04) {
            bc2Connected.postValue(true)
            bc2Battery.postValue(battery.toInt())
            bc2DangWei.postValue(dangWei)
            bc2FreeWheelGear.postValue(freeWheelGear.toInt())
        } else {
            bc2Connected.postValue(false)
        }
    }

    protected fun parseSystemErrorInfo(data: ByteArray) {
        systemErrorInfo.postValue(ByteUtil.getUnsigned16Bit(data.slice(0..1).toByteArray()))
    }

    /**
     * Frame layout shared by the senders below: bytes 0 to 3 are the FE EF FF EE header, byte 4
     * the command, byte 5 the length byte, then the payload, and the last two bytes the checksum
     * from ByteUtil.getCRCSum over the indices passed.
     */
    fun sendNotifyTypeCommand() {
        val temp = ByteArray(10)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command，这条命令是0x11
        temp[4] = 0x11.toByte()
        // 足长
        temp[5] = 0x02.toByte()
        // 数据
        temp[6] = 0x00.toByte()
        temp[7] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 7)
        // The checksum goes out high byte first: a sum of 0x1234 puts 0x12 in byte 8 and 0x34 in
        // byte 9.
        temp[8] = ((crc shr 8) and 0xFF).toByte()
        temp[9] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Command 0x31 with subcode 0x0004 and a zero argument. Indices 5 to 9 are passed to
     * getCRCSum, and the checksum lands in bytes 10 and 11.
     */
    fun disconnectBC2ControllerDevice() {
        val temp = ByteArray(12)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command，这条命令是0x31
        temp[4] = 0x31.toByte()
        // 足长
        temp[5] = 0x04.toByte()
        // 数据 0x0004
        temp[6] = 0x00.toByte()
        temp[7] = 0x04.toByte()
        // 数据 0x0000
        temp[8] = 0x00.toByte()
        temp[9] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 9)
        temp[10] = ((crc shr 8) and 0xFF).toByte()
        temp[11] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Same 0x31 frame as disconnectBC2ControllerDevice, but with subcode 0x0010.
     */
    fun resetFreeWheelGear() {
        val temp = ByteArray(12)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command，这条命令是0x31
        temp[4] = 0x31.toByte()
        // 足长
        temp[5] = 0x04.toByte()
        // 数据 0x0010
        temp[6] = 0x00.toByte()
        temp[7] = 0x10.toByte()
        // 数据 0x0000
        temp[8] = 0x00.toByte()
        temp[9] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 9)
        temp[10] = ((crc shr 8) and 0xFF).toByte()
        temp[11] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Subcode 0x0008 with the argument in byte 8; toByte keeps only the low 8 bits, so 300 is sent
     * as 44.
     */
    fun saveFreeWheelGearInfo(bujin: Int) {
        val temp = ByteArray(12)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command，这条命令是0x31
        temp[4] = 0x31.toByte()
        // 足长
        temp[5] = 0x04.toByte()
        // 数据 0x0008
        temp[6] = 0x00.toByte()
        temp[7] = 0x08.toByte()
        // bujin
        temp[8] = bujin.toByte()
        temp[9] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 9)
        temp[10] = ((crc shr 8) and 0xFF).toByte()
        temp[11] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Command 0x41 with an empty two-byte payload, laid out like sendNotifyTypeCommand.
     */
    fun resetSystem() {
        val temp = ByteArray(10)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command
        temp[4] = 0x41
        // 足长
        temp[5] = 0x02
        // 数据
        temp[6] = 0x00.toByte()
        temp[7] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 7)
        temp[8] = ((crc shr 8) and 0xFF).toByte()
        temp[9] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Command 0x21 carrying the two identifier bytes from parseBLEDeviceItem, followed by 0x01
     * 0x00; the array needs at least two bytes.
     */
    fun disconnectOtherBLEDevice(byteArray: ByteArray) {
        val temp = ByteArray(12)
        temp[0] = 0xFE.toByte()
        temp[1] = 0xEF.toByte()
        temp[2] = 0xFF.toByte()
        temp[3] = 0xEE.toByte()
        // Command，
        temp[4] = 0x21.toByte()
        // 足长
        temp[5] = 0x04.toByte()
        // 设备标识
        temp[6] = byteArray[0]
        temp[7] = byteArray[1]
        // 数据 0x0001 断开
        temp[8] = 0x01.toByte()
        temp[9] = 0x00.toByte()
        // CRC校验和
        val crc = ByteUtil.getCRCSum(temp, 5, 9)
        temp[10] = ((crc shr 8) and 0xFF).toByte()
        temp[11] = (crc and 0xFF).toByte()
        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, temp)
    }

    /**
     * Does nothing unless a device and address are connected and avFileMotorApp was set by the
     * update check. The downloaded bytes are written to filesDir under the remote file's name. The
     * upgrade starts only when the download completes without a write error, and only after the
     * connection is checked again.
     */
    fun startMotorUpgrade() {
        if (BLEManager.connectedDevice != null && BLEManager.connectAddress != null) {
            avFileMotorApp?.apply {
                this.dataInBackground.subscribe(object: Observer<ByteArray> {
                    private var writeFailed = false

                    override fun onError(e: Throwable) {
                        LogHelper.loge(TAG, "avFileMotorApp?.url:${avFileMotorApp?.url} fail," + Log.getStackTraceString(e))
                        // Uses setValue, which LiveData allows only on the main thread, unlike the
                        // postValue calls in dspUpgradeCallBack.
                        dspUpgradeState.value = BaseDeviceViewModel.UPGRADE_FAIL
                        Toast.makeText(CoreModule.application, CoreModule.application.getString(R.string.upgrade_download_fail), Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                        if (writeFailed) {
                            dspUpgradeState.value = BaseDeviceViewModel.UPGRADE_FAIL
                            Toast.makeText(CoreModule.application, CoreModule.application.getString(R.string.upgrade_download_fail), Toast.LENGTH_SHORT).show()
                            return
                        }
                        Toast.makeText(CoreModule.application, CoreModule.application.getString(R.string.upgrade_download_success), Toast.LENGTH_SHORT).show()
                        if (BLEManager.connectedDevice != null && BLEManager.connectAddress != null) {
                            DspUpgradeHelper.startUpgrade(motorAppFile!!.path, dspUpgradeCallBack)
                        } else {
                            Toast.makeText(CoreModule.application, CoreModule.application.getString(R.string.bluetooth_status_connect_fail), Toast.LENGTH_SHORT).show()
                            dspUpgradeState.value = BaseDeviceViewModel.UPGRADE_FAIL
                        }
                    }

                    override fun onNext(t: ByteArray) {
                        // Each emitted array deletes any existing file and rewrites it, so the
                        // file holds the last array received.
                        motorAppFile = File(CoreModule.application.filesDir, avFileMotorApp!!.name)
                        if (motorAppFile!!.exists()) {
                            motorAppFile!!.delete()
                        }
                        try {
                            FileOutputStream(motorAppFile!!.path).use { out ->
                                out.write(t)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The failure is recorded rather than signalled, so onComplete can
                            // report it and skip the upgrade.
                            writeFailed = true
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        d.add()
                    }
                })
            }
        }
    }

    /**
     * Builds the settings command as a hex string. Each two-byte weight has its 2-character halves
     * swapped, so "abcd" becomes "cdab", putting the low byte first. Only the last two characters
     * of upSlope's four-byte hex are kept, padded with "000000". step1 is the frame body without
     * header and protocol number; its bytes feed ByteUtil.getCRC, and the result is appended after
     * the same fields.
     */
    fun saveSettingsInfo(bodyWeight: Int, bikeWeight: Int, chainTransferParam: Int, downSlope: Int, powerSmooth: Boolean?,
                         upSlope: Int, cmd: Int) {
        // Both null and false send 0.
        val powerSmoothingValue = if (powerSmooth == true) 1 else 0
        val bodyWeightString = ByteUtil.numToHex(bodyWeight, 2).toString()
        val bodyWeightString2 = bodyWeightString.substring(2, 4)
        val bodyWeightString3 = bodyWeightString.substring(0, 2)
        val bodyWeightFinalString = bodyWeightString2 + bodyWeightString3
        val bikeWeightString = ByteUtil.numToHex(bikeWeight, 2).toString()
        val bikeWeightString3 = bikeWeightString.substring(2, 4)
        val bikeWeightString4 = bikeWeightString.substring(0, 2)
        val bikeWeightFinalString = bikeWeightString3 + bikeWeightString4
        val upHillParamString = ByteUtil.numToHex(upSlope, 4).toString()
        val upHillParamFinalString = upHillParamString.substring(6, 8) + "000000"
        val step1 = ByteUtil.numToHex(12, 1).toString() + bodyWeightFinalString + bikeWeightFinalString + ByteUtil.numToHex(chainTransferParam, 1) +
                ByteUtil.numToHex(downSlope, 1) + ByteUtil.numToHex(powerSmoothingValue, 1) + ByteUtil.numToHex(cmd, 1) +
                upHillParamFinalString
        val step2 = ByteUtil.invertStringToBytes(step1, 16)
        //校验码
        val crc16 = if (step2 != null) ByteUtil.getCRC(step2) else null

        //FEEFFFEE + 协议编号 + 大梁足 + 身体体重 + 自行车重量 + 骑行链接系数 + 下坡 + 响应速度 + 上下坡 + 上坡 + 累计数据归零标志位 + crc检验位
        val command = "feefffee" + "01" + ByteUtil.numToHex(12, 1).toString() + bodyWeightFinalString + bikeWeightFinalString +
                ByteUtil.numToHex(chainTransferParam, 1) + ByteUtil.numToHex(downSlope, 1) + ByteUtil.numToHex(powerSmoothingValue, 1) +
                ByteUtil.numToHex(cmd, 1) + upHillParamFinalString + crc16?.let { ByteUtil.numToHex(it, 2) }

        val serviceUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        val rUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        BLEManager.writeCharacterData(serviceUUID, rUUID, command.toByteArray())
    }
}
