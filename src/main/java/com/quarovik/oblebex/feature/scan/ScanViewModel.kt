/*
 * Runs the device scan screen. It starts and stops the BLE scanner, cleans up and throttles scan
 * results, and merges them with connection state and scan availability into one UI state flow.
 * Connection states from the device manager are copied into a local flow, except for Disconnected
 * values that arrive before any state is held or while a connect attempt is starting. connect
 * looks the device up in the scanner's latest results, so the device must have been seen by a scan
 * first.
 */
package com.quarovik.oblebex.feature.scan

import android.Manifest
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleDeviceScanner
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.feature.utils.DeviceEventReporter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ScanViewModel @Inject constructor(
  private val scanner: BleDeviceScanner,
  private val deviceManager: BleDeviceManager,
) : ViewModel() {

  private val connectionState = MutableStateFlow<ConnectionState?>(null)
  /**
   * This stays Ready until setScanAvailability changes it or a startScan call fails.
   */
  private val scanAvailability = MutableStateFlow(ScanAvailability.Ready)

  // Set while a connection attempt starts, so a Disconnected state left over from before is not shown.
  private var ignoreDisconnectedUntilProgress = false

  /**
   * From Android 12 (API 31) on, scanning needs the Bluetooth runtime permissions; older versions
   * need location permissions instead.
   */
  fun permissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    arrayOf(
      Manifest.permission.BLUETOOTH_SCAN,
      Manifest.permission.BLUETOOTH_CONNECT,
    )
  } else {
    arrayOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
    )
  }

  fun setScanAvailability(availability: ScanAvailability) {
    scanAvailability.value = availability
    // Any state other than Ready stops a running scan, but Ready does not start one, so the caller
    // must still call startScan.
    if (availability != ScanAvailability.Ready) {
      stopScan()
    }
  }

  fun startScan() {
    val started = scanner.startScan(getDeviceType())
    // This overwrites any earlier availability, so a successful start after an error resets it to
    // Ready.
    scanAvailability.value = if (started) ScanAvailability.Ready else ScanAvailability.ScannerUnavailable
  }

  fun stopScan() {
    scanner.stopScan()
  }

  init {
    deviceManager.connectionState.onEach {
      // Example: if the first state to arrive is Disconnected while the local value is still null,
      // it is dropped. A later Connecting state passes and clears the flag.
      val shouldIgnorePersistedDisconnected =
        (ignoreDisconnectedUntilProgress || connectionState.value == null) &&
            it is ConnectionState.Disconnected
      if (!shouldIgnorePersistedDisconnected) {
        ignoreDisconnectedUntilProgress = false
        connectionState.value = it
      }
    }.launchIn(viewModelScope)
  }

  /**
   * combine emits only after the scan results have produced a sample. WhileSubscribed keeps the
   * upstream flows running for 5 seconds after the last collector leaves.
   */
  val uiStateFlow: StateFlow<ScanUiState> =
    combine(
      scanner.scanResults
        .sample(SCAN_UPDATE_INTERVAL_MILLS)
        .map { devices ->
          devices.mapNotNull {
            // Results with no name or no address never reach the UI.
            val name = it.device.name ?: return@mapNotNull null
            val address = it.device.address ?: return@mapNotNull null
            ScanDeviceInfo(
              address = address,
              name = name,
              rssi = it.rssi,
            )
          }
        },
      connectionState,
      scanAvailability,
    ) { devices, connectionState, availability ->
      ScanUiState(
        deviceType = getDeviceType(),
        scanResult = devices,
        connectionState = connectionState,
        scanAvailability = availability,
      )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), ScanUiState(getDeviceType(), emptyList(), null))

  private fun getDeviceType(): BleDeviceType {
    return deviceManager.deviceType
  }

  /**
   * Connect to an advertised device found by the base scanner.
   */
  suspend fun connect(address: String): Result<Pair<BleDeviceType, BleDevice>> {
    // This reads the unsampled current value, not the throttled list the UI shows.
    val available = scanner.scanResults.value
      .firstOrNull { it.device.address == address }
    val device = available?.device ?: return Result.failure(
      IllegalStateException("device $address not found")
    )
    val bleDevice = BleDevice(
      device.name ?: "",
      device.address,
    )
    // The flag is set before Connecting so a stale Disconnected from the manager cannot replace
    // Connecting while the attempt runs.
    ignoreDisconnectedUntilProgress = true
    connectionState.value = ConnectionState.Connecting(bleDevice)
    val result = deviceManager.connect(device)

    result.exceptionOrNull()?.let {
      ignoreDisconnectedUntilProgress = false
      // This is written straight to the local flow, so the onEach filter does not apply to it.
      connectionState.value = ConnectionState.Disconnected(bleDevice, it.message)
      DeviceEventReporter.reportBleConnectResult(getDeviceType(), false)
    }

    // This block runs only on success. If the reporter throws, the returned Result becomes a
    // failure.
    return result.mapCatching {
      DeviceEventReporter.reportBleConnectResult(getDeviceType(), true)
      Pair(deviceManager.deviceType, bleDevice)
    }
  }

  fun disconnect() {
    deviceManager.disconnect()
  }

  override fun onCleared() {
    super.onCleared()
    // Clearing stops the scan but does not disconnect a connected device.
    stopScan()
  }

  companion object {
    private const val SCAN_UPDATE_INTERVAL_MILLS = 200L
  }
}
