/*
 * Holds the home screen's device cards as Compose state and caches feedback content locally. Cards
 * come from three fixed device groups built once at construction; feedbackContent fetches in
 * viewModelScope, stores a successful response's data as JSON in shared preferences, and only logs
 * failures.
 */
package com.raldarex.chengdian.feature.home

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ble.model.ObleBexDevice
import com.raldarex.chengdian.core.data.model.FeedbackContentData
import com.raldarex.chengdian.core.data.repository.UserRepository
import com.raldarex.chengdian.core.utils.AppSharePreference
import com.raldarex.chengdian.core.utils.JsonUtil
import com.raldarex.chengdian.core.utils.LogHelper
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

class HomeViewModel : ViewModel() {

    /**
     * Composables reading this recompose when it is reassigned; only this class can set it, and
     * nothing here does after the initial value.
     */
    var deviceCards by mutableStateOf<List<DeviceListCardItem>>(initDeviceCards())
        private set

    fun feedbackContent() {
        viewModelScope.launch {
            try {
                val response = UserRepository.feedbackContent()
                // Only returnCode 200 is cached; a null body or any other code skips the write
                // without notice.
                if (response.body()?.returnCode == 200) {
                    val data = response.body()?.data
                    val json = JsonUtil.json
                    // The nullable serializer lets a missing data field be stored as JSON null
                    // rather than failing to encode.
                    AppSharePreference.setFeedbackContentJson(
                        json.encodeToString(
                            serializer = FeedbackContentData.serializer().nullable,
                            value = data
                        )
                    )
                }
            } catch (
                e: Exception
            ) {
                // Any exception from the request or the encoding is logged and otherwise dropped.
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private fun initDeviceCards(): List<DeviceListCardItem> {
        return listOf<DeviceListCardItem>(
            DeviceListCardItem(R.string.home_title1, stationDeviceList()),
            DeviceListCardItem(R.string.home_title2, powerMeterDeviceList()),
            DeviceListCardItem(R.string.home_title3, stopWatchAndSensorDeviceList()),
        ).filter {
            it.devices.isNotEmpty()
        }
    }

    private fun stationDeviceList(): List<ObleBexDevice> =
        listOf<ObleBexDevice>(
            ObleBexDevice.T1, ObleBexDevice.T2, ObleBexDevice.T3,
            ObleBexDevice.T7, ObleBexDevice.DC1, ObleBexDevice.R200
        )

    private fun powerMeterDeviceList(): List<ObleBexDevice> = listOf<ObleBexDevice>(ObleBexDevice.P6)

    private fun stopWatchAndSensorDeviceList(): List<ObleBexDevice> {
        return listOf<ObleBexDevice>(
            ObleBexDevice.M1, ObleBexDevice.M2, ObleBexDevice.F1, ObleBexDevice.H1,
            ObleBexDevice.H2, ObleBexDevice.L7, ObleBexDevice.BC2, ObleBexDevice.T7H
        )
    }

    companion object {

        private const val TAG = "HomeViewModel"
    }
}
