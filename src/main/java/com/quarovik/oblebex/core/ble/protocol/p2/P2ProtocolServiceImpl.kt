/*
 * Runs a command-and-reply BLE protocol over a UART-style service and streams parsed telemetry
 * from the device. init subscribes to two characteristics in turn: frames from
 * UART_CHARACTER_NOTIFY go raw into _setResultFlow as command replies, and frames from
 * UART_CHARACTER_READ_WRITE are parsed into P2NotifyData and published on notifyDataFlow. Commands
 * are framed by buildSendData with a one-byte id. The generic 0x6E set command carries a 2-byte op
 * code and a 2-byte argument, and its 0x6F reply must echo both and carry an ACK before four data
 * bytes are parsed. init must succeed first, since device is only assigned once the first
 * subscription is confirmed.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.protocol.ObleBexProtocolHelper
import com.quarovik.oblebex.core.ble.protocol.p6.ExtraInfo
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.uShort
import com.quarovik.oblebex.core.ext.uByte
import com.quarovik.oblebex.core.ext.uInt
import com.quarovik.oblebex.core.ext.readInt
import com.quarovik.oblebex.core.ext.toByteArray
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.ext.resumeWithExceptionWhenActive
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.LogHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class P2ProtocolServiceImpl : ObleBexProtocolHelper(), P2ProtocolService {

    companion object {
        private const val TAG = "P2ProtocolService"

        /**
         * Default wait for a reply, in milliseconds, used by writeDataWithResult unless a caller
         * passes its own.
         */
        private const val AWAIT_TIMEOUT = 5000L

        private const val ID_RESET_DATA: Byte = 0x15
        private const val ID_NOTIFY_DATA: Byte = 0x64

        /**
         * Op codes for the 0x6E set command, written little-endian as the first two payload bytes
         * by buildSetData and checked again in the reply.
         */
        private val OP_CODE_START_NOTIFY = 0x0000u.toUShort()
        private val OP_CODE_SET_LEFT = 0x0001u.toUShort()
        private val OP_CODE_GET_ADJUST_PARAM = 0x0002u.toUShort()
        private val OP_CODE_SET_ADJUST_PARAM = 0x0003u.toUShort()
        private val OP_CODE_FORCE_SLEEP = 0x0004u.toUShort()
        private val OP_CODE_SET_HIGH_LEVEL_DATA_SWITCH = 0x0010u.toUShort()
    }

    /**
     * Kept only after a subscription succeeds, so destroy can unregister the exact callback
     * objects.
     */
    private var notifyCallback: BleNotifyCallback? = null
    private var reportCallback: BleNotifyCallback? = null

    /**
     * replay = 1 with DROP_OLDEST means tryEmit never fails for lack of room and a new collector
     * immediately gets the latest sample.
     */
    private val _notifyDataFlow = MutableSharedFlow<P2NotifyData>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Holds the last raw reply frame. Because replay is 1, writeData first overwrites it with an
     * empty array so the previous command's reply is not replayed as the answer to the next one.
     */
    internal val _setResultFlow = MutableSharedFlow<ByteArray>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Serialises writeData so that one frame's flow reset and write finish before another frame
     * starts.
     */
    internal val writeMutex = Mutex()

    override val notifyDataFlow: SharedFlow<P2NotifyData> = _notifyDataFlow.asSharedFlow()

    override fun getServiceUUID() = BleConstants.UUID_UART_SERVICE

    internal var device: BleDevice? = null

    /**
     * The two subscriptions run one after the other. If the first fails, runCatching returns the
     * failure and the second is never attempted.
     */
    override suspend fun init(device: BleDevice): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            register03Notify(device)
            register04Notify(device)
        }
    }

    /**
     * The time frame goes first and its failure is only logged, so start notify is still sent. The
     * 200 ms pause separates the two writes.
     */
    override suspend fun startNotify(): Result<Unit> {
        sendTime()
        delay(200)

        return writeSetDataWithResult(OP_CODE_START_NOTIFY)
    }

    private suspend fun sendTime() {
        // Unix seconds, truncated to 32 bits.
        val time = (System.currentTimeMillis() / 1000).toUInt()
        val timeZone = DateUtil.getTimeZone()

        // Six bytes in total: the time's byte array, then the two time-zone components, each cut
        // to a single byte. The buffer's byte order does not affect put(ByteArray), so the time
        // bytes keep whatever order toByteArray produces.
        val data = ByteBuffer.allocate(6)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(time.toInt().toByteArray())
            .put(timeZone.first.toByte())
            .put(timeZone.second.toByte())
            .array()

        val sendData = buildSendData(0x14, data)
        writeData(sendData).onFailure {
            LogHelper.loge(TAG, "sendTime failed ${it.message}")
        }
    }

    override suspend fun setLeftPedal(id: Int): Result<Unit> {
        // The pedal id becomes the 16-bit op argument, so ids above 65535 lose their high bits.
        return writeSetDataWithResult(OP_CODE_SET_LEFT, id.toUShort())
    }

    override suspend fun readAdjustParam(): Result<Float> {
        return writeSetDataWithParsedResult(OP_CODE_GET_ADJUST_PARAM) {
            // The first four reply data bytes form a little-endian int holding twice the value.
            // For example, raw 45 reads back as 22.5.
            ByteBuffer.wrap(it)
                .order(ByteOrder.LITTLE_ENDIAN)
                .apply { position(0) }
                .int
                .div(2F)
        }
    }

    override suspend fun setAdjustParam(param: Float): Result<Unit> {
        // The value is scaled by two and rounded to the nearest step of 0.5. For example, 22.3
        // becomes 44.6, which rounds to 45 and reads back as 22.5.
        return writeSetDataWithResult(
            OP_CODE_SET_ADJUST_PARAM,
            (param * 2).roundToInt().toUShort(),
        )
    }

    override suspend fun readDeviceInfo(): Result<DeviceInfo> {
        val sendData = buildSendData(0x09, byteArrayOf(0))
        // The reply must carry id 0xFF. Any other id makes require throw inside the parser.
        return writeDataWithResult(sendData, { protocolData ->
            require(protocolData.id == 0xFF.toByte())

            parseDeviceInfo(protocolData.data)
        }).also {
            LogHelper.logi(TAG, "readDDeviceInfo success:${it.isSuccess}")
        }
    }

    override suspend fun setDataStorage(switchOn: Boolean): Result<Unit> {
        // One byte: 1 enables storage, 0 disables it. The frame is written directly to the write
        // characteristic rather than through writeData.
        val data = byteArrayOf(if (switchOn) 1 else 0)
        val result = writeCharacterData(
            bleDevice = device!!,
            serviceUUID = getServiceUUID(),
            characterUUId = BleConstants.UUID_UART_CHARACTER_WRITE,
            data = buildSendData(0x12, data),
        )
        LogHelper.logi(TAG, "setDataStorage $switchOn success:${result.isSuccess}")

        return result
    }

    override suspend fun setHighLevelDataSwitch(switchOn: Boolean): Result<Unit> {
        return writeSetDataWithParsedResult(
            opCode = OP_CODE_SET_HIGH_LEVEL_DATA_SWITCH,
            opData = if (switchOn) 1u else 0u,
        ) {
            // The reply's first data byte is a flag set. The FLAG_HIGH_LEVEL_DATA bit must match
            // the requested state, or the call fails with the flag value in the message.
            require(((it[0].toInt() and P2NotifyData.FLAG_HIGH_LEVEL_DATA) != 0) == switchOn) { "invalid flag ${it[0].toInt()}" }
        }
    }

    override suspend fun resetData(): Result<DeviceInfo> {
        val sendData = buildSendData(ID_RESET_DATA, byteArrayOf(0))
        // The reset is acknowledged with id 0x04. On success the device info is read again, so the
        // returned DeviceInfo reflects the state after the reset. On failure the original
        // exception is passed on.
        return writeDataWithResult(sendData, { ret ->
            require(ret.id == 0x04.toByte())
        }).run {
            if (isSuccess) {
                readDeviceInfo()
            } else {
                Result.failure(exceptionOrNull()!!)
            }
        }.also {
            LogHelper.logi(TAG, "resetData success:${it.isSuccess}")
        }
    }

    override suspend fun forceSleep(): Result<Unit> {
        return writeSetDataWithResult(OP_CODE_FORCE_SLEEP)
    }

    override suspend fun readExtraInfo(): Result<ExtraInfo> {
        // Both the 0x0F query and the 0x11 clear command are answered with id 0x04 and an
        // ExtraInfo payload, parsed the same way.
        val sendData = buildSendData(0x0F, byteArrayOf(0))
        return writeDataWithResult(sendData, { ret ->
            require(ret.id == 0x04.toByte())
            parseExtraInfo(ret.data)
        })
    }

    override suspend fun clearStorage(): Result<ExtraInfo> {
        val sendData = buildSendData(0x11, byteArrayOf(0x01))
        return writeDataWithResult(sendData, { ret ->
            require(ret.id == 0x04.toByte())
            parseExtraInfo(ret.data)
        })
    }

    override fun destroy() {
        // Returns early when either the device or the first callback is missing. Because the first
        // callback is checked before the report callback, a report callback is only removed when
        // the first callback is also present.
        val device = device ?: return
        val notifyCallback = notifyCallback ?: return
        BleManager.getInstance().removeNotifyCallback(
            device,
            BleConstants.UUID_UART_CHARACTER_NOTIFY,
            notifyCallback,
        )
        this.notifyCallback = null
        val reportCallback = reportCallback ?: return
        BleManager.getInstance().removeNotifyCallback(
            device,
            BleConstants.UUID_UART_CHARACTER_READ_WRITE,
            reportCallback,
        )
        this.reportCallback = null
    }

    /**
     * Wraps fastble's callback-based notify in a coroutine. The continuation resumes once, on
     * success or failure. Later onCharacteristicChanged calls keep firing for as long as the
     * subscription lives.
     */
    private suspend fun register03Notify(device: BleDevice) = suspendCancellableCoroutine<Unit> { continuation ->
        val newCallback = object : BleNotifyCallback() {
            override fun onNotifySuccess() {
                // device is set here, so writeData returns "device is null" until this
                // subscription has succeeded.
                this@P2ProtocolServiceImpl.device = device
                this@P2ProtocolServiceImpl.notifyCallback = this
                continuation.resumeWhenActive(Unit)
            }

            override fun onNotifyFailure(exception: BleException?) {
                LogHelper.loge(TAG, "onNotifyFailure ${exception?.description}")
                continuation.resumeWithExceptionWhenActive(IllegalStateException(exception?.description))
            }

            override fun onCharacteristicChanged(data: ByteArray?) {
                // Frames are pushed unparsed. A null frame is skipped, and success is then null in
                // the log.
                val success = data?.let { _setResultFlow.tryEmit(it) }
                LogHelper.logi(TAG, "received03NotifyData ${data?.hexString} success $success")
            }
        }
        BleManager.getInstance()
            .notify(device, getServiceUUID(), BleConstants.UUID_UART_CHARACTER_NOTIFY, newCallback)
    }

    /**
     * Same pattern as register03Notify, except that it leaves device untouched and routes incoming
     * frames to handle04NotifyData.
     */
    private suspend fun register04Notify(device: BleDevice) = suspendCancellableCoroutine<Unit> { continuation ->
        val newCallback = object : BleNotifyCallback() {
            override fun onNotifySuccess() {
                this@P2ProtocolServiceImpl.reportCallback = this
                continuation.resumeWhenActive(Unit)
            }

            override fun onNotifyFailure(exception: BleException?) {
                LogHelper.loge(TAG, "register04Notify failed ${exception?.description}")
                continuation.resumeWithExceptionWhenActive(IllegalStateException(exception?.description))
            }

            override fun onCharacteristicChanged(data: ByteArray?) {
                handle04NotifyData(data)
            }
        }
        BleManager.getInstance()
            .notify(device, getServiceUUID(), BleConstants.UUID_UART_CHARACTER_READ_WRITE, newCallback)
    }

    /**
     * Frames that fail to parse, carry an id other than ID_NOTIFY_DATA, or are too short for
     * parse04NotifyData are logged and dropped. Only successfully parsed samples reach
     * notifyDataFlow.
     */
    private fun handle04NotifyData(data: ByteArray?) {
        if (data == null) {
            LogHelper.logw(TAG, "handle04NotifyData null")
            return
        }
        parseReceivedData(data).mapCatching { protocolData ->
            require(protocolData.id == ID_NOTIFY_DATA) { "invalid id ${protocolData.id}" }
            parse04NotifyData(protocolData.data)
        }.onSuccess {
            val success = _notifyDataFlow.tryEmit(it)
            LogHelper.logi(TAG, "handle04NotifyData ${data.hexString} success $success")
        }.onFailure {
            LogHelper.logw(TAG, "handle04NotifyData ${data.hexString} failed ${it.message}")
        }
    }

    /**
     * Reads fields strictly in wire order, so a change in the device's layout means reordering
     * these reads. A payload shorter than the fields read makes a get throw, which mapCatching in
     * the caller turns into a logged failure.
     */
    private fun parse04NotifyData(data: ByteArray): P2NotifyData {
        return ByteBuffer.wrap(data)
            .order(ByteOrder.LITTLE_ENDIAN)
            .apply { position(0) }
            .run {
                val power = uShort
                val leftCdcBalance = uByte
                val rightCdcBalance = uByte
                val leftTorqueBenefits = uByte
                val rightTorqueBenefits = uByte
                val leftBalance = uByte
                val isLeftConnect = get() == 1.toByte()
                // An id of 0 means none and becomes null.
                val leftId = uShort.takeIf { it != 0 }
                val cadence = uByte
                // The byte encodes length in half-millimetre steps above 110. For example, raw 130
                // gives 110 + 65 = 175, which is stored as 0.175.
                val crankLength = ((110 + uByte * 0.5f) * 0.001f)
                val rightStartAngle = get().toAngle()
                val rightEndAngle = get().toAngle()
                val rightPeakStartAngle = get().toAngle()
                val rightPeakEndAngle = get().toAngle()
                val leftStartAngle = get().toAngle()
                val leftEndAngle = get().toAngle()
                val leftPeakStartAngle = get().toAngle()
                val leftPeakEndAngle = get().toAngle()
                val timeSeconds = uInt
                val ridingPosture = uByte
                val moduleCtrl = uByte

                // Arguments are positional and not in read order: the right angles are read before
                // the left ones. This list must follow P2NotifyData's parameters, not the wire
                // layout.
                P2NotifyData(
                    power,
                    leftCdcBalance,
                    rightCdcBalance,
                    leftTorqueBenefits,
                    rightTorqueBenefits,
                    leftBalance,
                    isLeftConnect,
                    leftId,
                    cadence,
                    crankLength,
                    timeSeconds,
                    leftStartAngle,
                    leftEndAngle,
                    leftPeakStartAngle,
                    leftPeakEndAngle,
                    rightStartAngle,
                    rightEndAngle,
                    rightPeakStartAngle,
                    rightPeakEndAngle,
                    ridingPosture,
                    moduleCtrl,
                )
            }
    }

    /**
     * Both zero offsets are signed 16-bit values. The two flags are true only when the byte is
     * exactly 1, and the remaining fields are read with readInt at the byte widths given.
     */
    private fun parseDeviceInfo(data: ByteArray) =
        ByteBuffer.wrap(data)
            .order(ByteOrder.LITTLE_ENDIAN)
            .apply { position(0) }
            .run {
                DeviceInfo(
                    leftZero = short.toInt(),
                    rightZero = short.toInt(),
                    dataStorage = uByte == 1,
                    autoZeroCorrection = uByte == 1,
                    sysAvgPower = readInt(2),
                    sysRuntimeSeconds = readInt(4),
                    personalRuntimeSeconds = readInt(4),
                    personalAvgPower = readInt(2),
                )
            }

    /**
     * Bound device ids of 0 become null. A wheel diameter of 0 or 0xFFFF also becomes null,
     * because both are treated as not set.
     */
    private fun parseExtraInfo(data: ByteArray): ExtraInfo {
        return ByteBuffer.wrap(data)
            .order(ByteOrder.LITTLE_ENDIAN)
            .apply { position(0) }
            .run {
                ExtraInfo(
                    fitCount = readInt(2),
                    remainingBytes = uInt,
                    boundHeartRateDeviceId = readInt(2).takeIf { it != 0 },
                    boundSpeedDeviceId = readInt(2).takeIf { it != 0 },
                    heartRateDeviceState = readInt(1),
                    speedDeviceState = readInt(1),
                    wheelDiameter = readInt(2).takeIf { it != 0 && it != 0xFFFF },
                )
            }
    }

    /**
     * The byte is signed, so the result ranges from -180 to about 178.6 degrees. For example, 64
     * gives 90 and 0xC0 (-64) gives -90.
     */
    private fun Byte.toAngle(): Float {
        return toFloat() * 360 / 256
    }

    private suspend fun writeSetDataWithResult(opCode: UShort, opData: UShort = 0u): Result<Unit> {
        // Reuses the parsed-result path with a no-op parser, so only the echo and ACK checks
        // decide success.
        return writeSetDataWithParsedResult(opCode, opData) { }
    }

    /**
     * Payload layout: op code, then argument, both little-endian. For example, OP_CODE_SET_LEFT
     * with id 0x0102 gives 01 00 02 01 inside a 0x6E frame.
     */
    private fun buildSetData(opCode: UShort, opData: UShort): ByteArray {
        val data = ByteBuffer.allocate(4)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putShort(opCode.toShort())
            .putShort(opData.toShort())
            .array()

        return buildSendData(0x6E, data)
    }

    private suspend fun <T> writeSetDataWithParsedResult(
        opCode: UShort,
        opData: UShort = 0u,
        parseResponseData: (ByteArray) -> T,
    ): Result<T> {
        val sendData = buildSetData(opCode, opData)
        // The parser throws on any mismatch, so a reply to a different command fails instead of
        // being accepted.
        return writeDataWithResult(sendData, { protocolData ->
            require(protocolData.id == 0x6F.toByte())
            runCatching {
                with(
                    ByteBuffer.wrap(protocolData.data)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .apply { position(0) }
                ) {
                    // Reply layout: the echoed 0x6E command id, the 2-byte op code, an ACK byte,
                    // then four data bytes. A payload shorter than eight bytes makes get throw
                    // BufferUnderflowException.
                    require(get() == 0x6E.toByte())
                    require(uShort == opCode.toInt() and 0xFFFF) // opCode
                    require(get() == BYTE_ACK)
                    parseResponseData(

                        ByteArray(4)
                            .also { bytes ->
                                get(bytes)
                            }
                    )
                }
            }.onFailure {
                // The failure is logged and then rethrown by getOrThrow, so it still reaches
                // awaitDataWithResult.
                LogHelper.loge(TAG, "writeSetDataWithResult parse failed:${it.message}")
            }.getOrThrow()
        })
    }

    private suspend fun <T> writeDataWithResult(
        data: ByteArray,
        parseProtocolData: (ProtocolData) -> T,
        awaitTimeoutMills: Long = AWAIT_TIMEOUT,
    ): Result<T> {
        // The send, the wait and the parsing all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            awaitDataWithResult(
                data,
                awaitTimeoutMills,
                parseProtocolData,
            )
        }
    }

    private suspend fun writeData(data: ByteArray): Result<Unit> {
        LogHelper.logd(TAG, "writeData ${data.hexString} wait lock")
        return writeMutex.withLock {
            LogHelper.logd(TAG, "writeData ${data.hexString} start")
            val device = device ?: return Result.failure(IllegalStateException("device is null"))
            // Replaces the replayed reply with an empty array before writing, so a reply left over
            // from an earlier command is not mistaken for this one's. This happens inside the
            // lock, so another write cannot reset the flow in between.
            _setResultFlow.tryEmit(ByteArray(0))
            writeCharacterData(
                bleDevice = device,
                serviceUUID = getServiceUUID(),
                characterUUId = BleConstants.UUID_UART_CHARACTER_WRITE,
                data = data,
            ).onSuccess {
                LogHelper.logi(TAG, "writeData ${data.hexString} success. response:$it")
            }.onFailure {
                LogHelper.loge(TAG, "writeData ${data.hexString} failed:${it.message}")
            }
        }
    }
}
