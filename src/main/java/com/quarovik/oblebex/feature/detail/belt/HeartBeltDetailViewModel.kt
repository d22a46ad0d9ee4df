/*
 * Builds the heart-belt screen state from the device manager's service map and keeps a running
 * heart-rate history. Each new service map restarts both pipelines: uiState reads the battery
 * once, then combines device info, heart rate, connection state and a history version counter. A
 * second collector, started in init, appends positive readings from the heart-rate stream to
 * heartRateHistory and bumps the counter, which pushes a new uiState.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * ViewModel for heart-belt devices: exposes the connected belt's state and records
 * its heart-rate history.
 */
@HiltViewModel
class HeartBeltDetailViewModel @Inject constructor(
    private val deviceManager: BleDeviceManager,
) : ViewModel() {

    /**
     * Read from the manager on every access, not cached.
     */
    val deviceType: BleDeviceType
        get() = deviceManager.deviceType

    val heartRateHistory = HeartRates()

    /**
     * The history object is changed in place, so this counter is what gives uiState a new emission
     * when a reading is added.
     */
    private val heartRateHistoryVersion = MutableStateFlow(0L)

    /**
     * transformLatest cancels the previous combine when the service map changes; WhileSubscribed
     * keeps collection alive 3000 ms after the last subscriber leaves.
     */
    val uiState: StateFlow<HeartBeltUiState> = deviceManager.services.transformLatest { services ->
        val batteryService = services[BatteryProto.Key]
        // A missing battery service or a failed read both give 0, and the level is read only once
        // per service map.
        val batteryLevelResult = batteryService?.readBattery() ?: Result.success(0)
        val batteryLevel = batteryLevelResult.getOrDefault(0)

        // combine emits only after every source has emitted, so a missing service here leaves
        // uiState at its previous or initial value.
        val deviceInfoFlow = services[DeviceInformationProto.Key]
            ?.deviceInformation ?: emptyFlow()

        val heartRateFlow = services[HeartRateProto.Key]
            ?.heartRate ?: emptyFlow()

        val connectedDeviceFlow = deviceManager.connectionState
            .map { it.getBleDevice() }

        emitAll(
            combine(
                deviceInfoFlow,
                heartRateFlow,
                connectedDeviceFlow,
                heartRateHistoryVersion,
            ) { deviceInfo, heartRate, device, version ->
                HeartBeltUiState(
                    heartRate = heartRate,
                    heartRateHistoryVersion = version,
                    battery = batteryLevel,
                    hardwareVersion = deviceInfo.hardwareVersion,
                    softwareVersion = deviceInfo.softwareVersion,
                    deviceName = device?.name,
                )
            },
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(3000L),
        initialValue = HeartBeltUiState(),
    )

    init {
        // Runs in viewModelScope for the ViewModel's whole life, so history grows even while no
        // one collects uiState.
        observeHeartRateHistory()
    }

    private fun observeHeartRateHistory() {
        deviceManager.services
            .transformLatest { services ->
                val heartRateProto = services[HeartRateProto.Key]
                val historyFlow = heartRateProto?.heartRatesStream ?: emptyFlow()
                emitAll(historyFlow)
            }
            .onEach { heartRate ->
                if (heartRate > 0) {
                    // Zero and negative readings are dropped before recording.
                    heartRateHistory.add(heartRate)
                    heartRateHistoryVersion.value = heartRateHistory.version
                }
            }
            .launchIn(viewModelScope)
    }
}
