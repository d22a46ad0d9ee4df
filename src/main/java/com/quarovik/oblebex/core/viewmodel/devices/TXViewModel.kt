/*
 * Talks to a ride station over BLE. On start it reads the hardware, software and firmware version
 * characteristics one after another, looks up available updates, then subscribes to the UART
 * notify characteristic. Incoming UART frames share a fixed four-byte header, and their type byte
 * decides which parser posts decoded values into the LiveData fields read by the UI. Outgoing
 * commands use the same header with a big-endian 16-bit checksum and are written to the UART write
 * characteristic. A 5-second handler loop keeps requesting notifications, and the motor update
 * path downloads a file and hands it to DspUpgradeHelper, whose callback object drives
 * dspUpgradeState and dspUpgradeProgress.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tlz.andexts.toByteArray
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.configs.RideStationConstants
import com.quarovik.oblebex.core.data.repository.DownloadHelper
import com.quarovik.oblebex.core.data.repository.FirmwareFileInfo
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.ext.longToast
import com.quarovik.oblebex.core.livedata.WrapperLiveData
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.page.BLEConnectedDevice
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.core.utils.DspUpgradeHelper
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses must supply registerRideStationDataNotify, which runs once the UART notify
 * registration completes, and parsOldData, which receives the 36-byte body of ID_OLD_DATA frames.
 */
abstract class TXViewModel : BaseDeviceViewModel() {

    /**
     * Set by startMotorUpgrade to the downloaded file; its path is what
     * DspUpgradeHelper.startUpgrade receives.
     */
    var motorAppFile: File? = null // 电机APP文件

    /**
     * Written by checkSoftwareAndMotorVersion when the update lookup returns a "motorApp" entry,
     * and read by startMotorUpgrade; a later lookup without that entry leaves the old value in
     * place.
     */
    var firmwareMotorApp: FirmwareFileInfo? = null // 保存检测到的电机APP更新信息

    /************************************车机电机信息从这里获取****************************************************/
    val motorVersion: MutableLiveData<String> = MutableLiveData("--") // 电机版本
    /**
     * "--" is the placeholder while no lookup result exists; checkSoftwareAndMotorVersion also
     * posts "--" when the lookup has no "motorApp" entry.
     */
    val newMotorVersion: MutableLiveData<String> = MutableLiveData("--") // 电机最新版本
    var motorVersionInfo: String = "" // 电机版本更新信息
    /****************************************************************************************************************/


    /***********************************车机骑乘数据从这里获取****************************************/
    val power = MutableLiveData<String>("--") // 功率
    val speed = MutableLiveData<String>("--") // 骑行速度
    val leftBalancePower = MutableLiveData<Int>(-1) // 左平衡功率
    val cdc = MutableLiveData<Int>(0) // 踏频
    val motorTemperature = MutableLiveData<Int>(0) // 电机温度
    /***********************************************************************************************************/

    /***********************************车机骑乘统计数据从这里获取****************************************/
    val systemTotalDis = MutableLiveData<Int>(0) // 累计总里程
    val systemTotalTms = MutableLiveData<Int>(0) // 累计总时长
    val personalTotalDis = MutableLiveData<Int>(0) // 个人累计总里程
    val personalTotalTms = MutableLiveData<Int>(0) // 个人累计总时长
    val personalTotalAvgPower = MutableLiveData<Int>(0)
    val systemTotalAvgPower = MutableLiveData<Int>(0)
    /***********************************************************************************************************/

    /***********************************车机个人设置从这里获取*************************************************/
    val bodyWeight = WrapperLiveData<Int>(68)// 体重
    val bikeWeight = WrapperLiveData<Int>(8) // 车重
    val downHillParam = WrapperLiveData<Int>(97) // 下坡滑行参数
    val upHillParam = WrapperLiveData<Int>(0) // 上坡助力参数
    val cycleChainParam = WrapperLiveData<Int>(50) // 跳链参数
    val powerSmoothing = WrapperLiveData<Int>(0) // 功率平滑
    /***********************************************************************************************************/

