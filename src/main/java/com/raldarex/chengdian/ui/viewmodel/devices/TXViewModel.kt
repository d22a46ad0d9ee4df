/*
 * Drives a Bluetooth LE device over a header-framed UART link. On init it reads the hardware,
 * software and firmware revision strings one after another, asks the server whether updates exist,
 * then subscribes to UART notifications and starts a 5-second polling loop. Incoming frames are
 * routed by their command byte to parsers that publish connected-device lists, controller state
 * and error codes through LiveData, while 0x00 frames go to the subclass's parsOldData. Outgoing
 * commands share one layout of header, command, length, payload and two-byte CRC. A motor image
 * found by the update check is downloaded by startMotorUpgrade and handed to DspUpgradeHelper,
 * whose callbacks drive dspUpgradeState and dspUpgradeProgress.
 */
package com.raldarex.chengdian.ui.viewmodel.devices

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.leancloud.AVFile
import com.raldarex.chengdian.base.ContextProvider.Companion.applicationContext
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.base.data.repository.DeviceRepository
import com.raldarex.chengdian.base.utils.longToast
import com.raldarex.chengdian.common.livedata.WrapperLiveData
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.DFUHelper
import com.raldarex.chengdian.helpers.DspUpgradeHelper
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.page.BLEConnectedDevice
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.tlz.andexts.toByteArray
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread

/**
 * Subclasses supply registerRideStationDataNotify, which runs once the UART notification is
 * registered, and parsOldData, which receives the 36-byte payload of 0x00 frames.
 */
abstract class TXViewModel: BaseDeviceViewModel() {

    companion object {
        private const val TAG = "TXViewModel"
    }

