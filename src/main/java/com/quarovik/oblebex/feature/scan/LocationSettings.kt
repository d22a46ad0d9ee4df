/*
 * Reports whether the system location service is on and whether the running Android version
 * requires it for BLE scanning.
 */
package com.quarovik.oblebex.feature.scan

import android.content.Context
import android.location.LocationManager
import android.os.Build

// 检查系统定位服务是否开启
fun Context.isLocationEnabled(): Boolean {
    // If the location service is missing, location counts as off.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    // Either GPS or network location being on is enough.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

// Android 12 以下的系统扫描 BLE 时需要开启定位
fun needsLocationForBleScan(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