    val bleDevices = MutableLiveData<List<BLEConnectedDevice>>() // 车机存在的BLE连接

    /**
     * Written only by parseBC2DeviceInfo, so these stay null until the first BC2 frame arrives;
     * when the handle reports disconnected only bc2Connected changes and the other three keep
     * their last values.
     */
    val bc2Connected = MutableLiveData<Boolean>() // bc2手柄是否已连接
    val bc2Battery = MutableLiveData<Int>() // bc2电量
    val bc2DangWei = MutableLiveData<Int>() // bc2档位
    val bc2FreeWheelGear = MutableLiveData<Int>() // bc2自由轮档位

    /**
     * Stays -1 until the first ID_ERROR_CODE frame, then holds the unsigned 16-bit value from the
     * first two bytes of its body.
     */
    val systemErrorInfo = MutableLiveData<Int>(-1) // 系统错误信息

    /**
     * Starts at -1 and later holds UPGRADEING, UPGRADE_FAIL or UPGRADE_SUCCESS, set by
     * startMotorUpgrade and dspUpgradeCallBack.
     */
    val dspUpgradeState = MutableLiveData<Int>(-1) // dsp升级状态
    /**
     * Shared by the firmware download in startMotorUpgrade and the DSP flashing callbacks, so it
     * shows download progress first and flashing progress after.
     */
    val dspUpgradeProgress = MutableLiveData<Int>(0) // dsp升级进度

    companion object {
        private const val TAG = "TXViewModel"
    }

    // 异常捕捉
    private val crashHandler = CoroutineExceptionHandler { _, exception ->
        val crashLog = Log.getStackTraceString(exception)
        // Used by the coroutine in checkSoftwareAndMotorVersion; anything that escapes its try
        // block is only logged, so the ViewModel scope is not cancelled and no UI state changes.
        LogHelper.logd(TAG, crashLog)
    }

    /**
     * 检查固件版本
     */
    override fun initDeviceDataInfo() {
        // Starts the read chain hardware version, software version, firmware version, then UART
        // notify registration; each step starts from the completion callback of the one before, so
        // the reads never overlap.
        readHardWareVersion()
    }


