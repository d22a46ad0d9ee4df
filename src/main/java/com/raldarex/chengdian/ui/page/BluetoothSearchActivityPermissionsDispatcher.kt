/*
 * Gates two BluetoothSearchActivity actions behind runtime permissions: the Android 12 Bluetooth
 * scan, advertise and connect permissions, and coarse and fine location. Each WithPermissionCheck
 * function runs its action at once when every permission is held. When the system says an
 * explanation is due, it hands a request object to the activity's rationale dialog; otherwise it
 * asks the system directly. The activity must pass the system's answer into
 * onRequestPermissionsResult, which matches the request code and then runs the action, reports a
 * permanent refusal, or reports a plain denial.
 */
@file:JvmName("BluetoothSearchActivityPermissionsDispatcher")

package com.raldarex.chengdian.ui.page

import android.os.Build

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Must stay 0 to match the literal in the Android 12 request class's proceed, so that re-asked
 * results reach the right branch below.
 */
private const val REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12 = 0

internal val PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12 =
    arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_ADVERTISE",
        "android.permission.BLUETOOTH_CONNECT"
    )

/**
 * Must stay 1 to match the literal used by the location request class's proceed.
 */
private const val REQUEST_SHOWCHECKPERMISSIONSTATE = 1

internal val PERMISSION_SHOWCHECKPERMISSIONSTATE =
    arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )

fun BluetoothSearchActivity.showCheckPermissionStateWithPermissionCheck() {
    // Location permissions are only needed for scanning below Android 12
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        showCheckPermissionState()
        return
    }

    if (PermissionUtils.hasSelfPermissions(
            this,
            *PERMISSION_SHOWCHECKPERMISSIONSTATE
        )
    ) {
        showCheckPermissionState()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_SHOWCHECKPERMISSIONSTATE
        )
    ) {
        showRationale(BluetoothSearchActivityShowCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            PERMISSION_SHOWCHECKPERMISSIONSTATE,
            REQUEST_SHOWCHECKPERMISSIONSTATE
        )
    }
}

fun BluetoothSearchActivity.showBluetoothPermissionAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12
        )
    ) {
        showBluetoothPermissionAndroid12()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12
        )
    ) {
        showRationaleAndroid12(BluetoothSearchActivityShowBluetoothPermissionAndroid12PermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12,
            REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12
        )
    }
}

/**
 * The activity's own result callback must call this; a request code other than 0 or 1 matches no
 * branch and is ignored.
 */
fun BluetoothSearchActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12 -> {
            // verifyPermissions must succeed for the action to run; after a refusal, a false
            // rationale flag is read as never ask again and a true one as an ordinary denial.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showBluetoothPermissionAndroid12()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12
                )
            ) {
                onNeverAskAgainAndroid12()
            } else {
                showDeniedAndroid12()
            }
        }
        REQUEST_SHOWCHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showCheckPermissionState()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_SHOWCHECKPERMISSIONSTATE
                )
            ) {
                onNeverAskAgain()
            } else {
                showDenied()
            }
        }
    }
}
