/*
 * Forwards statistics events to a pluggable EventReporter set through init; until init is called,
 * events are only logged. Each call logs the event, builds a one-entry map keyed by the device
 * name whose value encodes the result, and passes it on with the application context from
 * CoreModule.
 */
package com.quarovik.oblebex.core.utils

import android.content.Context
import com.quarovik.oblebex.core.CoreModule

/**
 * @description : 事件上报辅助
 */
object EventReportHelper {

    private const val TAG = "EventReportHelper"

    /**
     * Being a fun interface, it can be implemented by a single lambda taking the context, event id
     * and parameter map.
     */
    fun interface EventReporter {
        fun onEvent(context: Context, eventId: String, params: Map<String, Any>)
    }

    /**
     * Null until init; a later init replaces the earlier reporter.
     */
    private var reporter: EventReporter? = null

    fun init(reporter: EventReporter) {
        EventReportHelper.reporter = reporter
    }

    /**
     * 统计事件点触发
     * @param eventId 事件id
     * @param deviceName 设备名
     * @param isSucceed 是否成功
     */
    fun onEvent(eventId: String, deviceName: String, isSucceed: Boolean) {
        LogHelper.logd(TAG, "onEvent: $eventId, deviceName: $deviceName, isSucceed: $isSucceed")
        // E.g. device "X1" with success gives {"X1": "true"}.
        val map = hashMapOf<String, String>(
            deviceName to if (isSucceed) "true" else "false"
        )
        reporter?.onEvent(CoreModule.application, eventId, map)
    }

    /**
     * 统计事件点触发
     * @param eventId 事件id
     * @param deviceName 设备名
     * @param isSucceed 是否成功
     */
    fun onEventDspFail(
        eventId: String,
        deviceName: String,
        isSucceed: Boolean,
        connected: Int,
        boot: Int,
        app: Int,
        timeout: Int
    ) {
        LogHelper.logd(
            TAG,
            "onEvent: $eventId, deviceName: $deviceName, isSucceed:$isSucceed|connected:$connected|boot:$boot|app:$app|timeout:$timeout"
        )
        // The counters are appended to the result text, e.g. failure with 1, 0, 0, 1 gives
        // "false|connected:1|boot:0|app:0|timeout:1".
        val map = hashMapOf<String, String>(
            deviceName to (if (isSucceed) "true" else "false") + "|connected:$connected|boot:$boot|app:$app|timeout:$timeout"
        )
        reporter?.onEvent(CoreModule.application, eventId, map)
    }

}
