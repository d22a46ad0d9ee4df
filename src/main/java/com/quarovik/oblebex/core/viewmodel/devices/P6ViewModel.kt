/*
 * Drives a power meter over a BLE UART link. It frames commands, writes them, and decodes incoming
 * notification frames into LiveData and StateFlow values for the UI. After initDeviceDataInfo
 * finds the UART service, a chain of callbacks runs in order: it registers both UART
 * characteristics, reads the hardware version, software version and battery level, then reads the
 * serial number, sends the clock and requests basic and extra info. Frames in both directions
 * share a four-byte header, a length byte, a command id byte, a payload and a two-byte checksum,
 * and handleNotifyData validates them and dispatches them by id. Requests that need a reply store
 * a CompletableDeferred in a shared field, write the command and await the parser completing that
 * deferred, with withTimeout as the limit.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import android.text.format.DateFormat
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.text.toHexString
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ext.SingleLiveEvent
import com.quarovik.oblebex.core.ext.checkSum
import com.quarovik.oblebex.core.ext.readInt
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.ext.toByteArray
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceItem
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceListItem
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType
import com.quarovik.oblebex.core.ui.page.devices.p6.getTypeInt
import com.quarovik.oblebex.core.utils.ByteUtil
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.FileUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class P6ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "P6ViewModel"

        private const val DEFAULT_CMD_TIMEOUT = 5000L

        /**
         * Every frame built by buildSendData starts with these four bytes, and getHeaderValid
         * drops any incoming frame whose first four bytes differ.
         */
        private val DATA_HEADER = byteArrayOf(0xfa.toByte(), 0xaf.toByte(), 0xff.toByte(), 0xaa.toByte())
        /**
         * Framed commands end with two checksum bytes. Both buildSendData and getCheckSumValid
         * keep the ByteBuffer default big-endian order for them.
         */
        private const val CHECK_SUM_SIZE = 2
        private val dataHeaderSize get() = DATA_HEADER.size
    }

    /**
     * Selects which result event receives a calibration reply (id 03).
     */
    enum class CalibrationType {
        ZERO_CALIBRATION, GYRO_CALIBRATION
    }

    /**
     * Set by requestCalibration and read when a 03 frame arrives. It keeps the last requested
     * type, so a later 03 frame goes to the same event; while it is null the reply is ignored.
     */
    private var calibrationType: CalibrationType? = null

    /**
     * Completed by parseDeviceInfo when an ff frame arrives. readBasicInfo and resetData replace
     * it before writing, so the waiter exists before the reply can arrive. It is never set back to
     * null, and completing an already completed deferred has no effect.
     */
    private var readBasicInfoDeferred: CompletableDeferred<DeviceInfo>? = null
    /**
     * Shared by readExtraInfo, clearStorage and setAntDeviceConnectState, which are all answered
     * by an 04 frame. Whichever deferred is current when parseExtraInfo runs receives the result,
     * whether or not that frame was requested.
     */
    internal var readExtraInfoDeferred: CompletableDeferred<ExtraInfo>? = null

    /**
     * Instantaneous power as text, built from the 16-bit value in a 01 frame.
     */
    val power = MutableLiveData("0") //瞬时功率
    val cdc = MutableLiveData(0) //瞬时踏频
    val speed = MutableLiveData("--") //速度
    /**
     * -1 means the device sent 0xff, meaning no value. Otherwise it holds the raw byte capped at
     * 200 and halved.
     */
    val leftBalancePower =
        MutableLiveData(-1) // 骑行左平衡 百分比
    var batteryLevel = MutableLiveData("--")
    val rideSmoothParam =
        MutableLiveData("--") // 骑行平顺度 左/右
    /**
     * Holds the device byte divided by two. setPowerMeterLiteParam writes the value doubled, so
     * 100f goes out as 200 and reads back as 100.
     */
    val adjustParamLite =
        MutableLiveData(100f) // 系统精简算法调节参数

    val dataSmoothTrigger = MutableLiveData(false) //数据平滑启用

    val zeroCalibrationResult = SingleLiveEvent<Boolean>() // 静零结果 true - 成功
    val gyroCalibrationResult = SingleLiveEvent<Boolean>() // 陀螺仪校准 true - 成功

    private val _deviceInfoFlow: MutableStateFlow<DeviceInfo?> = MutableStateFlow(null)
    private val _notifyInfoFlow: MutableStateFlow<NotifyInfo?> = MutableStateFlow(null)
    private val _extraInfoFlow: MutableStateFlow<ExtraInfo?> = MutableStateFlow(null)
    /**
     * Latest ANT+ scan result for one channel type. parseAntList replaces it for each 06 frame,
     * and unbindAntDevice clears it to null.
     */
    private var _antDevicesInfoFlow: MutableStateFlow<DeviceList?> = MutableStateFlow(null) // 扫描得到的设备

    val deviceInfoFlow: StateFlow<DeviceInfo?> = _deviceInfoFlow.asStateFlow()
    val notifyInfoFlow: StateFlow<NotifyInfo?> = _notifyInfoFlow.asStateFlow()
    val extraInfoFlow: StateFlow<ExtraInfo?> = _extraInfoFlow.asStateFlow()

    /**
     * Filled by readSerialNum from the device-info serial characteristic, separately from the
     * deprecated serial field in DeviceInfo.
     */
    val serialNumber = MutableStateFlow<String?>(null) // 序列号

    fun setChainCalibrationSwitch(switchOn: Boolean) {
        viewModelScope.launch {
            val config = deviceInfoFlow.value?.chainCalibration
            // The write is skipped when the last known value already matches. If no device info has
            // been read yet, config is null and the write is always sent.
            if (config == switchOn) return@launch

            // The cached device info changes before the write is acknowledged. If the write fails
            // or times out, only a log entry is written and the cache keeps the new value.
            _deviceInfoFlow.value = _deviceInfoFlow.value?.copy(chainCalibration = switchOn)
            // Command id 19 (0x13) with a one-byte payload of 1 or 0.
            setBasicSwitch(19, switchOn)
        }
    }

    fun setDataStorageSwitch(switchOn: Boolean) {
        viewModelScope.launch {
            val config = deviceInfoFlow.value?.dataStorage
            if (config == switchOn) return@launch

            _deviceInfoFlow.value = _deviceInfoFlow.value?.copy(dataStorage = switchOn)
            // Command id 18 (0x12), with the same one-byte on/off payload as the chain calibration
            // switch.
            setBasicSwitch(18, switchOn)
        }
    }

    fun setCircumferenceValue(value: Short) {
        viewModelScope.launch {
            runCatching {
                withTimeout(DEFAULT_CMD_TIMEOUT) {
                    // Written as a little-endian short, so 2096 becomes the bytes 0x30, 0x08. No
                    // reply frame is awaited, only the result of the write.
                    val payload = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array()
                    sendData(0x16, payload).getOrThrow()
                }
            }.onFailure {
                LogHelper.loge(TAG, "setCircumferenceValue ${value} failed:${it.message}")
            }
        }
    }

    fun searchAntDevices(deviceType: AntDeviceType) {
        searchDevices(deviceType.getTypeInt())
    }

    fun stopSearchAntDevice() {
        viewModelScope.launch {
            // Uses the same command id 0x10 as searchDevices, but with action byte 2 instead of 1.
            // Its Result is ignored and no timeout applies.
            sendData(0x10, byteArrayOf(2))
        }
    }

    fun searchedDevicesFlow(deviceType: AntDeviceType): Flow<List<AntDeviceListItem>> {
        // mapNotNull drops null and lists of other channel types. Clearing the scan flow or
        // scanning another type therefore emits nothing, and collectors keep the previous list.
        val deviceListFlowFiltered = _antDevicesInfoFlow.mapNotNull { deviceList ->
            deviceList?.takeIf { it.deviceType == deviceType }
        }

        // _extraInfoFlow is a StateFlow that always has a value, so combine emits as soon as a
        // matching list arrives, and again whenever the extra info changes.
        return deviceListFlowFiltered.combine(_extraInfoFlow) { deviceList, extraInfo ->
            val boundDevice = extraInfo?.boundDeviceInfo(deviceType)
            // The third argument is CONNECTED only when the device id equals the bound id for this
            // type; every other device gets INIT.
            deviceList.devices.map { (deviceId, connectState) ->
                AntDeviceListItem(deviceId, connectState, if (boundDevice?.first == deviceId) ConnectState.CONNECTED else ConnectState.INIT)
            }
        }
    }

    suspend fun connectAntDevice(
        device: AntDeviceItem, deviceType: AntDeviceType
    ): Result<Unit> {
        // Action 1 with a 10 s timeout instead of the 5 s default. Success is decided by the extra
        // info in the reply: require turns a not-connected state into a failed Result.
        return setAntDeviceConnectState(device, deviceType, 1, 10000L).mapCatching {
            val isConnected = when (deviceType) {
                AntDeviceType.SpeedSensor -> it.speedConnected
                AntDeviceType.HeartRateBelt -> it.hrConnected
            }
            require(isConnected)
        }
    }

    suspend fun disconnectAntDevice(
        device: AntDeviceItem, deviceType: AntDeviceType
    ): Result<Unit> {
        // Action 0 with the default timeout. It succeeds only if the returned extra info shows
        // this type disconnected.
        return setAntDeviceConnectState(device, deviceType, 0).mapCatching {
            val isConnected = when (deviceType) {
                AntDeviceType.SpeedSensor -> it.speedConnected
                AntDeviceType.HeartRateBelt -> it.hrConnected
            }

            require(!isConnected)
        }
    }

    suspend fun unbindAntDevice(device: AntDeviceItem, deviceType: AntDeviceType): Result<Unit> {
        // Action 2. Success needs the bound id for this type to come back as 0, which the parser
        // stores as null. The scan list is then cleared; searchedDevicesFlow does not emit for
        // that null.
        return setAntDeviceConnectState(device, deviceType, 2).mapCatching {
            val deviceId = when (deviceType) {
                AntDeviceType.SpeedSensor -> it.boundSpeedDeviceId
                AntDeviceType.HeartRateBelt -> it.boundHeartRateDeviceId
            }

            require(deviceId == null)
            _antDevicesInfoFlow.value = null
        }
    }

    suspend fun clearStorage(): Result<ExtraInfo> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                // Command 0x11 with payload 1. The device answers with an 04 frame, and its
                // ExtraInfo is returned.
                readExtraInfoDeferred = CompletableDeferred()
                sendData(0x11, byteArrayOf(1)).getOrThrow()
                readExtraInfoDeferred!!.await()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "clearStorage failed ${it.message}")
        }

        return res
    }

    suspend fun resetData(): Result<DeviceInfo> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                // Command 0x15 with payload 1 is answered by an ff frame, so it waits on the
                // basic-info deferred in the same way as readBasicInfo.
                readBasicInfoDeferred = CompletableDeferred()
                sendData(0x15, byteArrayOf(1)).getOrThrow()
                readBasicInfoDeferred!!.await()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "resetData failed ${it.message}")
        }

        return res
    }

    override fun initDeviceDataInfo() {
        BLEManager.serviceList.forEach {
            // The service UUID is lower-cased with Locale.ROOT before it is compared with the
            // constant. Only the UART service triggers any work.
            when (it.uuid.toString().lowercase(Locale.ROOT)) {
                BleConstants.UUID_UART_SERVICE -> registerUARTNotify()
            }
        }
    }

    private fun registerUARTNotify() {
        BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleNotifyData(BleConstants.UUID_UART_CHARACTER_NOTIFY, data)
                }
            },
            Consumer<String> {
                // The read/write characteristic is registered from this callback, after the notify
                // registration has reported back.
                registerUARTReadWrite()
            })
    }

    private fun registerUARTReadWrite() {
        BLEManager.registerNotify(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_READ_WRITE,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleNotifyData(BleConstants.UUID_UART_CHARACTER_READ_WRITE, data)
                }
            },
            Consumer<String> {
                // Starts the read chain: hardware version, then software version, then battery,
                // then the power meter queries.
                readHardwareVersion()
            })
    }

    /**
     * Both UART characteristics feed this one handler. The characteristic id is used only in the
     * log.
     */
    private fun handleNotifyData(characterId: String, data: ByteArray) {
        LogHelper.logd(TAG, "$characterId notify:" + ByteUtil.byteArrayToHexString(data))

        if (!getHeaderValid(data)) {
            LogHelper.logd(TAG, "header invalid")
            return
        }

        // Only frames of at least six bytes whose checksum matches get past this point.
        if (!getCheckSumValid(data)) {
            LogHelper.logd(TAG, "header checkSum invalid")
            return
        }

        // Index 5 is the command id, right after the header (indices 0-3) and the length byte
        // (index 4). toHexString gives two lowercase hex digits, so 0xFF matches "ff".
        when (data[DATA_HEADER.size + 1].toHexString()) {
            "01" -> { // 实时数据
                // The payload starts at index 6. Bytes 6 (low) and 7 (high) form one value; for
                // example, 0x2C and 0x01 give 300.
                power.postValue((data[7].safeToInt() shl 8).plus((data[6].safeToInt())).toString())
                cdc.postValue(data[8].safeToInt())
            }

            "02" -> // 骑行信息
                {
                // 左平衡，骑行顺畅度 左/右
                leftBalancePower.postValue(if (data[6].toHexString() == "ff") -1 else data[6].safeToInt()
                    .coerceAtMost(200) / 2)
                // Smoothness bytes are halved like the balance byte, so 0x50 gives 40. A value of
                // 0xff marks a missing side.
                val leftSmooth = if (data[7].toHexString() == "ff") "--" else (data[7].safeToInt() / 2).toString()
                val rightSmooth = if (data[8].toHexString() == "ff") "--" else (data[8].safeToInt() / 2).toString()
                // Both sides must be present; otherwise the placeholder "--/--" is shown.
                rideSmoothParam.postValue(if (leftSmooth != "--" && rightSmooth != "--") "$leftSmooth/$rightSmooth" else "--/--")
                // The same frame is parsed again into NotifyInfo. That copy keeps the raw bytes
                // and adds the temperature and the device time.
                parseNotifyInfo(data)
            }

            "03" -> { // 校准结果
                // Success means byte 8 equals 0x07; any other value posts false.
                val result = data[8].safeToInt() == 0x07
                when (calibrationType) {
                    CalibrationType.ZERO_CALIBRATION -> {
                        zeroCalibrationResult.postValue(result)
                    }

                    CalibrationType.GYRO_CALIBRATION -> {
                        gyroCalibrationResult.postValue(result)
                    }

                    null -> {}
                }
            }

            "04" -> { // 附加信息
                parseExtraInfo(data)
            }

            "06" -> { // ANT+ List匹配通道状态信息
                parseAntList(data)
            }

            "ff" -> { // 骑行基本信息
                // Bytes 14 and 15 are the adjust and smoothing fields of the layout that
                // parseDeviceInfo also reads. The adjust byte is halved to match the doubling in
                // setPowerMeterLiteParam.
                adjustParamLite.postValue(ByteUtil.getUnsigned8Bit(data[14]) / 2.toFloat())
                dataSmoothTrigger.postValue(data[15].safeToInt() == 0x01)
                parseDeviceInfo(data)
            }

        }
    }

    private fun readHardwareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_HARDWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    hardwareVersion.postValue(data.toString(charset = Charsets.UTF_8))
                }
            },
            Consumer<String> {
                // Both callbacks continue with the software version read, so the chain moves on
                // whichever one fires.
                readSoftWareVersion()
            },
            Consumer<String> {
                readSoftWareVersion()
            })
    }

    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SOFTWARE_VERSION,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    softwareVersion.postValue(data.toString(charset = Charsets.UTF_8))
                    checkSoftwareVersion(data.toString(charset = Charsets.UTF_8))
                }
            },
            Consumer<String> {
                readBatterLevel()
            })
    }

    private fun readBatterLevel() {
        BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_BATTERY_LEVEL,
            BleConstants.UUID_DEVICE_BATTERY_LEVEL_CHAR,
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // Only the first byte is read, and it is clamped into 0 to 100 before display.
                    val level =
                        data[0].safeToInt().let {
                            when {
                                it > 100 -> 100
                                it < 0 -> 0
                                else -> it
                            }
                        }
                    batteryLevel.postValue(level.toString())
                }

            },
            Consumer<String> {
                // The battery read is the last characteristic read. The UART command sequence
                // starts only after it reports back.
                readPowerMeterBasicInfo()
            })
    }

    /**
     * The four steps run one after another in a single coroutine. If sendTime, readBasicInfo or
     * readExtraInfo fails or reaches its 5 s timeout, the failure is logged and the next step
     * still runs.
     */
    private fun readPowerMeterBasicInfo() = viewModelScope.launch {
        readSerialNum()
        sendTime()
        readBasicInfo()
        readExtraInfo()
    }

    private suspend fun readSerialNum() {
        val value = BLEManager.readCharacterData(
            BleConstants.UUID_DEVICE_INFO,
            BleConstants.UUID_DEVICE_INFO_SERIAL_NUMBER
        )
        serialNumber.value = value.toString(Charsets.UTF_8)
    }


    private suspend fun sendTime(): Result<ByteArray> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                // 获取秒时间戳
                val mSec = System.currentTimeMillis() / 1000 and 0xFFFFFFFFL
                // 获取时区
                val timeZone = DateUtil.getTimeZone()

                // 转换成byte数组
                val byteBuffer =
                    ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put(mSec.toInt()
                        .toByteArray()).put(timeZone.first.toByte()).put(timeZone.second.toByte())

                // The payload is 6 bytes: 4 time bytes, then one byte each from the time zone
                // pair. The buffer's little-endian order does not apply to put(ByteArray), so the
                // time's byte order comes from toByteArray. A failed write or a timeout reaches
                // onFailure.
                sendData(0x14, byteBuffer.array()).getOrThrow()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "sendTime failed:${it.message}")
        }

        return res
    }

    private suspend fun readBasicInfo(): Result<DeviceInfo> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                readBasicInfoDeferred = CompletableDeferred()
                // Command 0x09 with payload 0. The reply is an ff frame, which parseDeviceInfo
                // uses to complete this deferred and update deviceInfoFlow.
                sendData(0x09, byteArrayOf(0)).getOrThrow()
                readBasicInfoDeferred!!.await()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "readBasicInfo failed:${it.message}")
        }

        return res
    }

    private suspend fun readExtraInfo(): Result<ExtraInfo> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                readExtraInfoDeferred = CompletableDeferred()
                // Command 0x0F with payload 0. The reply is an 04 frame, handled by
                // parseExtraInfo.
                sendData(0x0F, byteArrayOf(0)).getOrThrow()
                readExtraInfoDeferred!!.await()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "readExtraInfo failed:${it.message}")
        }

        return res
    }

    private suspend fun setBasicSwitch(id: Int, switchOn: Boolean): Result<ByteArray> {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                // The id becomes the command byte of the frame and the payload is a single 1 or 0.
                // Only the result of the write is awaited.
                sendData(id, byteArrayOf((if (switchOn) 1 else 0).toByte())).getOrThrow()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "setBasicSwitch $id,$switchOn failed: ${it.message}")
        }

        return res
    }

    private fun searchDevices(type: Int) = viewModelScope.launch {
        val res = runCatching {
            withTimeout(DEFAULT_CMD_TIMEOUT) {
                // The payload is action 1 followed by the channel type byte. Found devices come
                // back later as 06 frames through parseAntList.
                sendData(0x10, byteArrayOf(1, type.toByte())).getOrThrow()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "searchDevices $type failed:${it.message}")
        }
    }

    private suspend fun setAntDeviceConnectState(
        device: AntDeviceItem,
        deviceType: AntDeviceType,
        action: Int, // 0 - disconnect, 1 - connect, 2 - remove
        timeoutMills: Long = DEFAULT_CMD_TIMEOUT,
    ): Result<ExtraInfo> {
        val res = runCatching {
            withTimeout(timeoutMills) {
                readExtraInfoDeferred = CompletableDeferred()
                // Four bytes: channel type, action, then the device id as a little-endian short,
                // so id 0x1234 gives 0x34, 0x12. toShort drops the upper bits of any id above
                // 0xFFFF.
                val payload = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    .put(deviceType.getTypeInt().toByte()).put(action.toByte())
                    .putShort(device.id.toShort()).array()
                sendData(0x17, payload).getOrThrow()
                // All three callers decide success from the ExtraInfo delivered here, not from the
                // result of the write.
                readExtraInfoDeferred!!.await()
            }
        }

        res.onFailure {
            LogHelper.loge(TAG, "setAntDeviceConnectState $device $action failed:${it.message}")
        }
        return res
    }

    private suspend fun <T> runCatchingWithTimeout(
        timeoutMills: Long = DEFAULT_CMD_TIMEOUT, block: suspend CoroutineScope.() -> T
    ): Result<T> {
        // A timeout becomes a failed Result, the same as in the hand-written blocks above.
        // runCatching also catches cancellation of the calling coroutine.
        return runCatching {
            withTimeout(timeoutMills) {
                block()
            }
        }
    }

    /**
     * The Result wraps whatever writeDataSuspend returns or throws. Callers call getOrThrow, so a
     * failed write ends their withTimeout block early.
     */
    internal suspend fun sendData(id: Int, data: ByteArray): Result<ByteArray> =
        runCatching {
            BLEManager.writeDataSuspend(
                BleConstants.UUID_UART_SERVICE,
                BleConstants.UUID_UART_CHARACTER_WRITE,
                buildSendData(id, data)
            )
        }

    private fun buildSendData(id: Int, data: ByteArray): ByteArray {
        // The 2 added here equals the length byte plus the id byte, so size is 6 plus the payload;
        // the buffer adds two more bytes for the checksum. For id 0x09 with payload [0], size is 7
        // and the frame is fa af ff aa 03 09 00 followed by two checksum bytes.
        val size = dataHeaderSize + CHECK_SUM_SIZE + data.size
        // The length byte is the payload size plus two. parseAntList relies on this when it works
        // out the entry count.
        val byteBuffer = ByteBuffer.allocate(size + CHECK_SUM_SIZE).put(DATA_HEADER)
            .put((CHECK_SUM_SIZE + data.size).toByte()).put(id.toByte()).put(data)

        // checkSum is called with start index 4, the length byte, and end index size - 1, the last
        // payload byte, so the header is not covered. getCheckSumValid uses the same bounds on
        // incoming frames.
        val checkSum = byteBuffer.array().checkSum(
            dataHeaderSize,
            size - 1, // exclude checksum
            CHECK_SUM_SIZE
        )
        // The buffer keeps its default big-endian order, so the high checksum byte comes first,
        // which is how getCheckSumValid reads it back.
        byteBuffer.putShort(checkSum.toShort())
        return byteBuffer.array()
    }

    /**
     * Builds its 8-byte frame by hand rather than with buildSendData: length 3, id 2, one mode
     * byte, then a single byte holding the low 8 bits of length + id + mode. Zero calibration
     * gives 3 + 2 + 0 = 5.
     */
    fun requestCalibration(calibrationType: CalibrationType) {
        // Stored before the write so the 03 reply is routed to the matching result event.
        this.calibrationType = calibrationType
        val data = ByteArray(8)
        data[0] = 0xfa.toByte()
        data[1] = 0xaf.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xaa.toByte()
        data[4] = 3
        data[5] = 2
        data[6] = when (calibrationType) {
            CalibrationType.ZERO_CALIBRATION -> 0.toByte()
            CalibrationType.GYRO_CALIBRATION -> 1.toByte()
        }
        data[7] = (data[4] + data[5] + data[6]).toByte()

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        )
    }

    fun setPowerMeterLiteParam(param: Float) {
        val data = ByteArray(8)
        data[0] = 0xfa.toByte()
        data[1] = 0xaf.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xaa.toByte()
        data[4] = 3
        data[5] = 7
        // The parameter is doubled and truncated, so 100f becomes 200 (0xC8). In the sum below,
        // data[6] counts as a signed byte, but toByte gives the same low byte: 3 + 7 - 56 = -46,
        // which is 0xD2, the same as 210.
        data[6] = (param * 2).toInt().toByte()
        data[7] = (3 + 7 + data[6]).toByte()

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        )
    }

    fun setPowerMeterDataSmoothEnable(enable: Boolean) {
        val data = ByteArray(8)
        data[0] = 0xfa.toByte()
        data[1] = 0xaf.toByte()
        data[2] = 0xff.toByte()
        data[3] = 0xaa.toByte()
        data[4] = 3
        data[5] = 8
        data[6] = if (enable) 1 else 0
        // Same hand-built layout with id 8 and value 1 or 0, so the last byte is 12 or 11.
        data[7] = (3 + 8 + data[6]).toByte()

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        )
    }

    fun forceSleepPowerMeter() {
        // A fixed 8-byte frame with length 3, command id 0xff and value 0, written without waiting
        // for any reply.
        val data = byteArrayOf(
            0xfa.toByte(), 0xaf.toByte(), 0xff.toByte(), 0xaa.toByte(), 3, 0xff.toByte(), 0, 1
        )

        BLEManager.writeCharacterData(
            BleConstants.UUID_UART_SERVICE,
            BleConstants.UUID_UART_CHARACTER_WRITE,
            data
        )
    }

    // --------------------------- Parse ---------------------------

    private fun parseDeviceInfo(data: ByteArray) = readData(data) {
        // Fields are read in order from index 6. Their widths in bytes are 1, 1, 4, 2, 1, 1, 4
        // (float), 1, 1, 2, 4, 4 and 2, so the payload is 28 bytes and the adjust and smoothing
        // bytes sit at indices 14 and 15.
        val hardwareVersion = it.readInt(1)
        val softwareVersion = it.readInt(1)

        val serialNumberOldVersion = it.readInt(4)
        val zeroValue = it.readInt(2)
        val adjustParam = it.readInt(1)
        val dataSmooth = it.readInt(1) == 1
        // ByteBuffer.float reads four bytes in the little-endian order set by readData.
        val calibrationCoefficient = it.float
        val chainCalibration = it.readInt(1) == 1
        val dataStorage = it.readInt(1) == 1
        val sysAvgPower = it.readInt(2)
        val sysRuntimeSeconds = it.readInt(4)
        val motionRuntimeSecond = it.readInt(4)
        val motionAvgPower = it.readInt(2)

        // On the wire the motion runtime comes before the motion average power, but the
        // constructor takes average first. The positional arguments map motionAvgPower to
        // personalAvgPower and motionRuntimeSecond to personalRuntimeSeconds.
        DeviceInfo(
            hardwareVersion,
            softwareVersion,
            serialNumberOldVersion,
            zeroValue,
            adjustParam,
            dataSmooth,
            calibrationCoefficient,
            chainCalibration,
            dataStorage,
            sysAvgPower,
            sysRuntimeSeconds,
            motionAvgPower,
            motionRuntimeSecond
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseDeviceInfo $it")
        // Completes only the current deferred. An ff frame that nobody requested just refreshes
        // deviceInfoFlow.
        readBasicInfoDeferred?.complete(it)
        _deviceInfoFlow.value = it
    }.onFailure {
        // A frame too short for this layout throws inside readData, so the waiting request fails
        // at once instead of at its timeout.
        readBasicInfoDeferred?.completeExceptionally(it)
        it.printStackTrace()
        LogHelper.loge(TAG, "parseDeviceInfo failed ${it.message}")
    }

    data class DeviceInfo(
        val hardwareVersion: Int,
        val softwareVersion: Int,
        @Deprecated(message = "读标准协议")
        val serialNumber: Int,
        val zeroValue: Int,
        val adjustParam: Int,
        val dataSmooth: Boolean,
        val calibrationCoefficient: Float,
        val chainCalibration: Boolean,
        val dataStorage: Boolean,
        private val sysAvgPower: Int,
        private val sysRuntimeSeconds: Int,
        private val personalAvgPower: Int,
        private val personalRuntimeSeconds: Int
    ) {
        // 系统平均功率
        val sysAvgPowerStr: String get() = String.format(Locale.US, "%dW", sysAvgPower)
        /**
         * Integer watts formatted with Locale.US, so 150 gives "150W".
         */
        val personalAvgPowerStr: String get() = String.format(Locale.US, "%dW", personalAvgPower)

        // 系统平均功率时间
        val sysRuntimeStr get() = DateUtil.formatTime(sysRuntimeSeconds)
        val personalRuntimeStr get() = DateUtil.formatTime(personalRuntimeSeconds)
    }

    private fun parseNotifyInfo(data: ByteArray) = readData(data) {
        // 0xff means no value and becomes null. Other values stay raw here, unlike
        // leftBalancePower, which halves them.
        val topbackLeftBalance = it.readInt(1).let { balance ->
            if (balance == 0xff) null else balance
        }
        val topbackLeftRideSmoothness = it.readInt(1).let { smoothness ->
            if (smoothness == 0xff) null else smoothness
        }
        val topbackRightRideSmoothness = it.readInt(1).let { smoothness ->
            if (smoothness == 0xff) null else smoothness
        }
        // get() returns a signed byte, so 0xF6 becomes -10 after toInt.
        val temperature = it.get()
        it.readInt(2) // 低功耗行驶距离
        // Two bytes are skipped first, then the four-byte time is masked to unsigned seconds.
        val systemTime = it.readInt(4).toLong() and 0xffffffffL

        NotifyInfo(
            topbackLeftBalance,
            topbackLeftRideSmoothness,
            topbackRightRideSmoothness,
            temperature.toInt(),
            systemTime
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseNotifyInfo $it")
        _notifyInfoFlow.value = it
    }.onFailure {
        it.printStackTrace()
        LogHelper.loge(TAG, "parseNotifyInfo failed ${it.message}")
    }

    data class NotifyInfo(
        val leftBalance: Int?,// 左平衡 百分比
        val leftRideSmooth: Int?,// 左平顺
        val rightRideSmooth: Int?,// 右平顺
        private val temperature: Int, // 温度
        private val timeSeconds: Long // 系统时间（秒）

    ) {
        /**
         * Caps the raw left value at 200, halves it and subtracts the result from 100, so raw 120
         * gives 100 - 60 = 40. The result is null when the left balance is missing.
         */
        val rightBalance get() = leftBalance?.let { (100 - it.coerceAtMost(200) / 2) }

        /**
         * The seconds are multiplied by 1000 to get epoch milliseconds. The time is shown in the
         * system zone and follows the device's 12/24-hour setting.
         */
        val formatTime: String
            get() = Instant.ofEpochMilli(timeSeconds * 1000).atZone(ZoneId.systemDefault())
                .format(if (DateFormat.is24HourFormat(CoreModule.application)) DateTimeFormatter.ofPattern(
                    "HH:mm:ss"
                ) else DateTimeFormatter.ofPattern("a h:mm:ss"))

        val formatTemperature: String get() = String.format(Locale.US, "%d℃", temperature)
    }

    private fun parseExtraInfo(data: ByteArray): Result<ExtraInfo> = readData(data) {
        // Layout from index 6: a 2-byte file count, 4-byte free space, heart-rate id and speed id
        // (2 bytes each), two state bytes, then the wheel diameter (2 bytes).
        val remainingCapacity = it.readInt(2)
        // ByteBuffer.int reads four little-endian bytes; the mask keeps the value unsigned.
        val remainingSpace = it.int.toLong() and 0xFFFFFFFFL
        // Id 0 means nothing is bound and becomes null, which is what unbindAntDevice checks.
        val heartRateId = it.readInt(2).let { id ->
            if (id == 0) null else id
        }
        val speedSensorId = it.readInt(2).let { id ->
            if (id == 0) null else id
        }
        val heartRateDeviceState = it.readInt(1)
        val speedDeviceState = it.readInt(1)
        // Both 0 and 0xffff mean no wheel diameter is reported.
        val wheelDiameter =
            it.readInt(2).let { id -> if (id == 0 || id == 0xffff) null else id } // 轮径

        // Argument order matters here: remainingSpace fills remainingBytes, and remainingCapacity
        // fills fitCount.
        ExtraInfo(
            remainingSpace,
            remainingCapacity,
            heartRateId,
            heartRateDeviceState,
            speedSensorId,
            speedDeviceState,
            wheelDiameter
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseExtraInfo $it")
        // Completes whichever extra-info request is waiting, then publishes the value that
        // searchedDevicesFlow combines with the scan list.
        readExtraInfoDeferred?.complete(it)
        _extraInfoFlow.value = it
    }.onFailure {
        readExtraInfoDeferred?.completeExceptionally(it)
        it.printStackTrace()
        LogHelper.loge(TAG, "parseExtraInfo failed ${it.message}")
    }

    data class ExtraInfo(
        val remainingBytes: Long, // 剩余容量
        val fitCount: Int, // 剩余空间（可存文件个数）
        val boundHeartRateDeviceId: Int?,
        val heartRateDeviceState: Int, // 0 - disconnect, 1 - connect
        val boundSpeedDeviceId: Int?,
        val speedDeviceState: Int, // 0 - disconnect, 1 - connect
        val wheelDiameter: Int?
    ) {
        val remainingSize get() = FileUtil.formatFileSize(remainingBytes)

        val hrConnected get() = heartRateDeviceState == 1
        val speedConnected get() = speedDeviceState == 1

        /**
         * null when no heart-rate device is bound; otherwise the state byte picks the connected or
         * the disconnected drawable.
         */
        val hrConnectStateDrawableRes
            get() = boundHeartRateDeviceId?.let {
                if (hrConnected) R.drawable.ic_connected_5 else R.drawable.ic_noconnection_5
            }

        val speedConnectStateDrawableRes
            get() = boundSpeedDeviceId?.let {
                if (speedConnected) R.drawable.ic_connected_5 else R.drawable.ic_noconnection_5
            }

        // 已绑定的设备 if deviceId != null
        fun boundDeviceInfo(deviceType: AntDeviceType) = when (deviceType) {
            // Returns the bound id paired with its connected flag, or null when no device of that
            // type is bound.
            AntDeviceType.SpeedSensor -> boundSpeedDeviceId?.let {
                it to speedConnected
            }

            AntDeviceType.HeartRateBelt -> boundHeartRateDeviceId?.let {
                it to hrConnected
            }
        }
    }

    private fun parseAntList(data: ByteArray) = runCatching {
        // Reads from index 4 itself, because the entry count comes from the length byte that
        // readData skips.
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(dataHeaderSize)
        // The length byte is the payload plus two, and the payload is one channel byte plus three
        // bytes per device. So a length of 9 gives (9 - 3) / 3 = 2 entries.
        val dataLen = (buffer.readInt(1) - 3) / 3
        buffer.readInt(1) // data identify, eg: 06
        val channelType = AntDeviceType(buffer.readInt(1)) // 通道类型
        // All state bytes come first, then all two-byte ids, in the same order. With two entries,
        // the states sit at indices 7 and 8 and the ids at 9-10 and 11-12.
        val connectStates = List(dataLen) { _ -> buffer.get() } // 连接状态
        val deviceIds = List(dataLen) { _ -> buffer.readInt(2) } // device id

        val deviceIdAndState = deviceIds.mapIndexedNotNull { index, deviceId ->
            val connectState = connectStates[index]
            // A state of 0xff drops that slot; any other state is passed on as a signed Int.
            if (connectState == 0xff.toByte()) null else deviceId to connectState.toInt()
        }

        LogHelper.logd(TAG, "parseAntList $deviceIdAndState")

        // If the frame throws before this line, the previous list stays in place, because
        // runCatching catches the error without logging it.
        _antDevicesInfoFlow.value = DeviceList(channelType, deviceIdAndState)
    }

    data class DeviceList(
        val deviceType: AntDeviceType, val devices: List<Pair<Int, Int>>
    )

    private inline fun <T> readData(data: ByteArray, block: (ByteBuffer) -> T): Result<T> {
        /**
         * Position 6 skips the four header bytes, the length byte and the command id, so every
         * parser starts at the payload.
         */
        val headerSize = dataHeaderSize + 2 // checksum + size of data
        val byteOrder = ByteOrder.LITTLE_ENDIAN

        return runCatching {
            val buffer = ByteBuffer.wrap(data).order(byteOrder)
            // Any underflow or other exception thrown by block becomes a failed Result, which the
            // caller's onFailure handles.
            buffer.position(headerSize)
            block(buffer)
        }
    }

    private fun getHeaderValid(data: ByteArray): Boolean {
        if (data.size < dataHeaderSize) return false
        for (i in 0 until dataHeaderSize) {
            if (data[i] != DATA_HEADER[i]) return false
        }

        return true
    }

    private fun getCheckSumValid(data: ByteArray): Boolean {
        // A frame needs the header plus two checksum bytes before indexing starts.
        if (data.size < dataHeaderSize + CHECK_SUM_SIZE) return false

        // The range ends at lastIndex - 2, the byte before the trailing checksum, which matches
        // size - 1 in buildSendData.
        val checkSum = data.checkSum(
            dataHeaderSize, data.lastIndex - CHECK_SUM_SIZE, CHECK_SUM_SIZE
        )
        // The last two bytes are read in ByteBuffer's default big-endian order, so trailing 0x01,
        // 0x2C read as 300.
        val dataCheckSum = ByteBuffer.wrap(data.takeLast(CHECK_SUM_SIZE).toByteArray()).short
        return checkSum.toShort() == dataCheckSum
    }
}
