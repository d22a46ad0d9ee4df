/*
 * Logs each event and passes it to TalkingDataSDK as a map with one entry, keyed by device name.
 * The value holds the success flag and, for the DSP failure form, the connected, boot, app and
 * timeout counts.
 */
package com.raldarex.chengdian.helpers

import com.raldarex.chengdian.base.ContextProvider
import com.tendcloud.tenddata.TalkingDataSDK

object EventReportHelper {
    private const val TAG = "EventReportHelper"

    fun onEvent(eventId: String, deviceName: String, isSucceed: Boolean) {
        LogHelper.logd(TAG, "onEvent: $eventId, deviceName: $deviceName, isSucceed: $isSucceed")
        val map = HashMap<String, String>()
        // For example, succeeding on a device gives {deviceName: "true"}.
        map[deviceName] = if (isSucceed) "true" else "false"
        TalkingDataSDK.onEvent(ContextProvider.applicationContext, eventId, map)
    }

    fun onEventDspFail(
        eventId: String, deviceName: String, isSucceed: Boolean,
        connected: Int, boot: Int, app: Int, timeout: Int
    ) {
        LogHelper.logd(
            TAG, "onEvent: " + eventId + ", deviceName: " + deviceName + ", isSucceed:"
                    + isSucceed + "|connected:" + connected + "|boot:" + boot + "|app:" + app + "|timeout:" + timeout
        )
        val map = HashMap<String, String>()
        // For example, false with connected 1, boot 0, app 0 and timeout 2 gives
        // "false|connected:1|boot:0|app:0|timeout:2".
        map[deviceName] =
            (if (isSucceed
            ) "true" else "false") + "|connected:" + connected + "|boot:" + boot + "|app:" +
                    app + "|timeout:" + timeout
        TalkingDataSDK.onEvent(ContextProvider.applicationContext, eventId, map)
    }
}
