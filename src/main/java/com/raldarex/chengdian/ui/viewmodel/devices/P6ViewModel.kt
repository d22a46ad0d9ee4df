/*
 * Controls a power meter over a BLE UART link. Outgoing commands are framed as a four-byte header,
 * a length byte, a command id, a payload and a checksum, then written to the 6e400002
 * characteristic. Incoming frames from two notify characteristics are checked and dispatched by
 * the command byte at index 5. Setup runs as a callback chain: enable notifications, read the
 * standard Device Information and Battery characteristics, then send the clock and request basic
 * and extra info. A request that needs a reply stores a fresh CompletableDeferred before writing,
 * and the matching parser completes it while also publishing the decoded value to a StateFlow.
 */
package com.raldarex.chengdian.ui.viewmodel.devices

import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.base.ContextProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ble.INotifyDataCallback
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.extensions.SingleLiveEvent
import com.raldarex.chengdian.extensions.checkSum
import com.raldarex.chengdian.extensions.readInt
import com.raldarex.chengdian.extensions.safeToInt
import com.raldarex.chengdian.extensions.toByteArray
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.helpers.FileUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.page.devices.p6.AntDeviceItem
import com.raldarex.chengdian.ui.page.devices.p6.AntDeviceListItem
import com.raldarex.chengdian.ui.page.devices.p6.AntDeviceType
import com.raldarex.chengdian.ui.page.devices.p6.getTypeInt
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.tlz.andexts.toHexString
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

