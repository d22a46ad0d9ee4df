/*
 * Exposes a connected BLE device's connection state and type to the detail screen, and manages a
 * firmware (DFU) upgrade offer for it. On creation it waits for the device's software, hardware
 * and firmware versions, asks the repository whether a DFU package exists, and publishes the
 * result in dfuUpgradeInfo. startDfuUpgrade only acts once that info is set and while the device
 * is connected, and it streams upgrade progress into dfuUpgradeState. Clearing the ViewModel
 * disconnects the device.
 */
package com.quarovik.oblebex.feature.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.utils.DeviceEventReporter
import com.quarovik.oblebex.feature.utils.FeatureLogger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceDetailViewModel @Inject constructor(
    private val deviceManager: BleDeviceManager,
    private val deviceRepository: DeviceRepository,
    private val dfuUpgrade: StartDfuUseCase
) : ViewModel() {
    val connectionState = deviceManager.connectionState
    val deviceType
        get() = deviceManager.deviceType

    /**
     * Stays null while the check runs, when the repository returns no DFU entry, or when the check
     * throws.
     */
    private val _dfuUpgradeInfo = MutableStateFlow<DfuUpgradeInfo?>(null)
    val dfuUpgradeInfo = _dfuUpgradeInfo.asStateFlow()

    private val _dfuUpgradeState = MutableStateFlow<DfuState>(DfuState.Idle)
    val dfuUpgradeState = _dfuUpgradeState.asStateFlow()

    init {
        viewModelScope.launch {
            // Any exception from the check is logged and becomes a null result instead of failing
            // the coroutine.
            runCatching { checkDfuUpgrade() }.also {
                FeatureLogger.i(TAG, "checkDfuUpgrade success:${it.isSuccess} ${it.exceptionOrNull()?.stackTraceToString()}")
            }.let {
                _dfuUpgradeInfo.value = it.getOrNull()
            }
        }
    }

    fun startDfuUpgrade() {
        // Silently does nothing unless an offer exists, the state is Connected and its device has
        // an address.
        val dfuInfo = dfuUpgradeInfo.value ?: return
        val connectionState = deviceManager.connectionState.value as? ConnectionState.Connected ?: return
        val address = connectionState.device?.address ?: return
        viewModelScope.launch {
            // Every emitted state is published, and the reporter is called for each one, not only
            // the last.
            dfuUpgrade(address, dfuInfo.url).collect {
                _dfuUpgradeState.value = it
                DeviceEventReporter.reportDfuStateIfTerminal(deviceType, it)
            }
        }
    }

    private suspend fun checkDfuUpgrade() : DfuUpgradeInfo? {
        // Waits for the first device information that carries all three versions
        val deviceInformation = deviceManager.services.transformLatest {
            val information = it.get(DeviceInformationProto.Key)?.deviceInformation
            // A services snapshot without this key contributes nothing, and a newer snapshot
            // cancels collection of the previous information flow.
            if (information == null) emptyFlow<DeviceInformationProto.DeviceInformation>()
            else emitAll(information)
        }.first { it.softwareVersion != null && it.hardwareVersion != null && it.firmwareVersion != null }
        // Only the TYPE_DFU entry of the result matters; without it there is no offer.
        val dfuUpgrade = deviceRepository.checkUpgrade(
            deviceManager.deviceType.typeName,
            deviceInformation.hardwareVersion!!,
            deviceInformation.softwareVersion!!,
            deviceInformation.firmwareVersion!!
        )[CheckUpgradeResult.TYPE_DFU] ?: return null
        return DfuUpgradeInfo(
            curVersion = deviceInformation.softwareVersion!!,
            newVersion = dfuUpgrade.version,
            upgradeInfo = dfuUpgrade.info,
            url = dfuUpgrade.url,
            fileSize = dfuUpgrade.fileSize
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disconnects the device whenever this ViewModel is cleared.
        deviceManager.disconnect()
    }

    companion object {
        private const val TAG = "DeviceDetailViewModel"
    }
}
