/*
 * Starts Bugly crash reporting from the supplied context and logs a line first; the caller decides
 * when it runs.
 */
package com.quarovik.oblebex

import android.content.Context

import com.tencent.bugly.crashreport.CrashReport
import com.quarovik.oblebex.core.common.utils.Logger

object AnalyticsTracker {
    private const val TAG = "AnalyticsTracker"

    fun init(application: Context) {
        Logger.i(TAG, "init bugly")
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)
    }
}
