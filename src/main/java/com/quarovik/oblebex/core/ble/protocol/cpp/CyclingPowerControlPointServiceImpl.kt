/*
 * Sends commands to a cycling power control point characteristic over BLE and turns its indicated
 * replies into Kotlin Results. init must finish first: it enables indications and stores the
 * device, and until then every command fails with "device is null". Each command goes through
 * writeDataWithResponse, which clears the shared flow, writes the op code with an optional
 * little-endian short, and then waits for an indication whose request op code matches. The
 * indicate callback parses each frame in handleIndicateData and pushes it into indicateDataFlow,
 * which is the only state the writer and the callback share.
 */
package com.quarovik.oblebex.core.ble.protocol.cpp

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.ext.safeToInt
import com.quarovik.oblebex.core.utils.LogHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * uuid 0x2a66
 */
class CyclingPowerControlPointServiceImpl : CyclingPowerControlPointService {
    /**
     * With replay = 1, a reply that arrives before awaitIndicateData starts collecting is still
     * seen. writeDataWithResponse overwrites this replayed value with EMPTY_RESPONSE before each
     * write, so an old reply is not mistaken for the new one.
     */
    private val indicateDataFlow = MutableSharedFlow<Response>(
        replay = 1, // 可以缓存一个最新的值
        onBufferOverflow = BufferOverflow.DROP_OLDEST // 缓冲区满的时候丢弃旧值
    )
    /**
     * Set only in onIndicateSuccess, so it stays null if enabling indications failed.
     */
    private var device: BleDevice? = null
    private var indicateCallback: BleIndicateCallback? = null

    companion object {
        private const val TAG = "CyclingPowerControlPointService"

        /**
         * The request op code sent as the first byte of the write; replies are matched against it.
         */
        private const val OP_CODE_SET_CRANK_LENGTH: Byte = 0x04
        private const val OP_CODE_REQUEST_CRANK_LENGTH: Byte = 0x05
        private const val OP_CODE_ZERO_CALIBRATION: Byte = 0x0C

        private const val RESPONSE_CODE_SUCCESS: Byte = 0x01
        private const val RESPONSE_CODE_NOT_SUPPORT: Byte = 0x02
        private const val RESPONSE_CODE_INVALID: Byte = 0x03
        private const val RESPONSE_CODE_FAILED: Byte = 0x04

        /**
         * Its requestOpCode is 0, which matches none of the op codes above, so the filter in
         * awaitIndicateData always skips it.
         */
        private val EMPTY_RESPONSE = Response(0, 0, 0, byteArrayOf())
    }

    /**
     * Suspends until indications are enabled or fail. The same callback keeps receiving later
     * indications, so it must stay registered for any command reply to arrive.
     */
    override suspend fun init(
        device: BleDevice
    ): Result<Unit> = suspendCancellableCoroutine { continuation ->
        indicateCallback = object : BleIndicateCallback() {
            override fun onIndicateSuccess() {
                LogHelper.logi(TAG, "onIndicateSuccess")
                this@CyclingPowerControlPointServiceImpl.device = device
                continuation.resumeWhenActive(Result.success(Unit))
            }

            override fun onIndicateFailure(exception: BleException?) {
                LogHelper.loge(TAG, "onIndicateFailure ${exception?.description}")
                continuation.resumeWhenActive(Result.failure(IllegalStateException(exception?.description)))
            }

            override fun onCharacteristicChanged(data: ByteArray?) {
                handleIndicateData(data)
            }
        }
        BleManager.getInstance().indicate(
            device,
            BleConstants.UUID_SERVICE_CYCLING_POWER,
            BleConstants.UUID_CHARA_CYCLING_POWER_CONTROL_POINT,
            indicateCallback!!
        )
    }

    override suspend fun setCrankLength(length: Double): Result<Unit> {
        // The value is sent in half-millimetre units, for example 172.5 × 2 = 345 = 0x0159, which
        // is written as bytes 04 59 01.
        val opData = (2 * length).roundToInt().toShort()
        return writeDataWithResponse<Unit>(
            opCode = OP_CODE_SET_CRANK_LENGTH,
            opData = opData
        ) { response ->
            requireRspCodeSuccess(response)
        }.logResult("setCrankLength $length")
    }

    override suspend fun readCrankLength(): Result<Double> {
        return writeDataWithResponse(
            opCode = OP_CODE_REQUEST_CRANK_LENGTH
        ) { response ->
            requireRspCodeSuccess(response)
            // Reads the first two reply data bytes as unsigned little-endian, so 59 01 gives 345
            // and 345 / 2.0 gives 172.5. A reply with fewer than two data bytes throws here, and
            // the runCatching in writeDataWithResponse turns that into a failure.
            val rb = ByteBuffer.wrap(response.data).order(ByteOrder.LITTLE_ENDIAN)
            val mm = rb.short.toInt() and 0xFFFF
            mm / 2.0
        }.logResult("readCrankLength")
    }

