/*
 * Gathers app version, cached Android ID, OS version and device identity into a multi-line text
 * for logs. Failed package lookups are logged and replaced with fallbacks instead of being thrown.
 */
package com.raldarex.chengdian.base.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.raldarex.chengdian.common.utils.ILogger
import com.raldarex.chengdian.common.utils.Logger

object AppInfoUtil {
    /**
     * The first call reads ANDROID_ID from Settings.Secure and caches it in preferences. Later
     * calls return the cached value, and an empty cached value triggers a fresh read.
     */
    fun getAndroidId(context: Context): String? {
        var androidId = AppSharePreference.androidId
        if (androidId.isNullOrEmpty()) {
            androidId = Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            AppSharePreference.androidId = androidId
        }

        return androidId
    }

    fun getDeviceInfoLog(context: Context): String {
        val TMP_STR = "N/A"

        var appVersionName: String? = null
        var appVersionCode: Long = -1
        var systemVersionCode = Build.VERSION.SDK_INT
        var systemVersionName = Build.VERSION.RELEASE
        val phoneModel = Build.MODEL
        val phoneBrand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        // If the lookup fails, the name falls back to "N/A" and the code falls back to -1.
        try {
            appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            Logger.loge(TAG, "versionName fail:" + Log.getStackTraceString(e))
            appVersionName = TMP_STR
        }
        try {
            // longVersionCode exists only from API 28 (P); older systems use the int versionCode
            // widened to Long.
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
            }
        } catch (e: Exception) {
            Logger.loge(TAG, "versionCode fail:" + Log.getStackTraceString(e))
            appVersionCode = -1
        }


        // trimIndent drops the first and last blank lines and the common indent, so the text still
        // starts with one empty line. Calling getAndroidId here may write to preferences.
        return """
        
        App Version Name: $appVersionName
        App Version Code: $appVersionCode
        App Android Id: ${getAndroidId(context)}
        System Version: $systemVersionName
        API Level: $systemVersionCode
        Device Model: $phoneModel
        Device Brand: $phoneBrand
        Device Manufacturer: $manufacturer
    """.trimIndent()
    }

    private const val TAG = "AppInfoUtil"
}
