/*
 * Exposes the state of a two-pedal device screen and turns screen actions into calls on a device
 * controller and a firmware-update (DFU) coordinator. Controller detail state is merged with a
 * local busy flag into `uiState`; the other flows are passed through from the two collaborators.
 * Mutating commands run in `viewModelScope` through `launchOperation`, which sets the busy flag
 * and reports results as one-shot `P2UiEvent`s. The coordinator is bound to the scope at
 * construction, and the controller is closed when the ViewModel is cleared.
 */
package com.quarovik.oblebex.feature.detail.p2

import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.feature.detail.DfuUpgradeInfo
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuCoordinator
import com.quarovik.oblebex.feature.detail.p2.dfu.PedalDfuAvailability
import com.quarovik.oblebex.feature.scan.ScanUiState
import com.quarovik.oblebex.feature.utils.FeatureLogger

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class P2ViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val controller: P2DeviceController,
    private val dfuCoordinator: P2DfuCoordinator,
) : ViewModel() {
    /**
     * Busy flag set and cleared only by `launchOperation` and folded into every `uiState`
     * emission.
     */
    private val operationRunning = MutableStateFlow(false)
    /**
     * Default `MutableSharedFlow` has no replay or buffer, so events emitted while nothing
     * collects are lost, and `emit` suspends until current collectors take them.
     */
    private val _events = MutableSharedFlow<P2UiEvent>()
    val events = _events.asSharedFlow()

    /**
     * Each change of either source yields a copy of the detail state with `isOperationRunning`
     * overwritten; upstream stays active for 3 seconds after the last collector leaves, and
     * `P2DetailUiState()` is shown until the first value arrives.
     */
    val uiState: StateFlow<P2DetailUiState> = combine(
        controller.detailState,
        operationRunning,
    ) { detail, running ->
        detail.copy(isOperationRunning = running)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(3_000),
        initialValue = P2DetailUiState(),
    )

    val scanState: StateFlow<ScanUiState> = controller.scanState
    val connectionState: StateFlow<ConnectionState> = dfuCoordinator.connectionState
    val dfuUpgradeInfo: StateFlow<DfuUpgradeInfo?> = dfuCoordinator.dfuUpgradeInfo
    val dfuUpgradeState: StateFlow<DfuState> = dfuCoordinator.dfuUpgradeState
    val pedalDfuAvailability: StateFlow<PedalDfuAvailability> =
        dfuCoordinator.pedalDfuAvailability
    val postDfuReconnectState: StateFlow<PostDfuReconnectState?> =
        dfuCoordinator.postDfuReconnectState

    /**
     * Hands the coordinator this ViewModel's scope for its work.
     */
    init {
        dfuCoordinator.bind(viewModelScope)
    }

    fun requestDfuUpgrade(direction: PedalDirection): Boolean =
        dfuCoordinator.requestDfuUpgrade(direction)

    fun dismissDfuDialog() = dfuCoordinator.dismissDfuDialog()

    fun startDfuUpgrade() = dfuCoordinator.startDfuUpgrade()

    fun onDfuUpgradeCompleted() = dfuCoordinator.onDfuUpgradeCompleted()

    fun onPrimaryReconnectFailedAcknowledged() =
        dfuCoordinator.onPrimaryReconnectFailedAcknowledged()

    fun onSecondaryReconnectFailedAcknowledged() =
        dfuCoordinator.onSecondaryReconnectFailedAcknowledged()

    fun startScan(type: BleDeviceType) = controller.startScan(type)

    fun stopScan() = controller.stopScan()

    /**
     * Connect calls bypass `launchOperation`, so they neither set the busy flag nor produce
     * toasts, and their exceptions are not caught here.
     */
    fun reconnectLeftPedal() = viewModelScope.launch { controller.reconnectLeftPedal() }

    fun connectBoundLeftPedal(device: BluetoothDevice) = viewModelScope.launch {
        controller.connectLeftPedal(device)
    }

    fun unbindLeftPedal() = launchOperation { controller.unbindLeftPedal() }

    fun saveSettingInfo(settingInfo: SettingInfo) = launchOperation {
        controller.saveSettingInfo(settingInfo)
    }

    /**
     * Returns true only when the controller call completes without throwing; any failure is logged
     * and reported as false.
     */
    suspend fun zeroCalibration(): Boolean {
        return runCatching { controller.zeroCalibration() }
            .onFailure { error -> FeatureLogger.e(TAG, "zero calibration failed ${error.message}") }
            .isSuccess
    }

    /**
     * Messages are resolved from resources at call time, before the coroutine starts.
     */
    fun clearStorage() = launchOperation(
        successMessage = getString(R.string.clear_sucessful),
        failedMessage = getString(R.string.clear_failed),
    ) {
        controller.clearStorage()
    }

    fun resetData() = launchOperation(
        successMessage = getString(R.string.reset_successful),
        failedMessage = getString(R.string.reset_failed),
    ) {
        controller.resetData()
    }

    fun forceSleep() = launchOperation {
        controller.forceSleep()
        // Inside the block, so `Back` is emitted only if `forceSleep` did not throw.
        _events.emit(P2UiEvent.Back)
    }

    /**
     * Passes the controller's `Result` through unchanged, without touching the busy flag.
     */
    suspend fun bindLeftPedal(address: String): Result<BluetoothDevice> {
        return controller.bindLeftPedal(address)
    }

    /**
     * Null messages mean no toast for that outcome; the error itself is always logged.
     */
    private fun launchOperation(
        successMessage: String? = null,
        failedMessage: String? = null,
        block: suspend () -> Unit,
    ) {
        viewModelScope.launch {
            operationRunning.value = true
            runCatching { block() }
                .onSuccess {
                    successMessage?.let { _events.emit(P2UiEvent.ToastMessage(it)) }
                }.onFailure { error ->
                    FeatureLogger.e(TAG, "operation failed ${error.message}")
                    failedMessage?.let { _events.emit(P2UiEvent.ToastMessage(it)) }
                }
            // Reached after both outcomes because `runCatching` absorbs the block's exception.
            operationRunning.value = false
        }
    }

    private fun getString(@StringRes resId: Int): String = context.getString(resId)

    override fun onCleared() {
        super.onCleared()
        // Releases the controller once this ViewModel is no longer used.
        controller.close()
    }

    companion object {
        private const val TAG = "P2ViewModel"
    }
}
