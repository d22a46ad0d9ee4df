/*
 * Scans for BLE devices named "P2", keeps only left-pedal names that match a pattern, and exposes
 * them with a per-device connect state for binding. Two state flows are combined: the latest scan
 * list and one (name, state) pair for the pedal being bound. Binding stops the scan, calls
 * setLeftPedal on the P2 protocol service and moves the pair from CONNECTING to CONNECTED or
 * DISCONNECTED.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.protocol.p2.P2ProtocolManager
import com.quarovik.oblebex.core.ble.usecase.ScanBleDeviceUseCase
import com.quarovik.oblebex.core.ext.map2ListFlow
import com.quarovik.oblebex.core.ui.page.devices.p2.LeftPedal
import com.quarovik.oblebex.core.utils.LogHelper
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class BindP2LeftPedalViewModel : ViewModel() {
    companion object {
        private const val TAG = "ConnectP2LeftPedalViewModel"
    }

    private val scanBleDevice = ScanBleDeviceUseCase()
    private var searchJob: Job? = null
    private val _searchedDevicesFlow: MutableStateFlow<List<BleDevice>> = MutableStateFlow(emptyList())
    /**
     * Holds only one pedal at a time, so each new bind replaces the previous pair.
     */
    private val _connectedDeviceFlow: MutableStateFlow<Pair<String, ConnectState>> = MutableStateFlow("" to ConnectState.INIT)
    val searchedDevicesFlow: Flow<List<LeftPedal>> = _searchedDevicesFlow.combine(_connectedDeviceFlow) { list, pair ->
        list.map {
            // The state is matched by name, so every listed device sharing that name shows it and
            // all others show INIT.
            LeftPedal(it, if (it.name == pair.first) pair.second else ConnectState.INIT)
        }.sortedBy {
            // Sorted in ascending order of signal.
            it.signal
        }
    }

    fun searchLeftPedal() {
        // Cancels any earlier scan so that only one collector writes the list.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            scanBleDevice.invoke {
                setDeviceName(true, "P2")
            }.filter {
                // only left pedals, e.g. "P2 123L" or "OBLEBEX P2 123L"
                Pattern.matches("^((OBLEBEX\\s+)?P2 \\d+L)", it.name ?: "").apply {
                    LogHelper.logd(TAG, "filter pedal ${it.name} matched:$this")
                }
            }.map2ListFlow { it.name }.collect {
                // Each emitted list replaces the previous one as a whole.
                _searchedDevicesFlow.value = it
            }

        }
    }

    suspend fun bindLeftPedal(leftPedal: LeftPedal): Result<String> {
        // A null pedalId returns a failure without changing the state or stopping the scan.
        return leftPedal.pedalId?.let {
            _connectedDeviceFlow.value = leftPedal.name to ConnectState.CONNECTING
            stopSearchAntDevice()
            P2ProtocolManager.obtainProtocolService().run {
                // On success the result value is replaced by the pedal's name.
                setLeftPedal(it).map {
                    leftPedal.name
                }.apply {
                    if (this.isSuccess) {
                        _connectedDeviceFlow.value = leftPedal.name to ConnectState.CONNECTED
                    }
                    // A Result is either a success or a failure, so exactly one of these two
                    // updates runs.
                    if (exceptionOrNull() != null) {
                        _connectedDeviceFlow.value = leftPedal.name to ConnectState.DISCONNECTED
                    }
                }

            }
        } ?: Result.failure(IllegalArgumentException("pedalId is null"))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scan when the ViewModel is cleared.
        stopSearchAntDevice()
    }

    private fun stopSearchAntDevice() {
        searchJob?.cancel()
    }
}