    /**
     * 读取硬件版本
     */
    fun readHardWareVersion() {
        // Both trailing callbacks continue with readSoftwareVersion, so the chain goes on
        // whichever of them BLEManager invokes, even when the hardware version read yields
        // nothing.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    hardwareVersion.postValue(String(data))
                }
            },
            { readSoftwareVersion() },
            { readSoftwareVersion() }
        )
    }

    /**
     * 读取软件固件版本
     */
    private fun readSoftwareVersion() {
        // Only one trailing callback is passed here, so the chain reaches readFirmwareVersion only
        // through that callback.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val version = String(data)
                    softwareVersion.postValue(version)
                }
            },
            { readFirmwareVersion() }
        )
    }

    /**
     * 读取固件版本
     */
    private fun readFirmwareVersion() {
        // The firmware version characteristic is stored as the motor version; after this read the
        // chain moves on to registerUARTNotify.
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_FIRMWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val motor_app = String(data)
                    motorVersion.postValue(motor_app)
                    // Uses the values posted by the two earlier reads; the update lookup only
                    // starts when BLEManager has device type info.
                    BLEManager.getDeviceTypeInfo()?.also { deviceInfo ->
                        checkSoftwareAndMotorVersion(
                            deviceInfo.deviceName,
                            hardwareVersion.value!!,
                            softwareVersion.value!!,
                            motor_app
                        )
                    }
                }
            },
            { registerUARTNotify() }
        )
    }

    /**
     * 重新检測固件
     */
    override fun recheckFirmwareUpdate() {
        // Skips the lookup unless all three versions exist and none is still the "--" placeholder,
        // so calling it before the first read chain finishes does nothing.
        hardwareVersion?.value?.takeIf { it != "--" }?.also { hw_version ->
            softwareVersion?.value?.takeIf { it != "--" }?.also { sw_version ->
                motorVersion.value?.takeIf { it != "--" }?.also { mo_version ->
                    BLEManager.getDeviceTypeInfo()?.also { deviceInfo ->
                        checkSoftwareAndMotorVersion(
                            deviceInfo.deviceName,
                            hw_version,
                            sw_version,
                            mo_version
                        )
                    }
                }
            }
        }
    }


    override fun checkSoftwareAndMotorVersion(
        hardwareType: String,
        hardwareVer: String,
        softwareVersion: String,
        firmwareVersion: String
    ) {
        // The lookup runs in viewModelScope, so it is cancelled with the ViewModel; results are
        // written with postValue and plain field assignment.
        viewModelScope.launch(crashHandler) {
            try {
                val result = fetchFirmwareUpdate(
                    hardwareType,
                    hardwareVer,
                    softwareVersion,
                    firmwareVersion
                )

                // A missing "dfu" entry posts "--" and an empty info string but leaves any earlier
                // firmwareSoftware untouched.
                val firmwareDfuUpgrade = result["dfu"]
                this@TXViewModel.newSoftwareVersion.postValue(firmwareDfuUpgrade?.version ?: "--")
                this@TXViewModel.softwareVersionInfo = firmwareDfuUpgrade?.info ?: ""
                firmwareDfuUpgrade?.also {
                    this@TXViewModel.firmwareSoftware = FirmwareFileInfo(it.version, it.url)
                }
                val firmwareMotor = result["motorApp"]
                this@TXViewModel.newMotorVersion.postValue(firmwareMotor?.version ?: "--")
                this@TXViewModel.motorVersionInfo = firmwareMotor?.info ?: ""
                firmwareMotor?.also {
                    this@TXViewModel.firmwareMotorApp = FirmwareFileInfo(it.version, it.url)
                }
                // Reached only when fetchFirmwareUpdate returns without throwing; on failure
                // nothing is cached and the fields above keep their previous values.
                DFUHelper.saveNewDFUCache(
                    hardwareType,
                    hardwareVer,
                    softwareVersion,
                    firmwareVersion
                )
            } catch (e: Exception) {
                val log = Log.getStackTraceString(e)
                LogHelper.logd(TAG, log)
            }
        }
    }


    open fun registerUARTNotify() {
        // The first callback receives every notification and passes it to handleUARTData; the
        // second runs after registration and starts both the 5-second polling loop and the
        // subclass's own notify registration.
        BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleUARTData(data)
                }
            },
            {
                // Each run of this block starts its own self-rescheduling chain, so registering
                // again without removeAllMessage leads to more than one request every 5 seconds.
                timerSendNotifyType()
                registerRideStationDataNotify()
            }
        )
    }

    // 定时发送骑乘数据的通知
    private fun timerSendNotifyType() {
        // While a DSP or DFU upgrade runs the request is skipped, but the loop still reschedules,
        // so requests resume by themselves once both flags clear.
        if (!DspUpgradeHelper.isUpgradeRunning && !isDFUUpgradeRunning)
            sendNotifyTypeCommand()
        mainHandler.postDelayed({
            timerSendNotifyType()
        }, 5000)
    }

    // 移除所有handler消息
    fun removeAllMessage() {
        // The null token removes every pending callback and message on mainHandler, which is how
        // the timerSendNotifyType loop is stopped.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 处理UART返回的帧数据
     */
    private fun handleUARTData(data: ByteArray) {
        ByteUtil.byteArrayToHexString(data)
        // Frames of five bytes or fewer, frames with a different header and frames with an unknown
        // type byte at index 4 are all dropped without any log.
        if (data.size > 4) {
            if (data[0].safeToInt() == 0xFE &&
                data[1].safeToInt() == 0xEF &&
                data[2].safeToInt() == 0xFF &&
                data[3].safeToInt() == 0xEE
            ) {
                // Each branch checks a minimum size before slicing, because slice throws for
                // indices past the end. The body always starts at index 6; for example,
                // ID_OLD_DATA needs 44 bytes and passes indices 6..41, 36 bytes, to parsOldData.
                when (data[4].safeToInt()) {
                    RideStationConstants.ID_OLD_DATA -> {
                        if (data.size >= 44) {
                            parsOldData(data.slice(6..41).toByteArray())
                        }
                    }

                    RideStationConstants.ID_CONNECTED_DEVICE -> {
                        // Passes 42 bytes: two 20-byte device blocks followed, at body index 40,
                        // by the device count that parseBLEDeviceInfo reads.
                        if (data.size >= 50) {
                            parseBLEDeviceInfo(data.slice(6..47).toByteArray())
                        }
                    }

                    RideStationConstants.ID_BC2_RECEIVE -> {
                        // Passes 54 bytes; parseBC2DeviceInfo reads body indices 48 to 53 of them.
                        if (data.size >= 62) {
                            parseBC2DeviceInfo(data.slice(6..59).toByteArray())
                        }
                    }

                    RideStationConstants.ID_ERROR_CODE -> {
                        // ID_ERROR_CODE and ID_DSP_OTA_CALLBACK both pass the 8 bytes at indices
                        // 6..13.
                        if (data.size >= 16) {
                            parseSystemErrorInfo(data.slice(6..13).toByteArray())
                        }
                    }

                    RideStationConstants.ID_DSP_OTA_CALLBACK -> {
                        if (data.size >= 16) {
                            DspUpgradeHelper.parseDSPOTAInfo(data.slice(6..13).toByteArray())
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册骑乘数据通知
     */
    abstract fun registerRideStationDataNotify()

    /**
     * 解析旧数据
     */
    abstract fun parsOldData(data: ByteArray)

    /**
     * 解析BLE设备信息
     */
    protected fun parseBLEDeviceInfo(data: ByteArray) {
        // The count byte at index 40 decides how many 20-byte blocks are parsed: 1 reads bytes
        // 0..19, 2 also reads 20..39, and any other value parses none.
        val length = data[40].safeToInt()
        val bleDeviceList = mutableListOf<BLEConnectedDevice>()
        when (length) {
            1 -> {
                parseBLEDeviceItem(data.slice(0..19).toByteArray())?.also {
                    bleDeviceList.add(it)
                }
            }

            2 -> {
                parseBLEDeviceItem(data.slice(0..19).toByteArray())?.also {
                    bleDeviceList.add(it)
                }
                parseBLEDeviceItem(data.slice(20..39).toByteArray())?.also {
                    bleDeviceList.add(it)
                }
            }
        }
        // An empty result, from a count other than 1 or 2 or from blocks that returned null, is
        // not posted, so bleDevices keeps its previous list.
        if (bleDeviceList.size > 0) {
            bleDevices.postValue(bleDeviceList)
        }
    }

    // 解析BLE设备每个Model的数据
    private fun parseBLEDeviceItem(data: ByteArray): BLEConnectedDevice? {
        // A block of any other size yields null. Within a block, byte 13 is the name length, byte
        // 15 is the connected flag (1 means true) and bytes 18..19 are passed on as the third
        // constructor argument.
        if (data.size == 20) {
            // Name length cases: below 1 gives an empty name, which is replaced by "DeviceName1"
            // below; above 13 is logged and cut to the first 13 bytes; otherwise a length of 5,
            // for example, decodes bytes 0..4.
            val length = data[13].safeToInt()
            val deviceName = when {
                length < 1 -> {
                    LogHelper.loge(TAG, "parseBLEDeviceItem getLength error ${length}")
                    ""
                }

                length > 13 -> {
                    LogHelper.loge(TAG, "parseBLEDeviceItem getLength error ${length}")
                    String(data.slice(0..12).toByteArray())
                }

                else -> {
                    // Kotlin's String(ByteArray) decodes with UTF-8.
                    String(data.slice(0..length - 1).toByteArray())
                }
            }

            return BLEConnectedDevice(
                if (deviceName.isEmpty()) "DeviceName1" else deviceName,
                data[15].safeToInt() == 1,
                data.slice(18..19).toByteArray()
            )
        }
        return null
    }

    //解析bc2设备信息
    private fun parseBC2DeviceInfo(data: ByteArray) {
        // `and`, `or` and `shl` are infix calls of equal precedence evaluated left to right, so
        // this is (0xff and low byte) or (high byte shl 8), a little-endian 16-bit value: 0x34 at
        // 48 and 0x12 at 49 give 0x1234 = 4660.
        val battery = 0xff and data[48].toInt() or (data[49].toInt() shl 8)
        val freeWheelGear = data[50]
        val state = data[51].safeToInt()
        val dangWei = data[52]
        val batteryPercentage = data[53]
        // Only a state byte of 4 counts as connected and updates the other BC2 fields;
        // freeWheelGear and batteryPercentage are signed bytes, so their toInt() values range from
        // -128 to 127.
        if (state == 4) {
            bc2Connected.postValue(true)
            bc2Battery.postValue(batteryPercentage.toInt())
            bc2DangWei.postValue(battery)
            bc2FreeWheelGear.postValue(freeWheelGear.toInt())
        } else {
            bc2Connected.postValue(false)
        }
    }

    // 解析系统错误信息
    protected fun parseSystemErrorInfo(data: ByteArray) {
        // ByteUtil.getUnsigned16Bit receives the first two body bytes; the remaining six are
        // ignored.
        systemErrorInfo.postValue(ByteUtil.getUnsigned16Bit(data.slice(0..1).toByteArray()))
    }

    /**
     * 发送通知
     * 获取骑乘数据、BLE设备连接信息
     */
    fun sendNotifyTypeCommand() {
        // 帧头 feefffee，类型 0x11，长度 2，最后两字节为校验和
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_NOTIFY.toByte(), 0x02, 0x00, 0x00, 0x00, 0x00
        )
        // ByteUtil.getCRCSum is called with 5 and 7 while the last two bytes are still zero; the
        // result is stored big-endian, so 0x1234 puts 0x12 at index 8 and 0x34 at index 9.
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 7)
        bytes[8] = (crc16 shr 8 and 0xff).toByte()
        bytes[9] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }


    /**
     * 断开BC2ControllerDevice
     */
    fun disconnectBC2ControllerDevice() {
        // Same layout as the 10-byte frames but with a length byte of 4 and four body bytes at
        // indices 6..9; the checksum uses 5 and 9 and is stored big-endian at indices 10 and 11.
        // disconnectBC2ControllerDevice, resetFreeWheelGear and saveFreeWheelGearInfo differ only
        // in their body bytes.
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_BC2_CONTROL.toByte(), 0x04, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00
        )
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 9)
        bytes[10] = (crc16 shr 8 and 0xff).toByte()
        bytes[11] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }

    /**
     * 重置自由轮
     */
    fun resetFreeWheelGear() {
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_BC2_CONTROL.toByte(), 0x04, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00
        )
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 9)
        bytes[10] = (crc16 shr 8 and 0xff).toByte()
        bytes[11] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }

    /**
     * 保存自由轮级数
     */
    fun saveFreeWheelGearInfo(bujin: Int) {
        // Only the low 8 bits of bujin reach the frame, because Int.toByte() truncates; for
        // example, 300 becomes 44.
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_BC2_CONTROL.toByte(), 0x04, 0x00, 0x08, bujin.toByte(), 0x00, 0x00, 0x00
        )
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 9)
        bytes[10] = (crc16 shr 8 and 0xff).toByte()
        bytes[11] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }


    /**
     * 重启系统
     */
    open fun resetSystem() {
        // Uses the same 10-byte layout as sendNotifyTypeCommand, with ID_SYSTEM_RESET as the type
        // byte; it is open so subclasses can replace it.
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_SYSTEM_RESET.toByte(), 0x02, 0x00, 0x00, 0x00, 0x00
        )
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 7)
        bytes[8] = (crc16 shr 8 and 0xff).toByte()
        bytes[9] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }

    /**
     * 断开其他蓝牙设备
     */
    fun disconnectOtherBLEDevice(byteArray: ByteArray) {
        // byteArray must hold at least two bytes, which go to indices 6 and 7; with fewer, an
        // ArrayIndexOutOfBoundsException is thrown before anything is written.
        val bytes = byteArrayOf(
            0xFE.toByte(), 0xEF.toByte(), 0xFF.toByte(), 0xEE.toByte(),
            RideStationConstants.ID_DISCONNECT_UNKNOWN_DEVICE.toByte(), 0x04, byteArray[0], byteArray[1], 0x01, 0x00, 0x00, 0x00
        )
        val crc16 = ByteUtil.getCRCSum(bytes, 5, 9)
        bytes[10] = (crc16 shr 8 and 0xff).toByte()
        bytes[11] = (crc16 and 0xff).toByte()
        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            bytes
        )
    }


    /**
     * 开始电机固件更新
     */
    fun startMotorUpgrade() {
        // The local copy lets the nullable var be smart-cast inside the coroutine and keeps it
        // fixed even if a new lookup replaces the field during the download.
        val firmwareMotorApp = firmwareMotorApp
        // If the device is not connected or no motor update was found, the call does nothing and
        // dspUpgradeState is not touched.
        if (BLEManager.connectedDevice != null && BLEManager.connectAddress != null && firmwareMotorApp != null) {
            viewModelScope.launch {
                try {
                    // Download progress goes into dspUpgradeProgress; an exception thrown by the
                    // download lands in the catch below, which marks the upgrade as failed.
                    motorAppFile = DownloadHelper.downloadFirmware(
                        firmwareMotorApp.name,
                        firmwareMotorApp.url
                    ) {
                        dspUpgradeProgress.postValue(it)
                    }
                    Toast.makeText(
                        CoreModule.application,
                        CoreModule.application.getString(R.string.upgrade_download_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The connection is checked again because it may have dropped during the
                    // download; without a connection the downloaded file is kept and the state
                    // becomes UPGRADE_FAIL.
                    if (BLEManager.connectedDevice != null && BLEManager.connectAddress != null) {
                        DspUpgradeHelper.startUpgrade(motorAppFile!!.path, dspUpgradeCallBack)
                    } else {
                        Toast.makeText(
                            CoreModule.application,
                            CoreModule.application.getString(R.string.bluetooth_status_connect_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                        // This uses setValue; viewModelScope.launch without a dispatcher runs on
                        // the main thread, which setValue requires.
                        dspUpgradeState.value = UPGRADE_FAIL
                    }
                } catch (e: Exception) {
                    LogHelper.loge(
                        TAG,
                        "firmwareMotorApp url:${firmwareMotorApp.url} fail," + Log.getStackTraceString(
                            e
                        )
                    )
                    dspUpgradeState.value = UPGRADE_FAIL
                    Toast.makeText(
                        CoreModule.application,
                        CoreModule.application.getString(R.string.upgrade_download_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    /**
     * 保存修改信息，包括助力模式，体重、车重、塔链、下坡滑行、跳链、功率平滑等信息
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

        // Builds the settings frame as a hex string: the prefix, type 01, a 13-byte payload and
        // its checksum. The payload holds the command type byte, body weight and bike weight as 2
        // bytes each, then chain, down slope, smoothing and cmd as 1 byte each, then the up-hill
        // byte and three zero bytes. A null powerSmooth counts as off.
        val smooth = if (powerSmooth == true) 1 else 0

        // Swaps the two byte pairs of each 2-byte hex string to put the low byte first; if
        // numToHex gives "0044" for 68, the frame carries "4400".
        val body = ByteUtil.numToHex(bodyWeight, 2)
        val bodyTo = "${body.substring(2, 4)}${body.substring(0, 2)}"

        val weight = ByteUtil.numToHex(bikeWeight, 2)
        val weightTo = "${weight.substring(2, 4)}${weight.substring(0, 2)}"

        // Keeps only the last two hex characters of the 4-byte string, the lowest byte of upSlope,
        // and pads them with "000000" to fill 4 bytes.
        val upHill = ByteUtil.numToHex(upSlope, 4).substring(6, 8)
        val upHillTo = "${upHill}000000"


        val allCommandType = ByteUtil.numToHex(12, 1)
        val payload = "${allCommandType}${bodyTo}${weightTo}" +
                "${ByteUtil.numToHex(chainTransferParam, 1)}" +
                "${ByteUtil.numToHex(downSlope, 1)}" +
                "${ByteUtil.numToHex(smooth, 1)}" +
                "${ByteUtil.numToHex(cmd, 1)}" +
                upHillTo

        // The checksum covers only the payload, not the "feefffee01" prefix; the payload string
        // goes through invertStringToBytes before ByteUtil.getCRC.
        val paKhexStr = ByteUtil.invertStringToBytes(payload, 16)


        val crc16sum = paKhexStr?.let { ByteUtil.getCRC(it) }

        // Repeats the payload fields after the fixed prefix, then appends the checksum as 2 bytes
        // of hex; any change to the payload above must be made here too, or the checksum will
        // describe different bytes than those sent.
        val commandString =
            "feefffee01${allCommandType}${bodyTo}${weightTo}" +
                    "${ByteUtil.numToHex(chainTransferParam, 1)}" +
                    "${ByteUtil.numToHex(downSlope, 1)}" +
                    "${ByteUtil.numToHex(smooth, 1)}" +
                    "${ByteUtil.numToHex(cmd, 1)}" +
                    "$upHillTo${crc16sum?.let { ByteUtil.numToHex(it, 2) }}"

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            commandString.toByteArray()
        )
    }


    /**
     * Passed to DspUpgradeHelper.startUpgrade; its methods use postValue, which LiveData accepts
     * from any thread.
     */
    val dspUpgradeCallBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() {
            LogHelper.logi(TAG, "DSP starts to upgrade")
            dspUpgradeState.postValue(UPGRADEING)
        }

        override fun onProcessUpdate(progress: Int) {
            LogHelper.logi(TAG, "onProcessUpdate progress:${progress}")
            // Progress below 10 is shown as 10; from 10 to 89 only multiples of 5 are posted (37
            // is dropped, 40 is shown); 90 and above always post.
            when {
                progress < 10 -> {
                    dspUpgradeProgress.postValue(10)
                }

                progress < 90 -> {
                    if (progress % 5 == 0)
                        dspUpgradeProgress.postValue(progress)
                }

                else -> {
                    dspUpgradeProgress.postValue(progress)
                }
            }
        }

        override fun onError(error: String) {
            dspUpgradeState.postValue(UPGRADE_FAIL)
            LogHelper.logi(TAG, "DSP upgrade error ${error}")
        }

        override fun onComplete() {
            LogHelper.logi(TAG, "DSP update successful")
            dspUpgradeState.postValue(UPGRADE_SUCCESS)
        }

        override fun onRestart() {
            // Toasts must be shown on the main thread, so this message is shown from a coroutine
            // on Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                CoreModule.application.longToast(R.string.bluetooth_device_upgrade_restart)
            }
        }
    }
}
