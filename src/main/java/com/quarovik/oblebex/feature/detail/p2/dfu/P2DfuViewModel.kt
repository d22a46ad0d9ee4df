/*
 * Drives a firmware upgrade (DFU) for a P2 device from the detail screen and exposes its progress
 * as a single UI state flow. The connection state and the DFU state are combined in uiState: the
 * init block mirrors the connection, and startUpgrade writes the DFU states. startUpgrade picks a
 * connected service, waits for its version fields, and asks the repository whether an upgrade
 * exists. It then collects the upgrade use case's states into uiState. Failures before the upgrade
 * starts are shown as DfuState.OnFailed, not thrown.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.detail.DfuUpgradeInfo
import com.quarovik.oblebex.feature.detail.p2.P2DfuUiState
import com.quarovik.oblebex.feature.ext.get
import com.quarovik.oblebex.feature.ext.isConnected
import com.quarovik.oblebex.feature.utils.DeviceEventReporter
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class P2DfuViewModel @Inject constructor(
    private val deviceManager: BleDeviceManager,
    private val deviceRepository: DeviceRepository,
    private val startDfu: StartDfuUseCase,
) : ViewModel() {
    /**
     * Starts from a snapshot of the current connection state and Idle, so the screen has a value
     * before any collector runs.
     */
    val uiState = MutableStateFlow<P2DfuUiState>(
        P2DfuUiState(
            deviceManager.connectionState.value,
            DfuState.Idle,
        ),
    )

    init {
        // Keeps connectionState in step with the device manager while the ViewModel lives;
        // launchIn ties the collection to viewModelScope.
        deviceManager.connectionState
            .onEach { connectionState ->
                uiState.update { it.copy(connectionState = connectionState) }
            }
            .launchIn(viewModelScope)
        // Logs each state the flow emits; equal consecutive states are conflated by StateFlow and
        // log once.
        uiState.onEach {
            FeatureLogger.i(TAG, "onStateChanged $it")
        }.launchIn(viewModelScope)
    }

    fun startUpgrade() {
        val services = deviceManager.services.value
        val primaryService = services[P2PrimaryDevice.Key]
        val secondaryService = services[P2SecondaryDevice.Key]
        // When both services are connected, the primary service wins; if neither is connected,
        // deviceInformation is null.
        val deviceInformation = when {
            primaryService != null && primaryService.isConnected() ->
                primaryService[DeviceInformationProto.Key]

            secondaryService != null && secondaryService.isConnected() ->
                secondaryService[DeviceInformationProto.Key]

            else -> null
        }
        // The address check runs before the device-information check, so with no device and no
        // service the failure carries an empty address.
        val address = deviceManager.connectionState.value.getBleDevice()?.address
            ?: let {
                val exception = IllegalStateException("device address is null")
                uiState.update {
                    it.copy(
                        dfuState = DfuState.OnFailed(
                            address = "",
                            throwable = exception,
                        ),
                    )
                }
                return
            }
        if (deviceInformation == null) {
            val exception = IllegalStateException("device information is null")
            uiState.update {
                it.copy(
                    dfuState = DfuState.OnFailed(
                        address = address,
                        throwable = exception,
                    ),
                )
            }
            return
        }

        viewModelScope.launch {
            // Wait until all version fields have been reported
            val deviceInfo = deviceInformation.deviceInformation.first {
                it.softwareVersion != null &&
                        it.hardwareVersion != null &&
                        it.firmwareVersion != null
            }
            // Null here means the repository reported no DFU entry; the screen shows this as a
            // failure.
            val upgradeInfo = checkUpgrade(deviceInfo) ?: let {
                val exception = IllegalStateException("upgradeInfo is null")
                uiState.update {
                    it.copy(
                        dfuState = DfuState.OnFailed(
                            address = address,
                            throwable = exception,
                        ),
                    )
                }
                return@launch
            }

            // Every state from the use case replaces dfuState in order and is also passed to the
            // event reporter with the device type.
            startDfu.invoke(address, upgradeInfo.url).collect {
                uiState.update { state -> state.copy(dfuState = it) }
                DeviceEventReporter.reportDfuStateIfTerminal(deviceManager.deviceType, it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the BLE connection when the screen's ViewModel is destroyed, which also cancels
        // the collectors above.
        deviceManager.disconnect()
    }

    private suspend fun checkUpgrade(
        deviceInformation: DeviceInformationProto.DeviceInformation,
    ): DfuUpgradeInfo? {
        // The three versions are non-null only because startUpgrade filtered for them; calling
        // this with a missing version throws NullPointerException.
        val softwareVersion = deviceInformation.softwareVersion!!
        val type = deviceManager.deviceType.typeName
        val upgradeMap = deviceRepository.checkUpgrade(
            type,
            deviceInformation.hardwareVersion!!,
            softwareVersion,
            deviceInformation.firmwareVersion!!,
        )
        // Only the TYPE_DFU entry of the result map is used; other upgrade types are ignored.
        val result = upgradeMap[CheckUpgradeResult.TYPE_DFU] ?: return null
        return DfuUpgradeInfo(
            curVersion = softwareVersion,
            newVersion = result.version,
            upgradeInfo = result.info,
            url = result.url,
            fileSize = result.fileSize,
        )
    }

    companion object {
        private const val TAG = "P2DfuViewModel"
    }
}