    /**
     * Starts the chain: hardware read, then software read, then firmware read, then the server
     * check and UART registration.
     */
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    fun readHardWareVersion() {
        // Reads the standard Device Information service (0x180A), Hardware Revision String
        // (0x2A27). Both trailing callbacks continue to readSoftwareVersion, so the chain advances
        // whichever one BLEManager invokes.
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb", "00002a27-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    hardwareVersion.postValue(String(data))
                }
            }, { readSoftwareVersion() }, { readSoftwareVersion() }
        )
    }

    private fun readSoftwareVersion() {
        // Reads the Software Revision String (0x2A28); the single trailing callback starts the
        // firmware read.
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    softwareVersion.postValue(String(data))
                }
            }, { readFirmwareVersion() }
        )
    }

    private fun readFirmwareVersion() {
        // Reads the Firmware Revision String (0x2A26) into motorVersion; its trailing callback
        // registers the UART notification, so notifications start only after all three reads.
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val motor = String(data)
                    motorVersion.postValue(motor)
                    val deviceInfo = BLEManager.getDeviceTypeInfo()
                    // The server check runs only when BLEManager knows the device type; its name
                    // is sent as the hardware type along with the strings stored by the two
                    // earlier reads.
                    if (deviceInfo != null) {
                        checkSoftwareAndMotorVersion(
                            deviceInfo.deviceName,
                            hardwareVersion.value!!,
                            softwareVersion.value!!,
                            motor
                        )
                    }
                }
            }, { registerUARTNotify() }
        )
    }

    override fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {
        // Launched in viewModelScope, so it is cancelled with the ViewModel; crashHandler and the
        // catch below only log, so a failed check leaves every update field unchanged.
        viewModelScope.launch(crashHandler) {
            try {
                val resp = DeviceRepository.hardwareIsUpdate(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                if (resp.isSuccessful && resp.body() != null) {
                    val data = resp.body()?.data
                    // Nothing happens unless the request succeeded, a body is present and the
                    // server reports isUpdate.
                    if (data != null && data.isUpdate) {
                        // 有更新
                        // 判断更新类型
                        val updateResults = data.updateResults
                        if (updateResults != null) {
                            run breaking@{
                                // Each entry is matched by type: "dfu" fills the software update
                                // fields, "motorApp" fills the motor ones, and any other type is
                                // skipped. If two entries share a type, the later one wins.
                                updateResults.forEach {
                                    if (it.type == "dfu") {
                                        // DFU升级包
                                        this@TXViewModel.newSoftwareVersion.postValue(it.version)
                                        this@TXViewModel.softwareVersionInfo = it.info ?: ""
                                        avFileSoftware = AVFile(it.name, it.url)
                                    } else if (it.type == "motorApp") {
                                        // DSP升级包
                                        this@TXViewModel.newMotorVersion.postValue(it.version)
                                        this@TXViewModel.motorVersionInfo = it.info ?: ""
                                        // This AVFile is what startMotorUpgrade later downloads.
                                        avFileMotorApp = AVFile(it.name, it.url)
                                    }
                                }
                            }
                        }
                        // Called whenever isUpdate is true, even when updateResults was null.
                        DFUHelper.saveNewDFUCache(hardwareType, hardwareVer, softwareVersion, firmwareVersion)
                    }
                }
            } catch (e: Exception) {
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Description text of the motor update; it stays "" when the server sends none.
     */
    var motorVersionInfo: String = ""
    /**
     * Shows "--" until a motorApp entry is found.
     */
    val newMotorVersion: MutableLiveData<String> = MutableLiveData("--")
    /**
     * Set by the update check; while null, startMotorUpgrade does nothing.
     */
    var avFileMotorApp: AVFile? = null
    /**
     * Local copy of the downloaded motor image, written in onNext and passed by path to
     * DspUpgradeHelper in onComplete.
     */
    var motorAppFile: File? = null

    /**
     * Holds the Firmware Revision String read at startup, "--" until then.
     */
    val motorVersion = MutableLiveData("--")
    val power = MutableLiveData("--")
    val speed = MutableLiveData("--")
    val leftBalancePower = MutableLiveData(-1)
    val cdc = MutableLiveData(0)
    val motorTemperature = MutableLiveData(0)
    val systemTotalDis = MutableLiveData(0)
    val systemTotalTms = MutableLiveData(0)
    val personalTotalDis = MutableLiveData(0)
    val personalTotalTms = MutableLiveData(0)
    val personalTotalAvgPower = MutableLiveData(0)
    val systemTotalAvgPower = MutableLiveData(0)

    /**
     * These numbers are initial values only; saveSettingsInfo takes its values as arguments and
     * does not read these fields.
     */
    val bodyWeight = WrapperLiveData(68)
    val bikeWeight = WrapperLiveData(8)
    val downHillParam = WrapperLiveData(97)
    val upHillParam = WrapperLiveData(0)
    val cycleChainParam = WrapperLiveData(50)
    val powerSmoothing = WrapperLiveData(0)

    /**
     * parseBLEDeviceInfo posts one or two entries here and never posts an empty list.
     */
    val bleDevices = MutableLiveData<List<BLEConnectedDevice>>()
    /**
     * bc2Connected follows status byte 51 of 0x20 frames; the other bc2 values update only while
     * that status is 4.
     */
    val bc2Connected = MutableLiveData<Boolean>()
    val bc2Battery = MutableLiveData<Int>()
    val bc2DangWei = MutableLiveData<Int>()
    val bc2FreeWheelGear = MutableLiveData<Int>()
    /**
     * Starts at -1; parseSystemErrorInfo posts the first two payload bytes of each 0x30 frame.
     */
    val systemErrorInfo = MutableLiveData(-1)

    /**
     * Starts at -1 before any upgrade; set to UPGRADEING, UPGRADE_SUCCESS or UPGRADE_FAIL by
     * startMotorUpgrade and dspUpgradeCallBack.
     */
    val dspUpgradeState = MutableLiveData(-1)
    val dspUpgradeProgress = MutableLiveData(0)


    /**
     * Logs any exception escaping a coroutine launched with it, rather than letting it reach the
     * default handler.
     */
    private val crashHandler = CoroutineExceptionHandler { _, throwable ->
        val errInfo = Log.getStackTraceString(throwable)
        LogHelper.logd(TAG, errInfo)
    }

    abstract fun registerRideStationDataNotify()

    /**
     * Receives bytes 6..41 of a 0x00 frame, a 36-byte payload.
     */
    abstract fun parsOldData(data: ByteArray)

    private fun registerUARTNotify() {
        // Subscribes to notify characteristic …0003 of UART service …0001; commands go out on
        // …0002. Once registration completes, the polling loop starts and then the subclass
        // registers its own notification.
        BLEManager.registerNotify(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleUARTData(data)
                }
            }, {
                timerSendNotifyType()
                registerRideStationDataNotify()
            }
        )
    }

    private fun handleUARTData(data: ByteArray) {
        ByteUtil.byteArrayToHexString(data)
        // Reading the header and command byte needs at least five bytes, so shorter frames are
        // dropped.
        if (data.size <= 4) return
        // Frames that do not start with FE EF FF EE are ignored.
        if (data[0].safeToInt() == 0xFE &&
            data[1].safeToInt() == 0xEF &&
            data[2].safeToInt() == 0xFF &&
            data[3].safeToInt() == 0xEE
        ) {
            // Byte 4 selects the command, byte 5 is not read, and the payload starts at byte 6;
            // unknown commands are ignored. Each minimum size is 4 header + command + length +
            // payload + 2 trailing bytes. For 0x10 that is 4+1+1+42+2 = 50, though only bytes
            // 6..47 are sliced.
            when (data[4].safeToInt()) {
                0x10 -> {// 蓝牙连接设备信息
                    if (data.size < (2 + 2 + 42 + 4)) return
                    val contentData = data.slice(6..47).toByteArray()
                    parseBLEDeviceInfo(contentData)
                }

                0x20 -> {//蓝牙CONTROL状态信息
                    // 54-byte payload, so 62 bytes are needed and bytes 6..59 are sliced.
                    if (data.size < (2 + 2 + 54 + 4)) return
                    val bc2Data = data.slice(6..59).toByteArray()
                    parseBC2DeviceInfo(bc2Data)
                }

                0x00 -> {//上传原始数据
                    // 36-byte payload, so 44 bytes are needed and bytes 6..41 are sliced.
                    if (data.size < (2 + 2 + 36 + 4)) return
                    val contentData = data.slice(6..41).toByteArray()
                    parsOldData(contentData)
                }

                0x30 -> {//上传系统错误信息
                    // 8-byte payload, so 16 bytes are needed and bytes 6..13 are sliced.
                    if (data.size < (2 + 2 + 8 + 4)) return
                    val contentData = data.slice(6..13).toByteArray()
                    parseSystemErrorInfo(contentData)
                }

                0x40 -> {//Dsp ota升级状态回应
                    // Same 8-byte layout as 0x30, handed to DspUpgradeHelper, which tracks the DSP
                    // upgrade state.
                    if (data.size < (2 + 2 + 8 + 4)) return
                    val contentData = data.slice(6..13).toByteArray()
                    DspUpgradeHelper.parseDSPOTAInfo(contentData)
                }
            }
        }
    }

    private fun timerSendNotifyType() {
        // Re-posts itself every 5 s on mainHandler no matter what. While a DSP or DFU upgrade
        // runs, the command is skipped but the timer is not, so polling writes stay off the link
        // during upgrades. Each outside call starts another independent loop; removeAllMessage
        // stops them by clearing mainHandler.
        val run = DspUpgradeHelper.isUpgradeRunning()
        if (!run && !isDFUUpgradeRunning()) sendNotifyTypeCommand()
        mainHandler.postDelayed({ timerSendNotifyType() }, 5000L)
    }

    fun removeAllMessage() {
        // A null token removes every pending callback and message on mainHandler, not just the
        // polling loop.
        mainHandler.removeCallbacksAndMessages(null)
    }

    protected fun parseBLEDeviceInfo(data: ByteArray) {
        // data is the 42-byte 0x10 payload: entries at 0..19 and 20..39, with the count at 40.
        // Counts other than 1 or 2 add nothing, and an empty result is not posted, so bleDevices
        // keeps its previous list.
        val connectCount = data[40].safeToInt()
        val tempList = mutableListOf<BLEConnectedDevice>()
        when (connectCount) {
            1 -> {
                val data1 = data.slice(0..19).toByteArray()
                parseBLEDeviceItem(data1)?.apply {
                    tempList.add(this)
                }
            }

            2 -> {
                val data1 = data.slice(0..19).toByteArray()
                parseBLEDeviceItem(data1)?.apply {
                    tempList.add(this)
                }
                val data2 = data.slice(20..39).toByteArray()
                parseBLEDeviceItem(data2)?.apply {
                    tempList.add(this)
                }
            }
        }
        if (tempList.size > 0) bleDevices.postValue(tempList)
    }

    private fun parseBLEDeviceItem(data: ByteArray): BLEConnectedDevice? {
        // Entry layout: name bytes 0..12, name length at 13, control flag at 15, and two raw RSSI
        // bytes at 18..19.
        if (data.size != 20) return null
        val length = data[13].safeToInt()
        // A length below 1 gives "", and a length over 13 is cut to 13 bytes. For example, length
        // 5 takes bytes 0..4. An empty name becomes "DeviceName1".
        var device = if (length < 1) {
            LogHelper.loge(TAG, "parseBLEDeviceItem getLength error $length")
            ""
        } else if (length > 13) {
            LogHelper.loge(TAG, "parseBLEDeviceItem getLength error $length")
            val nameBytes = data.slice(0 until 13).toByteArray()
            String(nameBytes)
        } else {
            val nameBytes = data.slice(0 until length).toByteArray()
            String(nameBytes)
        }
        if (device.isEmpty()) device = "DeviceName1"
        // Only the exact value 1 counts as control.
        val control = data[15].safeToInt() == 1
        val rssi = data.slice(18..19).toByteArray()
        return BLEConnectedDevice(device, control, rssi)


    }

    private fun parseBC2DeviceInfo(data: ByteArray) {
        // Little-endian 16-bit value from bytes 48 (low) and 49 (high). The low byte is masked but
        // the high byte keeps its sign, and shr 0 changes nothing. Example: 0x2C, 0x01 gives 300,
        // while 0xFE, 0xFF gives -2.
        val dangween = (data[49].toInt() shl 8) or (data[48].toInt() and 0xFF) shr 0
        // Plain toInt keeps the sign, so bytes 0x80..0xFF come out negative, e.g. 0xC8 gives -56;
        // bytes 52 and 53 behave the same.
        val zuanci = (data[50].toInt())
        val connectStatus = data[51].safeToInt()
        val xinliu = data[52].toInt()
        val electricity = data[53].toInt()
        // Status 4 posts connected plus the three values. Any other status only posts false,
        // leaving the last battery and gear values in place.
        when (connectStatus) {
            4 -> {
                bc2Connected.postValue(true)
                bc2Battery.postValue(electricity)
                bc2DangWei.postValue(dangween)
                bc2FreeWheelGear.postValue(zuanci)
            }

            else -> {
                bc2Connected.postValue(false)
            }
        }


    }

    protected fun parseSystemErrorInfo(data: ByteArray) {
        // Reads payload bytes 0..1 as an unsigned 16-bit value through ByteUtil; bytes 2..7 are
        // unused.
        val err = ByteUtil.getUnsigned16Bit(data.slice(0..1).toByteArray())
        systemErrorInfo.postValue(err)
    }

    /**
     * 发送通知类型指令(0x11)
     */
    fun sendNotifyTypeCommand() {
        // -2, -17, -1 and -18 are the signed byte forms of FE EF FF EE, the header checked in
        // handleUARTData. Byte 4 is the command, byte 5 the payload length (2), bytes 6..7 the
        // payload and bytes 8..9 the CRC.
        val commandData = ByteArray(10)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        commandData[4] = 0x11
        commandData[5] = 2
        commandData[6] = 0
        commandData[7] = 0
        // The CRC covers the length byte and payload (indices 5 to 7 as passed) and is written
        // high byte first: a sum of 0x1234 gives 0x12 then 0x34. crcSum shr 8 and 0xFF evaluates
        // left to right as (crcSum shr 8) and 0xFF.
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 7)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[8] = crc_H.toByte()
        commandData[9] = crc_L.toByte()
        // Goes to the UART write characteristic, which every command below also uses.
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    fun disconnectBC2ControllerDevice() {
        // Built like sendNotifyTypeCommand, but with command 0x31 and the four-byte payload 00 04
        // 00 00, so the CRC covers indices 5 to 9 and lands in bytes 10..11.
        val commandData = ByteArray(12)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        commandData[4] = 0x31
        commandData[5] = 4
        commandData[6] = 0
        commandData[7] = 4
        commandData[8] = 0
        commandData[9] = 0
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 9)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[10] = crc_H.toByte()
        commandData[11] = crc_L.toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    fun resetFreeWheelGear() {
        // Same 0x31 frame as disconnectBC2ControllerDevice except for payload byte 7 (0x10).
        val commandData = ByteArray(12)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        commandData[4] = 0x31
        commandData[5] = 4
        commandData[6] = 0
        commandData[7] = 0x10
        commandData[8] = 0
        commandData[9] = 0
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 9)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[10] = crc_H.toByte()
        commandData[11] = crc_L.toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    fun saveFreeWheelGearInfo(bujin: Int) {
        val commandData = ByteArray(12)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        commandData[4] = 0x31
        commandData[5] = 4
        commandData[6] = 0
        commandData[7] = 8
        // Only the low 8 bits of bujin are sent, so 300 becomes 44.
        commandData[8] = bujin.toByte()
        commandData[9] = 0
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 9)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[10] = crc_H.toByte()
        commandData[11] = crc_L.toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    /**
     * 复位系统
     */
    fun resetSystem() {
        val commandData = ByteArray(10)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        // Command 0x41 with a two-byte zero payload, built like sendNotifyTypeCommand.
        commandData[4] = 0x41
        commandData[5] = 2
        commandData[6] = 0
        commandData[7] = 0
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 7)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[8] = crc_H.toByte()
        commandData[9] = crc_L.toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    /**
     * 断开其他蓝牙设备
     */
    fun disconnectOtherBLEDevice(byteArray: ByteArray) {
        val commandData = ByteArray(12)
        commandData[0] = -2
        commandData[1] = -17
        commandData[2] = -1
        commandData[3] = -18
        // Command 0x21; the payload is the first two bytes of byteArray, then 1 and 0. byteArray
        // needs at least two elements or indexing throws; further elements are ignored.
        commandData[4] = 32 + 1
        commandData[5] = 4
        commandData[6] = byteArray[0]
        commandData[7] = byteArray[1]
        commandData[8] = 1
        commandData[9] = 0
        val crcSum = ByteUtil.getCRCSum(commandData, 5, 9)
        val crc_H = crcSum shr 8 and 0xFF
        val crc_L = crcSum and 0xFF
        commandData[10] = crc_H.toByte()
        commandData[11] = crc_L.toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            commandData
        )

    }

    fun startMotorUpgrade() {
        // Without a connected device and address, nothing happens, not even a state change. A null
        // avFileMotorApp, meaning no motorApp entry was found, is also a no-op.
        if (BLEManager.getConnectedDevice() == null
            || BLEManager.getConnectAddress() == null
        ) return
        avFileMotorApp?.apply {
            // Downloads the file contents; a failure shows a toast and sets dspUpgradeState to
            // UPGRADE_FAIL.
            dataInBackground.subscribe(object : Observer<ByteArray> {
                private var writeFailed = false

                override fun onError(e: Throwable) {
                    LogHelper.loge(
                        TAG,
                        "avFileMotorApp?.url:${avFileMotorApp?.url} fail," + Log.getStackTraceString(
                            e
                        )
                    )
                    dspUpgradeState.value = BaseDeviceViewModel.UPGRADE_FAIL
                    Toast.makeText(
                        applicationContext,
                        applicationContext.getString(R.string.upgrade_download_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onComplete() {
                    // Write errors recorded by onNext are reported here through onError, so the
                    // upgrade never starts from a failed file.
                    if (writeFailed) {
                        onError(IllegalStateException("save file error ${motorAppFile?.path}"))
                        return
                    }
                    Toast.makeText(
                        applicationContext,
                        applicationContext.getString(R.string.upgrade_download_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The connection is checked again because it may have dropped during the
                    // download.
                    if (BLEManager.getConnectedDevice() == null
                        || BLEManager.getConnectAddress() == null
                    ) {
                        Toast.makeText(
                            applicationContext,
                            applicationContext.getString(R.string.bluetooth_status_connect_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                        dspUpgradeState.value = BaseDeviceViewModel.UPGRADE_FAIL
                        return
                    }
                    // Hands the saved file to DspUpgradeHelper; progress and result come back
                    // through dspUpgradeCallBack.
                    DspUpgradeHelper.startUpgrade(
                        motorAppFile!!.path,
                        dspUpgradeCallBack
                    )
                }

                override fun onNext(t: ByteArray) {
                    // Each emission recreates the file in filesDir named after the AVFile, so the
                    // file holds only the bytes of the latest emission.
                    motorAppFile = File(applicationContext.filesDir, avFileMotorApp!!.name)
                    if (motorAppFile!!.exists()) motorAppFile!!.delete()
                    try {
                        FileOutputStream(motorAppFile!!.path).use { fos ->
                            fos.write(t)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        writeFailed = true
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    d.add()
                }
            })
        }
    }

    /**
     * Builds the settings frame as hex text: header, command 01, length 0C, then 12 payload bytes
     * and a two-byte CRC. The payload is body weight 2, bike weight 2, chain 1, down slope 1,
     * power smoothing 1, cmd 1 and up slope 4.
     */
    fun saveSettingsInfo(
        bodyWeight: Int,
        bikeWeight: Int,
        chainTransferParam: Int,
        downSlope: Int,
        powerSmooth: Boolean?,
        upSlope: Int,
        cmd: Int
    ) {
        // Swaps the 2-byte hex into little-endian order: if numToHex gives "0044" for 68, the
        // field becomes "4400".
        val bodyWeightHexString = ByteUtil.numToHex(bodyWeight, 2).toString()
        val bodyWeightStr =
            bodyWeightHexString.substring(2, 4) + bodyWeightHexString.substring(0, 2)

        val bikeWeightStr = ByteUtil.numToHex(bikeWeight, 2).toString()
        val bikeWeightStr_convert =
            bikeWeightStr.substring(2, 4) + bikeWeightStr.substring(0, 2)//substring 前闭后开

        // Keeps only the last two hex digits (low byte) of the 4-byte hex and pads with three zero
        // bytes: 5 gives "00000005", which becomes "05000000".
        val upSlopeStr = ByteUtil.numToHex(upSlope, 4).toString().substring(6, 8) + "000000"
        // The CRC input is the length byte plus payload parsed from hex, matching how the fixed
        // commands cover index 5 onward. A null or false powerSmooth is sent as 0.
        val commandPrefix = ByteUtil.invertStringToBytes(
            "${ByteUtil.numToHex(12, 1)}$bodyWeightStr$bikeWeightStr_convert${
                ByteUtil.numToHex(chainTransferParam, 1)
            }${ByteUtil.numToHex(downSlope, 1)}${
                ByteUtil.numToHex(
                    if (powerSmooth == true) 1 else 0,
                    1
                )
            }${ByteUtil.numToHex(cmd, 1)}${upSlopeStr}", 16
        )

        val crc = commandPrefix?.let { ByteUtil.getCRC(it) }

        // Rebuilds the same field string after the header and command, then appends the CRC as two
        // bytes of hex.
        val content =
            "feefffee01${ByteUtil.numToHex(12, 1)}$bodyWeightStr$bikeWeightStr_convert${
                ByteUtil.numToHex(
                    chainTransferParam,
                    1
                )
            }${ByteUtil.numToHex(downSlope, 1)}${
                ByteUtil.numToHex(
                    if (powerSmooth == true) 1 else 0,
                    1
                )
            }${ByteUtil.numToHex(cmd, 1)}${upSlopeStr}${
                if (crc != null) {
                    ByteUtil.numToHex(crc, 2)
                } else {
                    null
                }
            }"
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            content.toByteArray()
        )
    }

    /**
     * Callbacks from DspUpgradeHelper; they use postValue, so they may run on any thread.
     */
    val dspUpgradeCallBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() {
            LogHelper.logi(TAG, "DSP starts to upgrade")
            dspUpgradeState.postValue(BaseDeviceViewModel.UPGRADEING)
        }

        override fun onProcessUpdate(progress: Int) {
            LogHelper.logi(TAG, "onProcessUpdate progress:$progress")
            // Shapes progress before display: under 10 shows 10, 10..89 updates only on multiples
            // of 5 (37 is skipped, 40 is posted), and 90 and above pass through.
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
            LogHelper.logi(TAG, "DSP upgrade error $error")
        }

        override fun onComplete() {
            LogHelper.logi(TAG, "DSP update successful")
            dspUpgradeState.postValue(BaseDeviceViewModel.UPGRADE_SUCCESS)
        }

        override fun onRestart() {
            // Toasts must be shown on the main thread, so the restart notice is posted there.
            applicationContext.runOnUiThread {
                longToast(R.string.bluetooth_device_upgrade_restart)
            }
        }
    }
}
