/*
 * Gates two BluetoothSearchActivity actions behind runtime permissions: the three Android 12
 * Bluetooth permissions and the coarse/fine location pair. Each WithPermissionCheck function runs
 * the action at once when every permission in its set is held. When the system says a rationale is
 * due, it passes a PermissionRequest object to the activity's rationale hook; otherwise it asks
 * the system directly. The activity must forward its permission callback to
 * onRequestPermissionsResult here, which uses the request code to choose the action, the denied
 * handler or the never-ask-again handler.
 */
@file:JvmName("BluetoothSearchActivityPermissionsDispatcher")

package com.quarovik.oblebex.core.ui.page

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Codes 0 and 1 are repeated as literals in proceed() of the two PermissionRequest classes, so a
 * change here must be made there too.
 */
private const val REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12 = 0

private const val REQUEST_SHOWCHECKPERMISSIONSTATE = 1

internal val PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12 = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

internal val PERMISSION_SHOWCHECKPERMISSIONSTATE = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
fun BluetoothSearchActivity.showCheckPermissionStateWithPermissionCheck() {
    // Location permissions are only checked up to API level 30
    if (Build.VERSION.SDK_INT > 30) {
        // On API 31 and above the location pair is neither checked nor requested before the action
        // runs.
        showCheckPermissionState()
    } else if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
        showCheckPermissionState()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
        showRationale(BluetoothSearchActivityShowCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_SHOWCHECKPERMISSIONSTATE, REQUEST_SHOWCHECKPERMISSIONSTATE)
    }
}

fun BluetoothSearchActivity.showBluetoothPermissionAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
        showBluetoothPermissionAndroid12()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                    *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
        showRationaleAndroid12(BluetoothSearchActivityShowBluetoothPermissionAndroid12PermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12, REQUEST_SHOWBLUETOOTHPERMISSIONANDROID12)
    }
}

/**
 * Request codes other than 0 and 1 are ignored. After a denial, a rationale that can no longer be
 * shown is treated as never ask again. For example, location results [GRANTED, DENIED] with no
 * rationale showable call onNeverAskAgain; if the rationale is still showable they call
 * showDenied.
 */
fun BluetoothSearchActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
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
        REQUEST_SHOWCHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showCheckPermissionState()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}
