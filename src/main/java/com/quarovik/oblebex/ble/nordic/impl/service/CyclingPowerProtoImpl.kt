/*
 * Drives the cycling power control point. Once resolve finds the control point characteristic,
 * initialize turns on indications, and each incoming indication is parsed into a Response and
 * pushed into a shared flow. Each command goes through writeDataWithResponse, which writes an op
 * code, optionally followed by a little-endian short. It then suspends until an indication echoing
 * that op code arrives or the timeout expires. onInvalidated clears the characteristic, so resolve
 * must run again before further use.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import com.quarovik.oblebex.core.common.ext.parseWithBuffer
import com.quarovik.oblebex.core.common.ext.safeToInt
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import no.nordicsemi.android.ble.data.Data

internal class CyclingPowerProtoImpl(
    private val manager: BleManagerMethods
) : AbsBleProtoService(), CyclingPowerProto {
    /**
     * Set by resolve and cleared by onInvalidated; initialize and every write read it.
     */
    private var controlPointCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, and a new collector
     * immediately sees the latest indication.
     */
    private val indicateDataFlow = MutableSharedFlow<Response>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val id: UUID get() {
        return CyclingPowerProto.Key.SERVICE_UUID
    }

    /**
     * When the service lacks the control point, it returns false before assigning, so the field
     * keeps its previous value.
     */
    override fun resolve(service: BluetoothGattService): Boolean {
        controlPointCharacteristic =
            service.getCharacteristic(CyclingPowerProto.Key.CHARACTER_UUID_CYCLING_POWER_CONTROL_POINT)
                ?: return false
        return true
    }

    override fun initialize(methods: BleManagerMethods) {
        // The callback is set before the enable request is enqueued, so indications are handled
        // from the first one.
        methods.setIndicationCallback(controlPointCharacteristic).with { _, data ->
            handleIndicationData(data)
        }
        methods.enableIndications(controlPointCharacteristic).fail { device, status ->
            BleLogger.e(TAG, "enableNotifications failed $status")
        }.done { device ->
            BleLogger.i(TAG, "enableNotifications finish")
        }.enqueue()
    }

    /**
     * Layout is op code, request op code, response code, then payload. A null value or fewer than
     * 3 bytes is logged and dropped without emitting. Example: 20 05 01 59 01 gives requestOpCode
     * 0x05, success, data [59, 01].
     */
    private fun handleIndicationData(data: Data) {
        val byteArray = data.value
        val parseResult = runCatching {
            requireNotNull(byteArray) { "data is null" }
            require(byteArray.size >= 3) { "invalid data size ${byteArray.size}" }
            byteArray.parseWithBuffer {
                Response(
                    it.get(),
                    it.get(),
                    it.get(),
                    it.remainingBytes()
                )
            }.getOrThrow()
        }
        parseResult.exceptionOrNull()?.let {
            BleLogger.e(TAG, "handleIndicateData ${byteArray?.toHexString()} failed:${it.message}")
        }
        parseResult.onSuccess {
            // Given the flow's DROP_OLDEST buffering, this returns true; the value is only logged.
            val emitted = indicateDataFlow.tryEmit(it)
            BleLogger.d(TAG, "handleIndicateData ${byteArray?.toHexString()} success $emitted")
        }
    }

    override suspend fun setCrankLength(length: Double): Result<Unit> {
        // sent in steps of 0.5
        val lengthStep = (2 * length).roundToInt().toShort()
        // Example: 172.5 doubles to 345 (0x0159) and is sent as 04 59 01. 172.3 gives 344.6, which
        // rounds to the same 345.
        return writeDataWithResponse(OP_CODE_SET_CRANK_LENGTH, lengthStep) { requireRspCodeSuccess(it) }.logResult("setCrankLength $length")
    }

    override suspend fun readCrankLength(): Result<Double> {
        return writeDataWithResponse(OP_CODE_REQUEST_CRANK_LENGTH) {
            requireRspCodeSuccess(it)
            // The first two payload bytes are read as an unsigned little-endian value and halved,
            // so 59 01 becomes 345 and then 172.5. A payload shorter than 2 bytes throws, and
            // mapCatching turns that into a failed Result.
            ByteBuffer.wrap(it.data).order(ByteOrder.LITTLE_ENDIAN).getShort().toUShort()
                .toDouble() / 2
        }.logResult("readCrankLength")
    }

    override suspend fun zeroCalibration(timeoutMills: Long): Result<Unit> {
        // Uses the caller's timeout instead of the 2000 ms default, and unlike the other commands
        // its result is not logged.
        return writeDataWithResponse(OP_CODE_ZERO_CALIBRATION, timeoutMills = timeoutMills) {
            requireRspCodeSuccess(
                it
            )
        }
    }

    private suspend fun <T> writeDataWithResponse(
        opCode: Byte,
        opData: Short? = null,
        timeoutMills: Long = 2000L,
        parseResponse: (response: Response) -> T
    ): Result<T> {
        // Errors from the write call, the timeout, or parseResponse all end up as a failed Result
        // rather than being thrown.
        return withContext(Dispatchers.IO) {
            val buffer = opData?.let {
                ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).put(opCode).putShort(it)
            }
            val byteArray = buffer?.array() ?: byteArrayOf(opCode)
            // clear the replayed response so only the answer to this request is awaited
            indicateDataFlow.tryEmit(EMPTY_RESPONSE)
            runCatching {
                manager.writeCharacteristic(controlPointCharacteristic, byteArray)
                    .enqueue()
                withTimeout(timeoutMills) {
                    // The clearing value has requestOpCode 0x00, which matches none of the op
                    // codes sent here, so only a real answer passes the filter.
                    indicateDataFlow.filter { it.requestOpCode == opCode }.first()
                }
            }.mapCatching(parseResponse)
        }
    }

    override fun onInvalidated() {
        controlPointCharacteristic = null
    }

    companion object {
        private const val TAG = "CyclingPowerProtoImpl"

        /**
         * Crank Length
         *
        resolution = 0.5,
        unit = uint16
         */
        private const val OP_CODE_SET_CRANK_LENGTH: Byte = 0x04

        private const val OP_CODE_REQUEST_CRANK_LENGTH: Byte = 0x05

        private const val OP_CODE_ZERO_CALIBRATION: Byte = 0x0c

        private const val RESPONSE_CODE_SUCCESS: Byte = 0x01
        private const val RESPONSE_CODE_NOT_SUPPORT: Byte = 0x02
        private const val RESPONSE_CODE_INVALID: Byte = 0x03
        private const val RESPONSE_CODE_FAILED: Byte = 0x04

        /**
         * The shared placeholder emitted before each request so a stale replayed answer is not
         * taken as the new one.
         */
        private val EMPTY_RESPONSE = Response(0x00, 0x00, 0x00, byteArrayOf())
    }

    /**
     * For Unit results, the success line prints kotlin.Unit.
     */
    private fun <T> Result<T>.logResult(method: String): Result<T> = apply {
        if (isSuccess) BleLogger.i(TAG, method + " success:" + getOrNull())
        if (exceptionOrNull() != null) BleLogger.e(TAG, method + " failed:" + exceptionOrNull()?.message)
    }

    private fun ByteBuffer.remainingBytes(): ByteArray {
        // Copies everything after the three header bytes and advances the buffer to its end.
        return ByteArray(remaining()).also { get(it) }
    }

    /**
     * Throws IllegalArgumentException; inside mapCatching this becomes a failed Result carrying
     * the received code.
     */
    private fun requireRspCodeSuccess(response: Response) = require(response.isResponseCodeSuccess) {
        "unexpected responseOpCode ${response.responseOpCode.toInt()}"
    }

    private data class Response(
        val opCode: Byte,
        val requestOpCode: Byte,
        val responseOpCode: Byte,
        val data: ByteArray
    ) {
        val isResponseCodeSuccess: Boolean get() = responseOpCode == RESPONSE_CODE_SUCCESS

        /**
         * Overridden because generated data class equality would compare the ByteArray by
         * reference; Arrays.equals compares its contents.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Response
            if (opCode != other.opCode) return false
            if (requestOpCode != other.requestOpCode) return false
            if (responseOpCode != other.responseOpCode) return false
            if (!Arrays.equals(data, other.data)) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the three bytes and the array's content hash with multiplier 31, consistent
            // with equals.
            var result = opCode.safeToInt()
            result = result * 31 + requestOpCode
            result = result * 31 + responseOpCode
            result = result * 31 + Arrays.hashCode(data)
            return result
        }
    }
}
