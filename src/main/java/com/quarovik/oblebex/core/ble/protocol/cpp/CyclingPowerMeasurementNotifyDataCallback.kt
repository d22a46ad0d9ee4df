/*
 * Receives BLE notifications that carry cycling power measurement packets and decodes each one
 * into a measurement. Each decoded measurement is published through a state flow. Collectors of
 * dataFlow get power, pedal balance and a cadence worked out from the previous and current crank
 * values, and lastCPMData carries the previous value between emissions. A separate deferred
 * records whether enabling notifications succeeded, and awaitResult waits on it under a timeout.
 * The state flow drops values equal to the current one, so a repeated identical packet yields no
 * new emission.
 */
package com.quarovik.oblebex.core.ble.protocol.cpp

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.utils.LogHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout

class CyclingPowerMeasurementNotifyDataCallback : BleNotifyCallback() {
    data class CyclingPowerMeasurement(
        val instantaneousPower: Int? = null,
        val leftPedalPowerBalance: Int? = null,
        val accumulatedTorque: Int? = null,
        val wheelRevolutions: Long? = null,
        val wheelEventTime: Int? = null,
        val crankRevolutions: Int? = null,
        val crankEventTime: Int? = null
    )

    private val _dataFlow = MutableStateFlow(CyclingPowerMeasurement())
    private val notifyResultDeferred = CompletableDeferred<Boolean>()

    /**
     * The initial all-null state is emitted first, giving a null cadence. Each emission reads
     * lastCPMData and then overwrites it, so cadence always compares against the value stored
     * last.
     */
    val dataFlow: Flow<CyclingPowerMeasurementData> = _dataFlow.map {
        val cadence = calcCadence(lastCPMData, it)
        lastCPMData = it
        CyclingPowerMeasurementData(it.instantaneousPower, cadence, it.leftPedalPowerBalance)
    }

    /**
     * Succeeds only if notify success arrives within the timeout. A false result fails the
     * require, and a timeout throws. Both are captured in the returned Result.
     */
    internal suspend fun awaitResult(timeoutMills: Long = 500) = runCatching {
        withTimeout(timeoutMills) {
            require(notifyResultDeferred.await())
        }
    }

    override fun onNotifyFailure(exception: BleException?) {
        LogHelper.loge(TAG, "onNotifyFailure ${exception?.description}")
        // The deferred completes once. Any later success or failure callback is ignored.
        notifyResultDeferred.complete(false)
    }

    override fun onNotifySuccess() {
        notifyResultDeferred.complete(true)
    }

    internal var lastCPMData: CyclingPowerMeasurement? = null

    override fun onCharacteristicChanged(data: ByteArray?) {
        data?.let {
            val cpm = parseCyclingPowerMeasurement(it)
            cpm?.let { x -> _dataFlow.value = x }
        }
    }

    private fun parseCyclingPowerMeasurement(data: ByteArray): CyclingPowerMeasurement? {
        // Four bytes is the minimum: two for flags and two for instantaneous power.
        if (data.size < 4) return null
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val flags = buffer.short.toInt()
        val hasPedalPowerBalance = (flags and 0x01) != 0
        val hasAccumulatedTorque = (flags and 0x04) != 0
        val hasWheelRevolution = (flags and 0x10) != 0
        val hasCrankRevolution = (flags and 0x20) != 0
        val pedalPowerBalanceIsLeft = (flags and 0x02) != 0
        // Power is read as signed 16-bit and left unmasked.
        val instantaneousPower = buffer.short.toInt()
        var leftPedalPowerBalance: Int? = null
        if (hasPedalPowerBalance && buffer.remaining() >= 1) {
            // The byte is read unsigned and halved, so 0x50 (80) gives 40.
            var v = (buffer.get().toInt() and 0xFF) / 2
            // With bit 0x02 clear, the value is taken as the other pedal's share, so 40 becomes 60.
            if (!pedalPowerBalanceIsLeft) {
                v = 100 - v
            }
            leftPedalPowerBalance = v
        }
        val accumulatedTorque = if (hasAccumulatedTorque && buffer.remaining() >= 2) {
            buffer.short.toInt() and 0xFFFF
        } else null
        var wheelRevolutions: Long? = null
        var wheelEventTime: Int? = null
        // A flagged field with too few bytes left is skipped without advancing the buffer, so any
        // later field is read from that same position.
        if (hasWheelRevolution && buffer.remaining() >= 6) {
            wheelRevolutions = buffer.int.toLong() and 0xFFFFFFFF
            wheelEventTime = buffer.short.toInt() and 0xFFFF
        }
        var crankRevolutions: Int? = null
        var crankEventTime: Int? = null
        if (hasCrankRevolution && buffer.remaining() >= 4) {
            crankRevolutions = buffer.short.toInt() and 0xFFFF
            crankEventTime = buffer.short.toInt() and 0xFFFF
        }
        val measurement = CyclingPowerMeasurement(
            instantaneousPower = instantaneousPower,
            leftPedalPowerBalance = leftPedalPowerBalance,
            accumulatedTorque = accumulatedTorque,
            wheelRevolutions = wheelRevolutions,
            wheelEventTime = wheelEventTime,
            crankRevolutions = crankRevolutions,
            crankEventTime = crankEventTime
        )
        LogHelper.logd(TAG, "parseCyclingPowerMeasurement ${data.hexString} -> $measurement")
        return measurement
    }

    internal fun calcCadence(
        last: CyclingPowerMeasurement?,
        current: CyclingPowerMeasurement
    ) = runCatching {
        // A null last value or missing crank fields make this require or a !! throw. runCatching
        // turns that into a null cadence.
        require(last != null)
        // Masking handles 16-bit rollover: current 2 and last 65535 give 3 revolutions.
        val crankDelta = (current.crankRevolutions!! - last.crankRevolutions!!) and 0xFFFF
        // The masked value is never negative, so this check only rejects zero, meaning both
        // packets have the same event time.
        val deltaTime = (current.crankEventTime!! - last.crankEventTime!!) and 0xFFFF
        if(deltaTime <= 0) throw IllegalArgumentException("invalid deltaTime $deltaTime")
        // crank event time is in 1/1024 s, so 60 * 1024 yields revolutions per minute
        (crankDelta * 61440 / deltaTime)
    }.onFailure {
        LogHelper.logd(TAG, "calcCadence $current $lastCPMData failed:${it.message}")
    }.getOrNull()

    companion object {
        private const val TAG = "CyclingPowerMeasurementNotifyDataCallback"
    }
}
