/*
 * Wraps the location request behind the rationale dialog: proceed re-asks under code 1, which the
 * dispatcher routes to the location branch, and cancel shows the denial.
 */
package com.raldarex.chengdian.ui.page

import android.app.Activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class BluetoothSearchActivityShowCheckPermissionStatePermissionRequest(target: BluetoothSearchActivity) :
    PermissionRequest {
    private val weakTarget: WeakReference<BluetoothSearchActivity> = WeakReference(target)

    override fun proceed() {
        // Returns quietly if the activity was already collected.
        val target = weakTarget.get() ?: return
        // Request code 1: location permissions
        ActivityCompat.requestPermissions(
            target as Activity,
            PERMISSION_SHOWCHECKPERMISSIONSTATE,
            1
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }

}
