/*
 * Follows the P2 protocol service exposed by the device manager, turns each notification into a
 * reading, and publishes averages over a sliding window through uiState. protocolService resolves
 * the device entry and then its protocol entry. The init block subscribes to that service's
 * notifications and feeds them to handleNotifyData. handleNotifyData keeps running per-side sums
 * in step with the window's queue, so each update divides the sums instead of re-summing every
 * point. setDataSwitch sends the on/off command and changes switchOn only when the command
 * succeeds.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HighLevelDataViewModel @Inject constructor(deviceManager: BleDeviceManager) :
    ViewModel() {
    companion object {
        private const val TAG = "HighLevelDataViewModel"
    }

    /**
     * Points stamped earlier than the newest point's time minus this value are evicted.
     */
    private val windowDurationsMs = 60000L
    /**
     * The queue holds points in arrival order, with the oldest at the front, so eviction only
     * needs to inspect the head.
     */
    private val data: ArrayDeque<DataPointWrapper> = ArrayDeque()
    /**
     * These are running sums over exactly the points in data. Every addLast and removeFirst must
     * be matched by += and -= so that div yields the window mean.
     */
    private val leftSumPowerDist = InnerPowerDist(isLeft = true)
    private val rightSumPowerDist = InnerPowerDist(isLeft = false)

    /**
     * switchOn starts as true until the first notification or a successful switch command
     * overrides it.
     */
    val uiState = MutableStateFlow(HighLevelDataUiState(switchOn = true))

    /**
     * flatMapLatest re-subscribes whenever the device entry changes. The value is null when either
     * lookup misses, and Eagerly keeps .value current for setDataSwitch.
     */
    private val protocolService: StateFlow<P2PrimaryProto?> = deviceManager.services
        .map { services -> services[P2PrimaryDevice.Key] }
        .flatMapLatest { device ->
            device?.services?.map { services -> services[P2PrimaryProto.Key] } ?: flowOf(null)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // With no service present, a default P2NotifyData is passed through handleNotifyData, so
        // switchOn follows that default's flag.
        protocolService
            .flatMapLatest { it?.notifyDataFlow ?: flowOf(P2NotifyData()) }
            .onEach(::handleNotifyData)
            .launchIn(viewModelScope)
    }

    fun setDataSwitch(switchOn: Boolean) {
        viewModelScope.launch {
            // A missing service becomes a failure Result, so state stays unchanged and only the
            // log records it.
            val result = protocolService.value?.setHighLevelDataSwitch(switchOn)
                ?: Result.failure(IllegalStateException("P2 proto service not found"))
            if (result.isSuccess) {
                uiState.update {
                    it.copy(switchOn = switchOn)
                }
            }
            FeatureLogger.i(
                TAG,
                "setDataSwitch $switchOn success:${result.isSuccess} ${result.exceptionOrNull()?.message}"
            )
        }
    }

    private fun handleNotifyData(notifyData: P2NotifyData) {
        val remoteData = notifyData.toRemoteData()
        // When the mode is off or any field is missing, only switchOn changes. Window points and
        // sums are kept as they are.
        if (notifyData.isHighLevelDataModeOn && remoteData != null) {
            val value = DataPointWrapper(remoteData)
            data.addLast(value)
            leftSumPowerDist += remoteData
            rightSumPowerDist += remoteData
            // Drop points older than the sliding window
            val removeThreadhold = value.timeMillis - windowDurationsMs
            while (data.isNotEmpty() && data.first().timeMillis < removeThreadhold) {
                val wrapper = data.removeFirst()
                leftSumPowerDist -= wrapper.data
                rightSumPowerDist -= wrapper.data
            }
            // size is at least 1, because the new point's time is never below its own threshold,
            // so div never sees zero here.
            val size = data.size
            FeatureLogger.d(TAG, "handleNotifyData remoteData = $remoteData, size = $size")
            val leftPedalCenterOffsetHistory = mutableListOf<Int>()
            val rightPedalCenterOffsetHistory = mutableListOf<Int>()
            // Offsets are added only when both sides are present, which keeps the two lists the
            // same length and index-aligned.
            data.forEach {
                if (it.data.leftPedalCenterOffset != null && it.data.rightPedalCenterOffset != null) {
                    leftPedalCenterOffsetHistory.add(it.data.leftPedalCenterOffset)
                    rightPedalCenterOffsetHistory.add(it.data.rightPedalCenterOffset)
                }
            }
            uiState.update {
                it.copy(
                    switchOn = notifyData.isHighLevelDataModeOn,
                    leftPowerDist = leftSumPowerDist.div(size),
                    rightPowerDist = rightSumPowerDist.div(size),
                    leftPedalCenterOffsets = leftPedalCenterOffsetHistory,
                    rightPedalCenterOffsets = rightPedalCenterOffsetHistory
                )
            }
        } else {
            uiState.update {
                it.copy(
                    switchOn = notifyData.isHighLevelDataModeOn
                )
            }
        }
    }

    private fun P2NotifyData.toRemoteData(): RemoteData? {
        // Any missing field returns null, which discards the whole notification.
        val leftBalance = leftBalance ?: return null
        // The raw value is halved and the right side is its complement. For example, 105 gives
        // left 52 and right 48.
        val leftBalanceInt = leftBalance / 2
        val leftStartAngle = leftStartAngle ?: return null
        val leftEndAngle = leftEndAngle ?: return null
        val leftPeakStartAngle = leftPeakStartAngle ?: return null
        val leftPeakEndAngle = leftPeakEndAngle ?: return null
        val rightStartAngle = rightStartAngle ?: return null
        val rightEndAngle = rightEndAngle ?: return null
        val rightPeakStartAngle = rightPeakStartAngle ?: return null
        val rightPeakEndAngle = rightPeakEndAngle ?: return null
        return RemoteData(
            leftBalanceInt,
            leftStartAngle,
            leftEndAngle,
            leftPeakStartAngle,
            leftPeakEndAngle,
            100 - leftBalanceInt,
            rightStartAngle,
            rightEndAngle,
            rightPeakStartAngle,
            rightPeakEndAngle
        )
    }

    /**
     * Accumulates one pedal side. isLeft selects whether each RemoteData update reads left or
     * right fields.
     */
    private class InnerPowerDist(
        val isLeft: Boolean,
        var percent: Int = 0,
        var startAngle: Float = 0f,
        var endAngle: Float = 0f,
        var peakStartAngle: Float = 0f,
        var peakEndAngle: Float = 0f
    ) {
        operator fun plusAssign(remoteData: RemoteData) {
            percent += if (isLeft) remoteData.leftBalance else remoteData.rightBalance
            startAngle += if (isLeft) remoteData.leftStartAngle else remoteData.rightStartAngle
            endAngle += if (isLeft) remoteData.leftEndAngle else remoteData.rightEndAngle
            peakStartAngle += if (isLeft) remoteData.leftPeakStartAngle else remoteData.rightPeakStartAngle
            peakEndAngle += if (isLeft) remoteData.leftPeakEndAngle else remoteData.rightPeakEndAngle
        }

        operator fun minusAssign(remoteData: RemoteData) {
            percent -= if (isLeft) remoteData.leftBalance else remoteData.rightBalance
            startAngle -= if (isLeft) remoteData.leftStartAngle else remoteData.rightStartAngle
            endAngle -= if (isLeft) remoteData.leftEndAngle else remoteData.rightEndAngle
            peakStartAngle -= if (isLeft) remoteData.leftPeakStartAngle else remoteData.rightPeakStartAngle
            peakEndAngle -= if (isLeft) remoteData.leftPeakEndAngle else remoteData.rightPeakEndAngle
        }
        /**
         * Divides each sum by the point count. size must be positive, since Int division by zero
         * throws.
         */
        fun div(size: Int): PowerDistribution {
            return PowerDistribution(
                balance = percent / size,
                startAngle = startAngle / size,
                endAngle = endAngle / size,
                peakStartAngle = peakStartAngle / size,
                peakEndAngle = peakEndAngle / size
            )
        }
    }

    /**
     * The timestamp is taken on this device when the wrapper is built, that is, at arrival, not
     * from the sensor.
     */
    private data class DataPointWrapper(
        val data: RemoteData,
        val timeMillis: Long = System.currentTimeMillis()
    )
}
