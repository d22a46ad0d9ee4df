/*
 * Gathers identifying details of the app build and the device for logging. getAndroidId reads the
 * Android ID from system settings once and caches it in AppSharePreference, so later calls read
 * only preferences. getDeviceInfoLog combines that ID with the version and Build fields into one
 * block of text.
 */
package com.quarovik.oblebex.core.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

object AppInfoUtil {
    private const val TAG = "AppInfoUtil"

    fun getAndroidId(context: Context): String {
        // An empty stored value means nothing is cached yet, so the first call reads
        // Settings.Secure and saves the result.
        var androidId = AppSharePreference.androidId
        return if (androidId.isNotEmpty()){
            androidId
        }else {
            androidId = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            AppSharePreference.androidId = androidId
            androidId
        }
    }

    fun getDeviceInfoLog(context: Context): String {
        // Each version lookup has its own fallback, "N/A" or -1, so one failure still leaves the
        // other fields in the report.
        val versionName = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName
        } catch (e: Exception) {
            LogHelper.loge(TAG, "versionName fail:" + Log.getStackTraceString(e))
            "N/A"
        }

        val versionCode: Long = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists only from API 28, so older devices use the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong()
        } catch (e: Exception) {
            LogHelper.loge(TAG, "versionCode fail:" + Log.getStackTraceString(e))
            -1L
        }

        val systemVersion = Build.VERSION.RELEASE
        val apiLevel = Build.VERSION.SDK_INT
        val deviceModel = Build.MODEL
        val deviceBrand = Build.BRAND
        val deviceManufacturer = Build.MANUFACTURER

        // trimIndent drops the blank first and last lines and the common indent, so the text
        // starts with the version name line.
        return """
        
        App Version Name: $versionName
        App Version Code: $versionCode
        App Android Id: ${getAndroidId(context)}
        System Version: $systemVersion
        API Level: $apiLevel
        Device Model: $deviceModel
        Device Brand: $deviceBrand
        Device Manufacturer: $deviceManufacturer
    """.trimIndent()
    }
}