class P6ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "P6ViewModel"
        /**
         * Every frame written here, and every frame getHeaderValid accepts, starts with these four
         * bytes.
         */
        private val DATA_HEADER = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte())
        private val DATA_HEADER_SIZE = DATA_HEADER.size
        /**
         * Default bound in milliseconds for runCatchingWithTimeout.
         */
        private const val DEFAULT_CMD_TIMEOUT = 5_000L
        /**
         * Trailing checksum length used by buildSendData and getCheckSumValid; the hand-built
         * frames further down end with one byte instead.
         */
        private const val CHECK_SUM_SIZE = 2
    }

    /**
     * Set just before a basic-info request is written and completed by parseDeviceInfo on the next
     * 0xff frame, whoever asked for it; a newer request overwrites an older one.
     */
    private var readBasicInfoDeferred: CompletableDeferred<DeviceInfo>? = null
    /**
     * Same pattern for extra info: completed by parseExtraInfo on the next 0x04 frame.
     */
    private var readExtraInfoDeferred: CompletableDeferred<ExtraInfo>? = null

    /**
     * Text form of bytes 6–7 of an 0x01 frame, low byte first; cdc takes byte 8 of the same frame.
     */
    val power = MutableLiveData("0")
    val cdc = MutableLiveData(0)
    val speed = MutableLiveData("--")
    /**
     * -1 stands for a raw 0xff, meaning the device reported no balance value.
     */
    val leftBalancePower = MutableLiveData(-1)

    /**
     * Filled by readBatterLevel with the first byte clamped to 0..100.
     */
    var batteryLevel = MutableLiveData("--")

    /**
     * left/right
     */
    val rideSmoothParam = MutableLiveData("--")
    /**
     * Half of raw byte 14 of an 0xff frame; setPowerMeterLiteParam doubles the value before
     * sending, so 100f travels as 200.
     */
    val adjustParamLite = MutableLiveData(100f)
    val dataSmoothTrigger = MutableLiveData(false)

    /**
     * True when byte 8 of an 0x03 frame equals 7.
     */
    val zeroCalibrationResult = SingleLiveEvent<Boolean>()

    /**
     * Writes command 0x13 only when the state differs. While deviceInfoFlow is still null the
     * comparison is always unequal, so the write goes out but the flow stays null.
     */
    fun setChainCalibrationSwitch(switchOn: Boolean) {
        viewModelScope.launch {
            if (deviceInfoFlow.value?.chainCalibration != switchOn) {
                _deviceInfoFlow.value = _deviceInfoFlow.value?.copy(chainCalibration = switchOn)
                setBasicSwitch(0x13, switchOn)
            }
        }
    }

    /**
     * Same as above with command 0x12.
     */
    fun setDataStorageSwitch(switchOn: Boolean) {
        viewModelScope.launch {
            if (deviceInfoFlow.value?.dataStorage != switchOn) {
                _deviceInfoFlow.value = _deviceInfoFlow.value?.copy(dataStorage = switchOn)
                setBasicSwitch(0x12, switchOn)
            }
        }
    }

    /**
     * Sends command 0x16 with the value as a little-endian short, for example 2096 (0x0830) goes
     * out as 0x30 0x08. It then waits for the next 0x04 frame, which also refreshes extraInfoFlow.
     * A failure or timeout is only logged.
     */
    fun setCircumferenceValue(value: Short) {
        viewModelScope.launch {
            runCatchingWithTimeout {
                readExtraInfoDeferred = CompletableDeferred()
                val data = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array()
                sendData(0x16, data).getOrThrow()
                readExtraInfoDeferred!!.await()
            }.onFailure {
                LogHelper.loge(TAG, "setCircumferenceValue ${value.toInt()} failed:${it.message}")
            }
        }
    }

    /**
     * Latest 0x06 search result; null before any search and after a successful unbind.
     */
    private val _antDevicesInfoFlow = MutableStateFlow<DeviceList?>(null)

    fun searchAntDevices(deviceType: AntDeviceType) {
        searchDevices(deviceType.getTypeInt())
    }

    /**
     * Command 0x10 with 0x02 stops the scan that searchDevices starts with 0x01; the write's
     * Result is ignored.
     */
    fun stopSearchAntDevice() {
        viewModelScope.launch {
            sendData(0x10, byteArrayOf(0x02))
        }
    }

    /**
     * Emits only once a list for this device type has arrived, because mapNotNull drops null and
     * other-type lists. Each later list or extra-info change re-emits, and an item is flagged when
     * its id equals the bound id, for example bound (300, true) marks the entry with id 300.
     */
    fun searchedDevicesFlow(deviceType: AntDeviceType): Flow<List<AntDeviceListItem>> = _antDevicesInfoFlow
        .mapNotNull { it?.takeIf { list -> list.deviceType == deviceType }?.devices }
        .combine(_extraInfoFlow) { devices, extraInfo ->
            val boundDevice = extraInfo?.boundDeviceInfo(deviceType)
            devices.map { (id, state) ->
                AntDeviceListItem(AntDeviceItem(id, state), boundDevice?.first == id)
            }
        }

    /**
     * Action 1 with a 10-second limit. If the echoed connected flag is false, require throws and
     * mapCatching turns that into a failed Result.
     */
    suspend fun connectAntDevice(device: AntDeviceItem, deviceType: AntDeviceType) =
        setAntDeviceConnectState(device, deviceType, 1, 10_000).mapCatching { extraInfo ->
            require(
                when (deviceType) {
                    AntDeviceType.SpeedSensor -> extraInfo.speedConnected
                    AntDeviceType.HeartRateBelt -> extraInfo.hrConnected
                }
            )
        }

    /**
     * Action 0; succeeds only when the echoed flag for the type reads false.
     */
    suspend fun disconnectAntDevice(device: AntDeviceItem, deviceType: AntDeviceType) =
        setAntDeviceConnectState(device, deviceType, 0).mapCatching { extraInfo ->
            require(
                !when (deviceType) {
                    AntDeviceType.SpeedSensor -> extraInfo.speedConnected
                    AntDeviceType.HeartRateBelt -> extraInfo.hrConnected
                }
            )
        }

    /**
     * Action 2; succeeds when the bound id comes back null (the device sent 0), and then clears
     * the cached search list.
     */
    suspend fun unbindAntDevice(device: AntDeviceItem, deviceType: AntDeviceType) =
        setAntDeviceConnectState(device, deviceType, 2).mapCatching { extraInfo ->
            require(
                when (deviceType) {
                    AntDeviceType.SpeedSensor -> extraInfo.boundSpeedDeviceId
                    AntDeviceType.HeartRateBelt -> extraInfo.boundHeartRateDeviceId
                } == null
            )
            _antDevicesInfoFlow.value = null
        }

    /**
     * Set from decoded 0xff frames and also changed locally by the switch setters.
     */
    private val _deviceInfoFlow = MutableStateFlow<DeviceInfo?>(null)
    val deviceInfoFlow = _deviceInfoFlow.asStateFlow()
    private val _notifyInfoFlow = MutableStateFlow<NotifyInfo?>(null)
    val notifyInfoFlow = _notifyInfoFlow.asStateFlow()
    private val _extraInfoFlow = MutableStateFlow<ExtraInfo?>(null)
    val extraInfoFlow = _extraInfoFlow.asStateFlow()

    /**
     * Command 0x11 with 0x01; the Result holds the ExtraInfo from the next 0x04 frame.
     */
    suspend fun clearStorage() = runCatchingWithTimeout {
        readExtraInfoDeferred = CompletableDeferred()
        sendData(0x11, byteArrayOf(0x01)).getOrThrow()
        readExtraInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "clearStorage failed ${it.message}")
    }

    /**
     * Command 0x15 with 0x01; the Result holds the DeviceInfo from the next 0xff frame.
     */
    suspend fun resetData() = runCatchingWithTimeout {
        readBasicInfoDeferred = CompletableDeferred()
        sendData(0x15, byteArrayOf(0x01)).getOrThrow()
        readBasicInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "resetData failed ${it.message}")
    }

    /**
     * Only when the UART service was discovered does the setup chain start; otherwise none of the
     * later reads or requests run.
     */
    override fun initDeviceDataInfo() {
        for (item in BLEManager.serviceList) {
            when (item.uuid.toString().lowercase()) {
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e" -> registerUARTNotify()
            }
        }
    }

    /**
     * The lambda passed after the callback starts the next step, registering the 6E400004
     * characteristic.
     */
    private fun registerUARTNotify() {
        BLEManager.registerNotify(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleNotifyData("6e400003-b5a3-f393-e0a9-e50e24dcca9e", data)
                }
            },
            { registerUARTReadWrite() }
        )
    }

    /**
     * Both notify characteristics feed handleNotifyData; the characteristic id is used only in the
     * log line.
     */
    private fun registerUARTReadWrite() {
        BLEManager.registerNotify(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    handleNotifyData("6E400004-B5A3-F393-E0A9-E50E24DCCA9E", data)
                }
            },
            { readHardwareVersion() }
        )
    }

    /**
     * Frame layout: bytes 0–3 header, 4 length, 5 command id, payload from 6, last two bytes
     * checksum. The checksum check needs at least 6 bytes, so data[5] exists by the time it is
     * read. Unknown command bytes are ignored.
     */
    private fun handleNotifyData(characterId: String, data: ByteArray) {
        LogHelper.logd(TAG, "$characterId notify:${ByteUtil.byteArrayToHexString(data)}")
        if (!getHeaderValid(data)) {
            LogHelper.logd(TAG, "header invalid")
            return
        }
        if (!getCheckSumValid(data)) {
            LogHelper.logd(TAG, "header checkSum invalid")
            return
        }
        val commandByte = data[5].toHexString()
        when (commandByte) {
            "ff" -> {
                // Bytes 14 and 15 are the adjustParam and dataSmooth fields that parseDeviceInfo
                // reads. They are posted here separately for the LiveData observers.
                adjustParamLite.postValue(ByteUtil.getUnsigned8Bit(data[14]) / 2f)
                dataSmoothTrigger.postValue(data[15].safeToInt() == 1)
                parseDeviceInfo(data)
            }

            "01" -> {
                val powerValue = (data[6].safeToInt() + (data[7].safeToInt() shl 8)).toString()
                val cdcValue = data[8].safeToInt()
                power.postValue(powerValue)
                cdc.postValue(cdcValue)
            }

            "02" -> {
                // The raw value is capped at 200 and halved, so raw 100 gives 50.
                val leftBalance = if (data[6].toHexString() == "ff") {
                    -1
                } else data[6].safeToInt().coerceAtMost(200) / 2
                leftBalancePower.postValue(leftBalance)
                // Each side is halved the same way; if either side is missing, both are shown as
                // "--/--".
                val leftRide = if (data[7].toHexString() == "ff") "--" else (data[7].safeToInt() / 2).toString()
                val rightRide = if (data[8].toHexString() == "ff") "--" else (data[8].safeToInt() / 2).toString()
                val rideSmooth = if (leftRide == "--" || rightRide == "--") {
                    "--/--"
                } else "$leftRide/$rightRide"
                rideSmoothParam.postValue(rideSmooth)

                // The same payload is decoded again into NotifyInfo for notifyInfoFlow.
                parseNotifyInfo(data)
            }

            "03" -> {
                zeroCalibrationResult.postValue(data[8].safeToInt() == 7)
            }

            "06" -> {
                parseAntList(data)
            }

            "04" -> {
                parseExtraInfo(data)
            }
        }
    }

    /**
     * Reads the standard Hardware Revision String of the Device Information service. Both trailing
     * lambdas hand on to readSoftWareVersion.
     */
    private fun readHardwareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a27-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    // String(ByteArray) decodes with the platform default charset.
                    val version = String(data)
                    hardwareVersion.postValue(version)
                }
            },
            { readSoftWareVersion() },
            { readSoftWareVersion() }
        )
    }

    /**
     * Reads the Software Revision String. The text is posted and also passed to
     * checkSoftwareVersion, and the lambda then moves on to the battery read.
     */
    private fun readSoftWareVersion() {
        BLEManager.readCharacterData(
            "0000180a-0000-1000-8000-00805f9b34fb",
            "00002a28-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    val version = String(data)
                    softwareVersion.postValue(version)
                    checkSoftwareVersion(version)
                }
            },
            { readBatterLevel() }
        )
    }

    /**
     * Reads the standard Battery Level characteristic, then starts the command phase.
     */
    private fun readBatterLevel() {
        BLEManager.readCharacterData(
            "0000180f-0000-1000-8000-00805f9b34fb",
            "00002a19-0000-1000-8000-00805f9b34fb",
            object : INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    batteryLevel.postValue(
                        data[0].safeToInt().coerceAtMost(100).coerceAtLeast(0).toString()
                    )
                }
            },
            { readPowerMeterBasicInfo() }
        )
    }

    /**
     * Runs the three requests one after another in a single coroutine, each waiting for its reply
     * or timeout. Each returns a Result instead of throwing, so a failed step is logged and the
     * next still runs.
     */
    private fun readPowerMeterBasicInfo() = viewModelScope.launch {
        sendTime()
        readBasicInfo()
        readExtraInfo()
    }

    /**
     * Six-byte payload for command 0x14: epoch seconds as an unsigned 32-bit value, then two zone
     * bytes. put(ByteArray) copies bytes as given, so the byte order of the timestamp comes from
     * toByteArray, not from the buffer's LITTLE_ENDIAN setting.
     */
    private suspend fun sendTime() = runCatchingWithTimeout {
        val timeStamp = (System.currentTimeMillis() / 1000).toUInt()
        val zoneInfo = DateUtil.getTimeZone()
        val data = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
            .put(timeStamp.toInt().toByteArray())
            .put(zoneInfo.first.toByte())
            .put(zoneInfo.second.toByte())
            .array()
        sendData(0x14, data).getOrThrow()
    }.onFailure {
        LogHelper.loge(TAG, "sendTime failed:${it.message}")
    }

    /**
     * Command 0x09 with one zero byte; the reply is an 0xff frame.
     */
    private suspend fun readBasicInfo() = runCatchingWithTimeout {
        val data = byteArrayOf(0x00.toByte())
        readBasicInfoDeferred = CompletableDeferred()
        sendData(0x09, data).getOrThrow()
        readBasicInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "readBasicInfo failed:${it.message}")
    }

    /**
     * Command 0x0F with one zero byte; the reply is an 0x04 frame.
     */
    private suspend fun readExtraInfo() = runCatchingWithTimeout {
        val data = byteArrayOf(0x00.toByte())
        readExtraInfoDeferred = CompletableDeferred()
        sendData(0x0F, data).getOrThrow()
        readExtraInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "readExtraInfo failed:${it.message}")
    }

    /**
     * No reply is awaited; the callers store the new switch state in deviceInfoFlow before the
     * write.
     */
    private suspend fun setBasicSwitch(id: Int, switchOn: Boolean) = runCatchingWithTimeout {
        sendData(id, byteArrayOf(if (switchOn) 0x01 else 0x00)).getOrThrow()
    }.onFailure {
        LogHelper.loge(TAG, "setBasicSwitch $id,$switchOn failed: ${it.message}")
    }

    /**
     * Payload is 0x01 followed by the type code; any results arrive later as 0x06 frames handled
     * by parseAntList.
     */
    private fun searchDevices(type: Int) = viewModelScope.launch {
        runCatchingWithTimeout {
            sendData(0x10, byteArrayOf(0x01, type.toByte())).getOrThrow()
        }.onFailure {
            LogHelper.loge(TAG, "searchDevices $type failed:${it.message}")
        }
    }

    /**
     * Four-byte payload for command 0x17: action, type code, then the device id as a little-endian
     * short. For example, action 1 with id 300 sends 01, type, 2C, 01. The reply is awaited as an
     * 0x04 frame.
     */
    private suspend fun setAntDeviceConnectState(
        device: AntDeviceItem, deviceType: AntDeviceType, action: Int, timeoutMills: Long = 5_000L
    ) = runCatchingWithTimeout(timeoutMills) {
        readExtraInfoDeferred = CompletableDeferred()
        val data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            .put(action.toByte())
            .put(deviceType.getTypeInt().toByte())
            .putShort(device.id.toShort())
            .array()
        sendData(0x17, data).getOrThrow()
        readExtraInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "setAntDeviceConnectState $device $action failed:${it.message}")
    }

    /**
     * withTimeout throws TimeoutCancellationException when the limit passes. runCatching turns
     * that, like any other exception, into a failed Result for the caller.
     */
    private suspend fun <T> runCatchingWithTimeout(timeoutMills: Long = DEFAULT_CMD_TIMEOUT, block: suspend CoroutineScope.() -> T): Result<T> {
        return runCatching {
            withTimeout(timeoutMills) {
                block(this)
            }
        }
    }

    /**
     * Returns a Result; callers inside runCatchingWithTimeout call getOrThrow so that a failed
     * write ends the block before any await.
     */
    private suspend fun sendData(id: Int, data: ByteArray) = runCatching {
        val sendData = buildSendData(id, data)
        BLEManager.writeDataSuspend(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            sendData
        )
    }

    /**
     * Frame length is data.size + 8. For one data byte: header, length byte 3 (data.size + 2), id,
     * the byte, then a two-byte checksum, 9 bytes in all.
     */
    private fun buildSendData(id: Int, data: ByteArray): ByteArray {
        val sum = 1 + 1 + data.size + 2
        val size = (DATA_HEADER_SIZE + sum).toUShort()
        val byteBuffer = ByteBuffer
            .allocate(size.toInt())
            .put(DATA_HEADER)   // header
            .put((sum - 2).toByte())// length
            .put(id.toByte())   // id
            .put(data)

        val checkOffset = DATA_HEADER_SIZE
        // For the 9-byte example this gives 6, the index of the last byte before the checksum.
        // getCheckSumValid passes the same value (lastIndex - 2) when verifying.
        val checkSize = size.toInt() - CHECK_SUM_SIZE - 1
        val check = byteBuffer.array().checkSum(checkOffset, checkSize, CHECK_SUM_SIZE)
        // The buffer's order was never set, so putShort writes big-endian; getCheckSumValid reads
        // the received checksum big-endian too.
        byteBuffer.putShort(check.toShort())      // checkSum
        return byteBuffer.array()
    }

    /**
     * Hand-built frame written directly, with no Result or timeout: length 3, id 0x02, data 0, and
     * one trailing byte equal to 3 + 2 + 0.
     */
    fun zeroCalibrationForPowerMeter() {
        val data = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xaa.toByte(), 0x03, 0x02, 0x00, (3 + 2).toByte())
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e", data
        )
    }

    fun setPowerMeterLiteParam(param: Float) {
        val data = ByteArray(8)
        data[0] = 0xFA.toByte()
        data[1] = 0xAF.toByte()
        data[2] = 0xFF.toByte()
        data[3] = 0xaa.toByte()
        data[4] = 0x03
        data[5] = 0x07
        // The parameter is doubled into one byte. The trailing byte is the sum of length, id and
        // value; signed byte arithmetic gives the same low byte, so param 100f yields 200 (0xC8)
        // and 3 + 7 + 200 = 210 (0xD2).
        data[6] = (2 * param).toInt().toByte()
        data[7] = (3 + 7 + data[6]).toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e", data
        )
    }

    fun setPowerMeterDataSmoothEnable(enable: Boolean) {
        val data = ByteArray(8)
        data[0] = 0xFA.toByte()
        data[1] = 0xAF.toByte()
        data[2] = 0xFF.toByte()
        data[3] = 0xaa.toByte()
        data[4] = 0x03
        // Same frame shape as above with id 0x08 and a 0/1 flag; the trailing byte is 3 + 8 +
        // flag.
        data[5] = 0x08
        data[6] = if (enable) {
            1
        } else 0
        data[7] = (3 + 8 + data[6]).toByte()
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e", data
        )
    }

    fun forceSleepPowerMeter() {
        // Hand-built frame with id 0xFF, data 0 and trailing byte 0x01, written without awaiting a
        // reply.
        val data = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xaa.toByte(), 0x03, 0xFF.toByte(), 0x00, 0x01)
        BLEManager.writeCharacterData(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e", data
        )
    }

    /**
     * Payload offsets from byte 6: versions at 6 and 7, serial 8–11, zero value 12–13, adjustParam
     * 14, smoothing 15, float coefficient 16–19, chain 20, storage 21, system average 22–23,
     * system runtime 24–27, personal runtime 28–31, personal average 32–33.
     */
    private fun parseDeviceInfo(data: ByteArray) = readData(data) {
        val hardwareVersion = it.readInt(1)
        val softwareVersion = it.readInt(1)
        val serialNumber = it.readInt(4)
        val zeroValue = it.readInt(2)
        val adjustParam = it.readInt(1)
        val dataSmooth = it.readInt(1) == 1
        val calibrationCoefficient = it.getFloat()
        val chainCalibration = it.readInt(1) == 1
        val dataStorage = it.readInt(1) == 1
        val sysAvgPower = it.readInt(2)
        val sysRuntimeSeconds = it.readInt(4)
        val personalRuntimeSeconds = it.readInt(4)
        val personalAvgPower = it.readInt(2)

        // The wire order puts runtime before average, but the arguments follow the constructor's
        // order (average, then runtime), so each value lands in the right field.
        DeviceInfo(
            hardwareVersion,
            softwareVersion,
            serialNumber,
            zeroValue,
            adjustParam,
            dataSmooth,
            calibrationCoefficient,
            chainCalibration,
            dataStorage,
            sysAvgPower,
            sysRuntimeSeconds,
            personalAvgPower,
            personalRuntimeSeconds
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseDeviceInfo $it")
        readBasicInfoDeferred?.complete(it)
        _deviceInfoFlow.value = it
    }.onFailure {
        // Completing exceptionally makes a waiting request fail at once instead of running out its
        // timeout.
        readBasicInfoDeferred?.completeExceptionally(it)
        it.printStackTrace()
        LogHelper.loge(TAG, "parseDeviceInfo failed ${it.message}")
    }

    /**
     * Offsets from byte 6: left balance, left and right smoothness, and temperature at 6–9, two
     * ignored bytes at 10–11, and epoch seconds at 12–15. A raw 0xFF becomes null.
     */
    private fun parseNotifyInfo(data: ByteArray) = readData(data) {
        val leftBalance = it.readInt(1).takeUnless { v -> v == 0xFF }
        val leftRideSmooth = it.readInt(1).takeUnless { v -> v == 0xFF }
        val rightRideSmooth = it.readInt(1).takeUnless { v -> v == 0xFF }
        val temperature = it.readInt(1)
        val padding = it.readInt(2)
        val timestamp = it.readInt(4).toUInt().toLong()

        NotifyInfo(
            leftBalance,
            leftRideSmooth,
            rightRideSmooth,
            temperature,
            timestamp
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseNotifyInfo $it")
        _notifyInfoFlow.value = it
    }.onFailure {
        it.printStackTrace()
        LogHelper.loge(TAG, "parseNotifyInfo failed ${it.message}")
    }

    /**
     * Offsets from byte 6: FIT count 6–7, unsigned free bytes 8–11, bound heart-rate id 12–13,
     * bound speed id 14–15, their states at 16 and 17, and wheel value 18–19. An id of 0 becomes
     * null.
     */
    private fun parseExtraInfo(data: ByteArray) = readData(data) {
        val fitCount = it.readInt(2)
        val remainingBytes = it.getInt().toUInt().toLong()
        val boundHeartRateDeviceId = it.readInt(2).takeUnless { id -> id == 0 }
        val boundSpeedDeviceId = it.readInt(2).takeUnless { id -> id == 0 }
        val boundHeartRateConnectedState = it.readInt(1)
        val boundSpeedConnectedState = it.readInt(1)
        // Both 0 and 65535 are treated as unset.
        val wheelDiameter = it.readInt(2).takeUnless { id -> id == 0 || id == 65535 }

        ExtraInfo(
            remainingBytes,
            fitCount,
            boundHeartRateDeviceId,
            boundHeartRateConnectedState,
            boundSpeedDeviceId,
            boundSpeedConnectedState,
            wheelDiameter
        )
    }.onSuccess {
        LogHelper.logd(TAG, "parseExtraInfo $it")
        readExtraInfoDeferred?.complete(it)
        _extraInfoFlow.value = it
    }.onFailure {
        readExtraInfoDeferred?.completeExceptionally(it)
        it.printStackTrace()
        LogHelper.loge(TAG, "parseExtraInfo failed ${it.message}")
    }

    /**
     * Starts at the length byte (offset 4). The payload after the id is one type byte plus three
     * bytes per device, so length 9 gives (9 - 3) / 3 = 2 devices: states at 7–8, ids at 9–10 and
     * 11–12.
     */
    private fun parseAntList(data: ByteArray) = readData(data, DATA_HEADER_SIZE) {
        val size = (it.readInt(1) - 3) / 3
        it.readInt(1) // command id
        val deviceType = AntDeviceType(it.readInt(1))
        // get() returns a signed byte, so a raw 0xFF shows up as -1 and that entry is dropped
        // below.
        val connectedStates = (0 until size).map { _ -> it.get() }
        val ids = (0 until size).map { _ -> it.readInt(2) }
        val devices = ids
            .withIndex()
            .mapNotNull { (index, id) ->
                val state = connectedStates[index]
                if (state.toInt() == -1) {
                    null
                } else {
                    id to state.toInt()
                }
            }
        LogHelper.logd(TAG, "parseAntList $devices")
        _antDevicesInfoFlow.value = DeviceList(deviceType, devices)
    }

    /**
     * 读取数组
     *
     * 依据尺寸读取值
     * 例如 readInt(2) => 读取2个byte，并转换为int型数字，字节序为小端
     *
     * @param data 数据原始数组
     * @param offset 读取起始位置
     * @param block 在ByteBuffer中读取数据的block
     * @return 返回读取到的值
     */
    private fun <T> readData(data: ByteArray, offset: Int = DATA_HEADER_SIZE + 2, block: (ByteBuffer) -> T) = runCatching {
        // The default offset 6 skips the header, length and id. Reading past the end throws
        // BufferUnderflowException, which runCatching turns into a failed Result.
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).apply {
            position(offset)
        }.run {
            block(this)
        }
    }

    /**
     * Input shorter than the header is rejected before indexing.
     */
    private fun getHeaderValid(data: ByteArray): Boolean {
        if (data.size < DATA_HEADER_SIZE) {
            return false
        }
        for (i in 0 until DATA_HEADER_SIZE) {
            if (data[i] != DATA_HEADER[i]) {
                return false
            }
        }
        return true
    }

    private fun getCheckSumValid(data: ByteArray): Boolean {
        // Fewer than 6 bytes is rejected; the same bound also makes data[5] in handleNotifyData
        // readable.
        if (data.size < DATA_HEADER_SIZE + CHECK_SUM_SIZE) {
            return false
        }
        val checkValue = data.checkSum(
            DATA_HEADER_SIZE,
            data.lastIndex - CHECK_SUM_SIZE,
            CHECK_SUM_SIZE
        ).toShort()

        val check = ByteBuffer.wrap(data.takeLast(CHECK_SUM_SIZE).toByteArray()).getShort()
        return checkValue == check
    }

    /**
     * The power and runtime fields are private and are exposed only through the formatted getters.
     */
    data class DeviceInfo(
        val hardwareVersion: Int,
        val softwareVersion: Int,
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
        private val personalRuntimeSeconds: Int,
    ) {
        /**
         * For example, 250 formats as "250W".
         */
        fun getSysAvgPowerStr() = String.format(Locale.US, "%dW", sysAvgPower)
        fun getPersonalAvgPowerStr() = String.format(Locale.US, "%dW", personalAvgPower)

        fun getSysRuntimeStr() = DateUtil.formatTime(sysRuntimeSeconds)
        fun getPersonalRuntimeStr() = DateUtil.formatTime(personalRuntimeSeconds)
    }

    data class NotifyInfo(
        val leftBalance: Int?,
        val leftRideSmooth: Int?,
        val rightRideSmooth: Int?,
        private val temperature: Int,
        private val timeSeconds: Long
    ) {
        /**
         * Derived from the raw left value, not the halved one: raw 100 gives 100 - 50 = 50. Null
         * when the left value is missing.
         */
        val rightBalance: Int?
            get() = leftBalance?.let { 100 - it.coerceAtMost(200) / 2 }
        val formatTime: String
            get() {
                // The pattern follows the system 24-hour setting, for example "15:05:09" or "PM
                // 3:05:09".
                val pattern = if (DateFormat.is24HourFormat(ContextProvider.applicationContext)) "HH:mm:ss" else "a h:mm:ss"
                val formatter = DateTimeFormatter.ofPattern(pattern)
                // The device sends seconds; Instant.ofEpochMilli needs milliseconds, hence the
                // factor of 1000.
                return Instant.ofEpochMilli(timeSeconds * 1000)
                    .atZone(ZoneId.systemDefault())
                    .format(formatter)
            }
        val formatTemperature: String
            get() = String.format(Locale.US, "%d℃", temperature)
    }

    /**
     * A state value of 1 means connected; any other value reads as not connected.
     */
    data class ExtraInfo(
        /** 剩余空间 byte */
        val remainingBytes: Long,
        val fitCount: Int,
        val boundHeartRateDeviceId: Int?,
        val heartRateDeviceState: Int,
        val boundSpeedDeviceId: Int?,
        val speedDeviceState: Int,
        val wheelDiameter: Int?,
    ) {
        val remainingSize: String
            get() = FileUtil.formatFileSize(remainingBytes)
        val hrConnected: Boolean
            get() = heartRateDeviceState == 1
        val speedConnected: Boolean
            get() = speedDeviceState == 1
        /**
         * Null when no heart-rate device is bound, so the caller shows no icon.
         */
        fun getHrConnectStateDrawableRes() = when {
            boundHeartRateDeviceId == null -> null
            hrConnected -> R.drawable.ic_connected_5
            else -> R.drawable.ic_noconnection_5
        }

        fun getSpeedConnectStateDrawableRes() = when {
            boundSpeedDeviceId == null -> null
            speedConnected -> R.drawable.ic_connected_5
            else -> R.drawable.ic_noconnection_5
        }

        /**
         * Pair of bound id and connected flag, or null when nothing of that type is bound.
         */
        fun boundDeviceInfo(deviceType: AntDeviceType) = when (deviceType) {
            AntDeviceType.SpeedSensor -> boundSpeedDeviceId?.to(speedConnected)
            AntDeviceType.HeartRateBelt -> boundHeartRateDeviceId?.to(hrConnected)
        }
    }

    /**
     * Each pair is (id, state), holding only entries whose state byte was not 0xFF.
     */
    data class DeviceList(
        val deviceType: AntDeviceType,
        val devices: List<Pair<Int, Int>>
    )
}
