/*
 * Drives one BLE device service. resolve must find three characteristics before initialize
 * subscribes to two of them, writes the clock, and runs a startup sequence in a coroutine. Live
 * data notifications are parsed into notifyDataFlow, while command replies from the other
 * characteristic are pushed into _setResultFlow for request/response commands to await. Set
 * commands are 0x6E frames holding a 16-bit opcode and a 16-bit argument; their replies are 0x6F
 * frames that echo the opcode with an ACK byte and four value bytes. Read results and successful
 * writes are mirrored into state flows, and onInvalidated drops the characteristics and cancels
 * pending work.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.ExtraInfo
import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.ext.uByte
import com.quarovik.oblebex.ble.nordic.ext.uInt
import com.quarovik.oblebex.ble.nordic.ext.uShort
import com.quarovik.oblebex.ble.nordic.ext.readInt
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TimeZone
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.ktx.suspend

/**
 * The methods given here serve the public commands; initialize and its startup reads use the
 * instance passed to initialize instead.
 */
internal class P2PrimaryProtoImpl(
    private val methods: BleManagerMethods
) : AbsPrimaryProtoService(), P2PrimaryProto {
    companion object {
        private const val TAG = "P2PrimaryProtoImpl"
        /**
         * Default time in milliseconds that writeDataWithResult passes on as the wait for a reply.
         */
        private const val AWAIT_TIMEOUT = 5000L

        /**
         * Status byte a set reply must carry after the echoed opcode. Any other value, BYTE_NAK
         * included, fails the command.
         */
        const val BYTE_ACK: Byte = 0x06
        const val BYTE_NAK: Byte = 0x15

        /**
         * Request ids framed by buildSendData. A request and its reply use different ids: device
         * info asks with 0x09 and expects a reply with 0xFF.
         */
        private const val ID_READ_DEVICE_INFO: Byte = 0x09
        private const val ID_SET_DATA_STORAGE: Byte = 0x12
        private const val ID_READ_EXTRA_INFO: Byte = 0x0F
        private const val ID_RESET_DATA: Byte = 0x15

        /**
         * Frame id of every set command. The same value is also expected as the first byte inside
         * the reply payload.
         */
        private const val ID_SET: Byte = 0x6E

        /**
         * Opcodes are written as the first little-endian short of a set frame and must be echoed
         * back in the reply.
         */
        private val OP_CODE_START_NOTIFY: UShort = 0x00u
        private val OP_CODE_SET_LEFT: UShort = 0x01u
        private val OP_CODE_GET_ADJUST_PARAM: UShort = 0x02u
        private val OP_CODE_SET_ADJUST_PARAM: UShort = 0x03u
        private val OP_CODE_FORCE_SLEEP: UShort = 0x04u
        private val OP_CODE_GET_PEAK_POWER_DISTRIBUTION: UShort = 0x05u
        private val OP_CODE_SET_PEAK_POWER_DISTRIBUTION: UShort = 0x06u
        private val OP_CODE_GET_POSE_TRANSITION_TIME: UShort = 0x07u
        private val OP_CODE_SET_POSE_TRANSITION_TIME: UShort = 0x08u
        private val OP_CODE_SET_HIGH_LEVEL_DATA_SWITCH: UShort = 0x10u

        /**
         * Reply and notification ids are checked against ProtocolData.id before a payload is
         * parsed.
         */
        private const val ID_SET_RESULT: Byte = 0x6F
        private const val ID_RESULT_EXTRA_INFO: Byte = 0x04
        private const val ID_RESULT_DEVICE_INFO: Byte = 0xFF.toByte()
        private const val ID_NOTIFY_DATA: Byte = 0x64
    }

    override val id: UUID = Constraints.UUID_UART_SERVICE
    /**
     * Filled by resolve and cleared by onInvalidated. initialize hands these to the notification
     * setup, so resolve must have returned true first.
     */
    private var readWriteCharacteristics: BluetoothGattCharacteristic? = null
    private var notifyCharacteristics: BluetoothGattCharacteristic? = null
    internal var writeCharacteristics: BluetoothGattCharacteristic? = null

    /**
     * With a SupervisorJob, a failing child does not cancel the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob())

    // 主数据流
    override val notifyDataFlow = MutableStateFlow(P2NotifyData())
    /**
     * Each stays null until the first successful read or set. notifyDataFlow, by contrast, starts
     * from a default P2NotifyData.
     */
    override val adjustParam = MutableStateFlow<Float?>(null)
    override val peakPowerDistributionRadio = MutableStateFlow<Int?>(null)
    override val poseTransitionTime = MutableStateFlow<Int?>(null)
    override val deviceInfoFlow = MutableStateFlow<DeviceInfo?>(null)
    override val extraInfoFlow = MutableStateFlow<ExtraInfo?>(null)
    /**
     * Carries raw reply payloads. With no replay, a reply emitted while nothing collects is lost.
     * Up to 10 values are buffered for slow collectors, with the oldest dropped beyond that, so
     * tryEmit from the callback never suspends or fails.
     */
    internal val _setResultFlow = MutableSharedFlow<ByteArray>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val writeMutex = Mutex()

    /**
     * Checks the three characteristics in order and returns false at the first one missing. Only a
     * true result means all three fields are set.
     */
    override fun resolve(service: BluetoothGattService): Boolean {
        val notifyCharacteristics = service.getCharacteristic(Constraints.UUID_UART_CHARACTER_NOTIFY)
        if (notifyCharacteristics != null) {
            this.notifyCharacteristics = notifyCharacteristics
        } else {
            return false
        }
        val writeCharacteristics = service.getCharacteristic(Constraints.UUID_UART_CHARACTER_WRITE)
        if (writeCharacteristics != null) {
            this.writeCharacteristics = writeCharacteristics
        } else {
            return false
        }
        val readWriteCharacteristics = service.getCharacteristic(Constraints.UUID_UART_CHARACTER_READ_WRITE)
        if (readWriteCharacteristics != null) {
            this.readWriteCharacteristics = readWriteCharacteristics
        } else {
            return false
        }
        return true
    }

    /**
     * The subscriptions and the time write are queued before the coroutine starts. Inside the
     * coroutine the startup commands run one after another, each suspending until its reply or
     * timeout.
     */
    override fun initialize(methods: BleManagerMethods) {
        // 主数据回调
        methods.setNotificationCallback(readWriteCharacteristics).with { _, data ->
            handle04NotifyData(data.value)
        }
        // Notifications on this characteristic form the live data stream handled by
        // handle04NotifyData.
        methods.enableNotifications(readWriteCharacteristics).enqueue()

        // set指令结果回调
        methods.setNotificationCallback(notifyCharacteristics).with { _, data ->
            data.value?.let {
                // Replies to request/response commands arrive here; null payloads are skipped.
                _setResultFlow.tryEmit(it)
            }
        }
        methods.enableNotifications(notifyCharacteristics).enqueue()

        // A WriteRequest from sendTime does nothing until it is enqueued, which happens here.
        sendTime(methods).enqueue()

        scope.launch {
            // The start command goes first, with argument 0, before the info reads.
            writeSetDataWithResult(methods, OP_CODE_START_NOTIFY)
            readExtraInfo(methods)
            readDeviceInfo(methods)
            readAdjustment(methods)
            readPeakPowerDistribution(methods)
            readPoseTransitionTime(methods)
        }
    }

    /**
     * Parses one live data packet. A null, wrongly framed or short packet is only logged, and
     * notifyDataFlow keeps its previous value.
     */
    private fun handle04NotifyData(data: ByteArray?) {
        if (data == null) {
            BleLogger.w(TAG, "handle04NotifyData null")
            return
        }
        parseReceivedData(data).mapCatching { it ->
            require(it.id == ID_NOTIFY_DATA) {
                throw IllegalArgumentException("invalid id ${it.id.toInt()}")
            }
            parse04NotifyData(it.data)
        }.onSuccess {
            // Replaced as a whole on each good packet.
            notifyDataFlow.value = it
            BleLogger.i(TAG, "handle04NotifyData success $it")
        }.onFailure {
            BleLogger.w(TAG, "handle04NotifyData failed ${it.message}")
        }
    }

    // 解析 04 指令返回的数据包
    private fun parse04NotifyData(data: ByteArray): P2NotifyData {
        // Fields are read in order from offset 0, little-endian. A short payload makes ByteBuffer
        // throw BufferUnderflowException, which the mapCatching in handle04NotifyData turns into a
        // logged failure. leftId 0 becomes null. For crankLength, raw 100 gives (100 × 0.5 + 110)
        // × 0.001 = 0.16.
        return runCatching {
            val buffer = ByteOrder.LITTLE_ENDIAN.let {
                ByteBuffer.wrap(data).order(it)
            }.apply { position(0) }
            P2NotifyData(
                power = buffer.uShort,
                lefCdcBalance = buffer.uByte,
                rightCdcBalance = buffer.uByte,
                leftTorqueBenefits = buffer.uByte,
                rightTorqueBenefits = buffer.uByte,
                leftBalance = buffer.uByte,
                isLeftConnect = buffer.get() == 0x01.toByte(),
                leftId = buffer.uShort.let { if (it != 0) it else null },
                cadence = buffer.uByte,
                crankLength = buffer.uByte.let { it * 0.5f + 110 }.times(0.001f),
                rightStartAngle = toAngle(buffer.get()),
                rightEndAngle = toAngle(buffer.get()),
                rightPeakStartAngle = toAngle(buffer.get()),
                rightPeakEndAngle = toAngle(buffer.get()),
                leftStartAngle = toAngle(buffer.get()),
                leftEndAngle = toAngle(buffer.get()),
                leftPeakStartAngle = toAngle(buffer.get()),
                leftPeakEndAngle = toAngle(buffer.get()),
                timeSeconds = buffer.uInt,
                ridingPosture = buffer.uByte,
                moduleCtrl = buffer.uByte
            )
        }.getOrThrow()
    }

    /**
     * Builds a 6-byte little-endian payload sent with id 0x14: 4 bytes of Unix seconds, then the
     * zone's hour and minute offsets as signed bytes.
     */
    private fun sendTime(methods: BleManagerMethods): WriteRequest {
        // Masked to 32 bits so that toInt writes the low 32 bits of the seconds count.
        val currentUtcSecond = System.currentTimeMillis() / 1000 and 0xFFFFFFFFL

        val timeZone = TimeZone.getDefault()
        // rawOffset excludes daylight saving, so the offset sent stays the same in summer.
        val utcOffset = timeZone.rawOffset // 纯时区偏移量，不含夏令时
        // UTC+5:30 is 19,800,000 ms, giving hour 5 and minute 30. UTC−3:30 gives −3 and −30, since
        // Kotlin's % keeps the dividend's sign.
        val timeZoneHour = utcOffset / (1000 * 60 * 60)
        val timeZoneMinute = utcOffset % (1000 * 60 * 60) / (1000 * 60)

        val data = ByteBuffer.allocate(6)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(currentUtcSecond.toInt())
            .put(timeZoneHour.toByte())
            .put(timeZoneMinute.toByte())
            .array()
        // Returns the request unqueued; the caller must enqueue or suspend it.
        return methods.writeCharacteristic(writeCharacteristics, buildSendData(0x14, data))
    }

    /**
     * Asks with id 0x0F and a single zero byte, and only a reply with id 0x04 is parsed. On
     * success extraInfoFlow is updated and the value is dropped from the Result.
     */
    private suspend fun readExtraInfo(methods: BleManagerMethods): Result<Unit> {
        return writeDataWithResult(
            methods = methods,
            data = buildSendData(ID_READ_EXTRA_INFO, byteArrayOf(0)),
            parseProtocolData = { protocolData ->
                require(protocolData.id == ID_RESULT_EXTRA_INFO)
                parseExtraInfo(protocolData.data)
            }
        ).onSuccess {
            extraInfoFlow.value = it
        }.map { }
    }

    /**
     * Little-endian fields are read in order. A bound device id of 0 becomes null, and a wheel
     * diameter of 0 or 0xFFFF becomes null. clearStorage uses this too, as its reply has the same
     * layout.
     */
    private fun parseExtraInfo(data: ByteArray): ExtraInfo {
        return runCatching {
            val buffer = ByteOrder.LITTLE_ENDIAN.let {
                ByteBuffer.wrap(data).order(it)
            }.apply { position(0) }
            ExtraInfo(
                fitCount = buffer.readInt(2),
                remainingBytes = buffer.uInt,
                boundHeartRateDeviceId = buffer.readInt(2).let { if (it != 0) it else null },
                boundSpeedDeviceId = buffer.readInt(2).let { if (it != 0) it else null },
                heartRateDeviceState = buffer.readInt(1),
                speedDeviceState = buffer.readInt(1),
                wheelDiameter = buffer.readInt(2).let { if (it == 0 || it == 0xFFFF) null else it },
            )
        }.getOrThrow()
    }

    private suspend fun readAdjustment(methods: BleManagerMethods) {
        // The four reply value bytes hold a little-endian int of twice the parameter: raw 5 gives
        // 2.5f.
        writeSetDataWithResult(methods, OP_CODE_GET_ADJUST_PARAM, parseResponseData = { bytes ->
            runCatching {
                val buffer = ByteOrder.LITTLE_ENDIAN.let {
                    ByteBuffer.wrap(bytes).order(it)
                }.apply { position(0) }
                buffer.getInt() / 2f
            }.getOrThrow()
        }).onSuccess {
            BleLogger.d(TAG, "readAdjustment success:$it")
            adjustParam.value = it
        }.onFailure {
            BleLogger.e(TAG, "readAdjustment failed", it)
        }
    }

    /**
     * The reply int is halved with integer division, so raw 7 gives 3. A failure is neither logged
     * nor stored.
     */
    private suspend fun readPeakPowerDistribution(methods: BleManagerMethods) {
        writeSetDataWithResult(
            methods,
            OP_CODE_GET_PEAK_POWER_DISTRIBUTION,
            parseResponseData = { bytes ->
                runCatching {
                    val buffer = ByteOrder.LITTLE_ENDIAN.let {
                        ByteBuffer.wrap(bytes).order(it)
                    }.apply { position(0) }
                    buffer.getInt() / 2
                }.getOrThrow()
            }).onSuccess {
            peakPowerDistributionRadio.value = it
        }
    }

    /**
     * The reply int is stored as is, without scaling.
     */
    private suspend fun readPoseTransitionTime(methods: BleManagerMethods) {
        writeSetDataWithResult(
            methods,
            OP_CODE_GET_POSE_TRANSITION_TIME,
            parseResponseData = { bytes ->
                runCatching {
                    val buffer = ByteOrder.LITTLE_ENDIAN.let {
                        ByteBuffer.wrap(bytes).order(it)
                    }.apply { position(0) }
                    buffer.getInt()
                }.getOrThrow()
            }).onSuccess {
            BleLogger.d(TAG, "readPoseTransitionTime success:$it")
            poseTransitionTime.value = it
        }.onFailure {
            BleLogger.e(TAG, "readPoseTransitionTime failed", it)
        }
    }

    /**
     * Asks with id 0x09 and a zero byte; only a reply with id 0xFF is parsed. The success flag is
     * logged either way before deviceInfoFlow is updated.
     */
    private suspend fun readDeviceInfo(methods: BleManagerMethods): Result<Unit> {
        return writeDataWithResult(
            methods = methods,
            data = buildSendData(ID_READ_DEVICE_INFO, byteArrayOf(0)),
            parseProtocolData = { protocolData ->
                require(protocolData.id == ID_RESULT_DEVICE_INFO)
                parseDeviceInfo(protocolData.data)
            }
        ).also {
            BleLogger.i(TAG, "readDDeviceInfo success:${it.isSuccess}")
        }.onSuccess {
            deviceInfoFlow.value = it
        }.map { }
    }

    /**
     * The zero values are read as signed shorts, so raw 0xFFFF is -1. The two flags are true only
     * for exactly 0x01.
     */
    private fun parseDeviceInfo(data: ByteArray): DeviceInfo {
        return runCatching {
            val buffer = ByteOrder.LITTLE_ENDIAN.let {
                ByteBuffer.wrap(data).order(it)
            }.apply { position(0) }
            DeviceInfo(
                leftZero = buffer.getShort().toInt(),
                rightZero = buffer.getShort().toInt(),
                dataStorage = buffer.uByte == 0x01,
                autoZeroCorrection = buffer.uByte == 0x01,
                sysAvgPower = buffer.readInt(2),
                sysRuntimeSeconds = buffer.readInt(4),
                personalRuntimeSeconds = buffer.readInt(4),
                personalAvgPower = buffer.readInt(2)
            )
        }.getOrThrow()
    }

    override suspend fun setLeftPedal(id: Int): Result<Unit> {
        // toUShort keeps only the low 16 bits: 70000 is sent as 4464.
        return writeSetDataWithResult(methods, OP_CODE_SET_LEFT, id.toUShort())
    }

    /**
     * Unbinding sets the left pedal id to 0, the same value parse04NotifyData reports as a null
     * leftId.
     */
    override suspend fun unbindLeftPedal(): Result<Unit> {
        return setLeftPedal(0)
    }

    override suspend fun setAdjustParam(param: Float): Result<Unit> {
        // Doubled and rounded to carry half steps: 2.5 is sent as 5 and -1.5 as 65533. On success
        // the flow holds the caller's value, so 2.3 is stored as 2.3 although 5 was sent.
        val data = (param * 2).roundToInt().toShort()
        return writeSetDataWithResult(methods, OP_CODE_SET_ADJUST_PARAM, data.toUShort())
            .onSuccess {
                adjustParam.value = param
            }
    }

    override suspend fun setPeakPowerDistributionRadio(radio: Int): Result<Unit> {
        // Doubled without rounding. readPeakPowerDistribution halves it back, so 40 is sent as 80
        // and reads back as 40.
        val data = (radio * 2).toShort()
        return writeSetDataWithResult(methods, OP_CODE_SET_PEAK_POWER_DISTRIBUTION, data.toUShort())
            .onSuccess {
                peakPowerDistributionRadio.value = radio
            }
    }

    override suspend fun setPoseTransitionTime(timeSeconds: Int): Result<Unit> {
        // Sent unscaled; the conversions keep only the low 16 bits.
        val data = timeSeconds.toShort()
        return writeSetDataWithResult(methods, OP_CODE_SET_POSE_TRANSITION_TIME, data.toUShort())
            .onSuccess {
                poseTransitionTime.value = timeSeconds
            }
    }

    /**
     * A plain write with id 0x12, not a set frame, so success means the write completed and no
     * reply is awaited. deviceInfoFlow only changes if device info was already read.
     */
    override suspend fun setDataStorage(switchOn: Boolean): Result<Unit> {
        val data = byteArrayOf(if (switchOn) 1 else 0)
        return runCatching<Unit> {
            methods.writeCharacteristic(
                writeCharacteristics,
                buildSendData(ID_SET_DATA_STORAGE, data)
            ).suspend()
        }.onSuccess {
            BleLogger.d(TAG, "setDataStorage $switchOn success")
            deviceInfoFlow.value = deviceInfoFlow.value?.copy(dataStorage = switchOn)
        }.onFailure {
            BleLogger.e(TAG, "setDataStorage $switchOn failed", it)
        }
    }

    override suspend fun setHighLevelDataSwitch(switchOn: Boolean): Result<Unit> {
        // Sends 1 or 0. The first reply value byte must have FLAG_HIGH_LEVEL_DATA set exactly when
        // switching on, otherwise the call fails.
        return writeSetDataWithResult(
            methods,
            OP_CODE_SET_HIGH_LEVEL_DATA_SWITCH,
            (if (switchOn) 1 else 0).toUShort(),
            {
                val byte = it.firstOrNull() ?: 0
                val flagData = (P2NotifyData.FLAG_HIGH_LEVEL_DATA and byte.toInt()) != 0
                require(flagData == switchOn) {
                    "invalid high level data flag $byte"
                }
            }).onSuccess {
            BleLogger.d(TAG, "setHighLevelDataSwitch $switchOn success")
        }.onFailure {
            BleLogger.e(TAG, "setHighLevelDataSwitch $switchOn failed", it)
        }
    }

    /**
     * Writes id 0x15 without awaiting a reply, then reads device info again. A failure of either
     * step becomes the returned failure.
     */
    override suspend fun resetData(): Result<Unit> {
        return runCatching {
            methods.writeCharacteristic(
                writeCharacteristics,
                buildSendData(ID_RESET_DATA, byteArrayOf(0))
            ).suspend()
            readDeviceInfo(methods).getOrThrow() // 重置后重新读取设备信息
        }
    }

    override suspend fun forceSleep(): Result<Unit> {
        // Sent with no argument, but the reply must still echo the opcode with ACK.
        return writeSetDataWithResult(methods, OP_CODE_FORCE_SLEEP)
    }

    override suspend fun clearStorage(): Result<Unit> {
        // Sends 0x11 with 0x01. The reply carries id 0x04 like readExtraInfo, and the parser
        // stores its content in extraInfoFlow, so the returned Result holds only Unit.
        return writeDataWithResult(
            methods,
            buildSendData(0x11, byteArrayOf(0x01)),
            parseProtocolData = { protocolData ->
                require(protocolData.id == ID_RESULT_EXTRA_INFO)
                extraInfoFlow.value = parseExtraInfo(protocolData.data)
            }
        )
    }

    /**
     * Wraps readDeviceInfo so that its failure comes back as a failed Result rather than being
     * thrown.
     */
    override suspend fun refreshDeviceInfo() = runCatching {
        readDeviceInfo(methods).getOrThrow()
    }

    override suspend fun refreshExtraInfo() = runCatching {
        readExtraInfo(methods).getOrThrow()
    }

    /**
     * Form for commands whose four reply value bytes are ignored.
     */
    private suspend fun writeSetDataWithResult(
        methods: BleManagerMethods,
        opCode: UShort,
        opData: UShort = 0u
    ): Result<Unit> {
        return writeSetDataWithResult(methods, opCode, opData) {}
    }

    /**
     * The expected reply payload is 0x6E, the opcode as a little-endian short, BYTE_ACK, then four
     * value bytes handed to parseResponseData. For opcode 0x0002 that is 6E 02 00 06 followed by
     * four bytes.
     */
    private suspend fun <T : Any> writeSetDataWithResult(
        methods: BleManagerMethods,
        opCode: UShort,
        opData: UShort = 0u,
        parseResponseData: (ByteArray) -> T
    ): Result<T> {
        val data = buildSetData(opCode, opData)
        return writeDataWithResult(
            methods = methods,
            data = data,
            parseProtocolData = { protocolData ->
                require(protocolData.id == ID_SET_RESULT) { "invalid id" }
                runCatching {
                    val buffer = ByteOrder.LITTLE_ENDIAN.let {
                        ByteBuffer.wrap(protocolData.data).order(it)
                    }.apply { position(0) }
                    // A mismatch throws IllegalArgumentException, and a payload too short for the
                    // checks or the four value bytes throws BufferUnderflowException.
                    require(buffer.get() == ID_SET)
                    require(buffer.uShort == (opCode.toInt() and 0xFFFF)) { "invalid opCode expect:$opCode" }
                    require(buffer.get() == BYTE_ACK)
                    ByteArray(4).also {
                        buffer.get(it)
                    }.let { parseResponseData.invoke(it) }
                }.onFailure {
                    // The failure is logged here and rethrown by getOrThrow, so it is not
                    // swallowed at this level.
                    BleLogger.w(TAG, "writeSetDataWithResult parse failed", it)
                }.getOrThrow()
            }
        )
    }

    /**
     * Opcode 0x03 with argument 5 gives the bytes 03 00 05 00, which buildSendData wraps under id
     * 0x6E.
     */
    private fun buildSetData(opCode: UShort, opData: UShort): ByteArray {
        val data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(opCode.toShort())
            .putShort(opData.toShort())
            .array()
        return buildSendData(ID_SET, data)
    }

    private suspend fun <T : Any> writeDataWithResult(
        methods: BleManagerMethods,
        data: ByteArray,
        parseProtocolData: (ProtocolData) -> T,
        awaitTimeoutMills: Long = AWAIT_TIMEOUT
    ): Result<T> {
        // Runs the write and the wait for its reply on Dispatchers.IO, off the caller's thread.
        return withContext(Dispatchers.IO) {
            writeDataLocked(
                data,
                methods,
                awaitTimeoutMills
            ) { parseProtocolData.invoke(it) }
        }
    }

    /**
     * After this the characteristics are null until resolve runs again, and work running in
     * scope is cancelled.
     */
    override fun onInvalidated() {
        // cancelChildren leaves the scope's own job active, so a later initialize can launch into
        // the same scope.
        scope.coroutineContext.cancelChildren()
        notifyCharacteristics = null
        writeCharacteristics = null
        readWriteCharacteristics = null
    }

    /**
     * The byte is taken as signed, and one step is 360/256 = 1.40625 degrees: 64 gives 90, -64
     * gives -90, and the range is -180 up to 178.59375.
     */
    private fun toAngle(b: Byte): Float {
        return b.toFloat() * 360 / 0x100
    }
}
