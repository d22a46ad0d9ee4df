/*
 * Gates two HomePageActivity actions behind runtime permission checks. Each WithPermissionCheck
 * function runs its action at once when every listed permission is held. Otherwise it asks the
 * activity to show a rationale with a PermissionRequest object, or calls
 * ActivityCompat.requestPermissions with a request code. The activity must pass its permission
 * results to onRequestPermissionsResult, which uses that code to pick the flow and then runs the
 * action or reports denial or never-ask-again.
 */
@file:JvmName("HomePageActivityPermissionsDispatcher")

package com.raldarex.chengdian.ui.page

import android.os.Build

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * The storage/location rationale class passes the literal 1, so changing this code means changing
 * it there too.
 */
private const val REQUEST_SHOWCHECKPERMISSIONSTATE = 1

/**
 * Internal so the rationale request class can ask for exactly the same set again.
 */
internal val PERMISSION_SHOWCHECKPERMISSIONSTATE = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.ACCESS_FINE_LOCATION"
)

/**
 * The Bluetooth rationale class passes the literal 0, so that class must match this code.
 */
private const val REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12 = 0

internal val PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12 = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.BLUETOOTH_SCAN",
    "android.permission.BLUETOOTH_ADVERTISE",
    "android.permission.BLUETOOTH_CONNECT"
)

fun HomePageActivity.showCheckPermissionStateWithPermissionCheck() {
    // Above API 30 the storage/location permissions are not requested here
    if (Build.VERSION.SDK_INT > 30) {
        showCheckPermissionState()
        return
    }

    // hasSelfPermissions is true only when all three are granted, so one missing permission sends
    // the whole array down the request path.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
        showCheckPermissionState()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
            showRationale(HomePageActivityShowCheckPermissionStatePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHECKPERMISSIONSTATE, REQUEST_SHOWCHECKPERMISSIONSTATE)
        }
    }
}

/**
 * No SDK level is tested here, so the Bluetooth array is checked on every version.
 */
fun HomePageActivity.showBluetoothPermissionAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
        showBluetoothPermissionAndroid12()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
            showRationaleAndroid12(HomePageActivityShowBluetoothPermissionAndroid12PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12, REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12)
        }
    }
}

/**
 * Codes that match neither branch are ignored, and nothing here stops an activity from handling
 * them itself.
 */
fun HomePageActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWCHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showCheckPermissionState()
            } else {
                // After a denial, a false rationale flag means the system will no longer show the
                // prompt, which is treated as never-ask-again. A true flag is a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
        REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showBluetoothPermissionAndroid12()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
    }
}
