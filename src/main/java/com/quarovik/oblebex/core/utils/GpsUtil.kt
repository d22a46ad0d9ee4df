package com.quarovik.oblebex.core.utils

import android.content.Context
import android.location.LocationManager

object GpsUtil {

    /**
     * Whether location is on: either the GPS or the network provider counts.
     */
    fun isOPen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
