/*
 * Holds the home screen state: a selected index and a list of device groups built once, when the
 * ViewModel is created, from three hard-coded device lists. Groups with no devices are dropped.
 * The UI changes the selection through onSelectionChange, which writes a copy of the state back
 * into uiState. feedbackContent is separate from uiState: it fetches feedback content in the
 * background and stores it in shared preferences.
 */
package com.quarovik.oblebex.feature.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.domain.repository.UserRepository
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {

  companion object {
    private const val TAG = "HomeViewModel"
  }

  /**
   * Starts with selection 0. With the lists below there are three groups, holding 6, 1 and 8
   * devices in that order.
   */
  val uiState: MutableStateFlow<HomeUiState> =
      MutableStateFlow(HomeUiState(selection = 0, devices = initDeviceCards()))

  fun feedbackContent() {
    // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
      try {
        val content = userRepository.fetchFeedbackContent()
        AppSharePreference.feedbackContentJson = content
      } catch (e: Exception) {
        // If the fetch fails, the stored preference keeps its old value and the stack trace is
        // logged at debug level.
        FeatureLogger.d(TAG, Log.getStackTraceString(e))
      }
    }
  }

  fun onSelectionChange(index: Int) {
    // update swaps in a copy, so the devices list stays untouched and the index is stored exactly
    // as given.
    uiState.update { currentState -> currentState.copy(selection = index) }
  }

  // Groups without any device are left out of the home screen.
  private fun initDeviceCards(): List<DeviceGroup> {
    // The order of this list sets the order of the groups on screen, and each title resource is
    // paired with its device list.
    return listOf(
            DeviceGroup(R.string.home_title1, stationDeviceList()),
            DeviceGroup(R.string.home_title2, powerMeterDeviceList()),
            DeviceGroup(R.string.home_title3, stopWatchAndSensorDeviceList()),
        )
        .filter { it.devices.isNotEmpty() }
  }

  private fun stationDeviceList(): List<ObleBexDevice> {
    return listOf(
        ObleBexDevice.T1,
        ObleBexDevice.T2,
        ObleBexDevice.T3,
        ObleBexDevice.T7,
        ObleBexDevice.DC1,
        ObleBexDevice.R200,
    )
  }

  private fun powerMeterDeviceList(): List<ObleBexDevice> {
    return listOf(
        ObleBexDevice.P6,
    )
  }

  private fun stopWatchAndSensorDeviceList(): List<ObleBexDevice> {
    return listOf(
        ObleBexDevice.M1,
        ObleBexDevice.M2,
        ObleBexDevice.F1,
        ObleBexDevice.H1,
        ObleBexDevice.H2,
        ObleBexDevice.L7,
        ObleBexDevice.BC2,
        ObleBexDevice.T7H,
    )
  }
}
