/*
 * Gates CoursesResultActivity's checkPermissionState behind storage read and write permissions
 * with the same sequence: run if held, explain if the system asks, otherwise request. The activity
 * must forward system results to onRequestPermissionsResult.
 */
@file:JvmName("CoursesResultActivityPermissionsDispatcher")

package com.raldarex.chengdian.ui.page

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Must equal the literal 2 in the storage request class's proceed.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 2

internal val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")



fun CoursesResultActivity.checkPermissionStateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        showRationale(CoursesResultActivityCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }
}

/**
 * Handles only code 2; a denial with no rationale flag counts as never ask again.
 */
fun CoursesResultActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
             if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
             } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                onNeverAskAgain()
             } else {
                showDenied()
             }
        }
    }
}
