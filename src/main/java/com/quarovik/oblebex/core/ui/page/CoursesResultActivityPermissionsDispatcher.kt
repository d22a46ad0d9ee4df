/*
 * Gates CoursesResultActivity.checkPermissionState behind the read and write external storage
 * permissions. The check function runs it when both are held and passes a PermissionRequest to
 * showRationale when a rationale is due. Otherwise it requests them under code 2. The activity
 * must forward its permission callback to onRequestPermissionsResult, which completes the flow.
 */
@file:JvmName("CoursesResultActivityPermissionsDispatcher")

package com.quarovik.oblebex.core.ui.page

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Repeated as a literal in proceed() of
 * CoursesResultActivityCheckPermissionStatePermissionRequest, so the two values must stay equal.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 2

internal val PERMISSION_CHECKPERMISSIONSTATE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
fun CoursesResultActivity.checkPermissionStateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                    *PERMISSION_CHECKPERMISSIONSTATE)) {
        showRationale(CoursesResultActivityCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }
}

/**
 * Any other request code is ignored. After a denial, onNeverAskAgain runs when no rationale can be
 * shown any more, and showDenied runs when one still can.
 */
fun CoursesResultActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}
