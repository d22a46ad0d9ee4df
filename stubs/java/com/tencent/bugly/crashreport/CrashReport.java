// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport): a crash-report service
// whose server can't be had here. AnalyticsTracker starts it after privacy consent; the stand-in sends
// nothing anywhere and only writes the call to logcat.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in started for " + appId + " (debug " + isDebug + ")");
    }
}