    /**
     * Takes the caller's timeout instead of the 2000 ms default, and its result is not passed
     * through logResult.
     */
    override suspend fun zeroCalibration(timeoutMills: Long): Result<Unit> {
        return writeDataWithResponse<Unit>(
            opCode = OP_CODE_ZERO_CALIBRATION,
            timeoutMills = timeoutMills
        ) { response ->
            requireRspCodeSuccess(response)
        }
    }

    /**
     * Runs on Dispatchers.IO. A write failure is returned at once without waiting. After that, a
     * timeout, a non-success response code, or an exception from checkResponse all end up as
     * Result.failure.
     */
    private suspend fun <T> writeDataWithResponse(
        opCode: Byte,
        opData: Short? = null,
        timeoutMills: Long = 2000L,
        checkResponse: (Response) -> T
    ): Result<T> = withContext(Dispatchers.IO) {
        val device = device ?: return@withContext Result.failure(IllegalStateException("device is null"))
        val data = if (opData != null) {
            ByteBuffer.allocate(3)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(opCode)
                .putShort(opData)
                .array()
        } else {
            byteArrayOf(opCode)
        }
        // This must run before the write, otherwise a replayed reply with the same op code from an
        // earlier call could satisfy the wait right away.
        indicateDataFlow.tryEmit(EMPTY_RESPONSE) // reset
        CyclingPowerProtoHelper.writeCharacterData(
            device,
            BleConstants.UUID_SERVICE_CYCLING_POWER,
            BleConstants.UUID_CHARA_CYCLING_POWER_CONTROL_POINT,
            data
        ).getOrElse { return@withContext Result.failure(it) }
        return@withContext runCatching {
            val response = awaitIndicateData(opCode, timeoutMills).getOrThrow()
            checkResponse(response)
        }
    }


    override fun destroy() {
        LogHelper.logd(TAG, "clear")
        indicateCallback?.let {
            BleManager.getInstance().removeIndicateCallback(
                device,
                BleConstants.UUID_CHARA_CYCLING_POWER_CONTROL_POINT,
                it
            )
        }
    }

    /**
     * Frame layout: byte 0 is opCode, byte 1 is the request op code being answered, byte 2 is the
     * response code, and the rest is payload.
     */
    private data class Response(
        val opCode: Byte,
        val requestOpCode: Byte,
        val responseOpCode: Byte,
        val data: ByteArray
    ) {
        fun isResponseCodeSuccess(): Boolean {
            return responseOpCode == RESPONSE_CODE_SUCCESS
        }

        /**
         * This is written by hand because a data class compares ByteArray fields by reference;
         * contentEquals compares the bytes instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Response

            if (opCode != other.opCode) return false
            if (requestOpCode != other.requestOpCode) return false
            if (responseOpCode != other.responseOpCode) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = opCode.safeToInt()
            result = 31 * result + requestOpCode
            result = 31 * result + responseOpCode
            result = 31 * result + data.contentHashCode()
            return result
        }
    }

    /**
     * Frames that are null or shorter than three bytes fail the require checks and are only
     * logged, so they are never emitted.
     */
    private fun handleIndicateData(data: ByteArray?) = data.runCatching {
        require(data != null) { "data is null" }
        require(data.size >= 3) { "invalid data size ${data.size}" }
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        buffer.runCatching {
            buffer.position(0)
            Response(
                buffer.get(),
                buffer.get(),
                buffer.get(),
                buffer.remainingBytes()
            )
        }.getOrThrow()
    }.onFailure {
        LogHelper.logi(TAG, "handleIndicateData ${data?.hexString} failed:${it.message}")
    }.onSuccess {
        // The flow drops the oldest value on overflow, so tryEmit does not suspend inside the BLE
        // callback.
        val emit = indicateDataFlow.tryEmit(it)
        LogHelper.logi(TAG, "handleIndicateData ${data?.hexString} success $emit")
    }

    /**
     * The filter ignores EMPTY_RESPONSE and replies to other op codes. first() suspends until a
     * match arrives or runCatchingWithTimeout stops it.
     */
    private suspend fun awaitIndicateData(
        requestOpCode: Byte,
        timeoutMills: Long
    ) = withContext(Dispatchers.IO) {
        runCatchingWithTimeout(timeoutMills) {
            indicateDataFlow.filter {
                it.requestOpCode == requestOpCode
            }.first() // First 是使用 suspend 的终端操作符，因此可以很安全的等待响应结果
        }
    }

    private fun requireRspCodeSuccess(response: Response) {
        require(response.isResponseCodeSuccess()) { "unexpected responseOpCode ${response.responseOpCode.toInt()}" }
    }

    private fun <T> Result<T>.logResult(method: String): Result<T> {
        if (isSuccess) {
            LogHelper.logd(TAG, "$method success:$this")
        }
        if (exceptionOrNull() != null) {
            LogHelper.loge(TAG, "$method failed:${exceptionOrNull()?.message}")
        }
        return this
    }

    /**
     * Copies the bytes from the current position to the limit and moves the buffer's position to
     * the end.
     */
    private fun ByteBuffer.remainingBytes(): ByteArray = ByteArray(remaining()).also { get(it) }
}
