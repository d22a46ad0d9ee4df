/*
 * Holds the user's rationale choice for the location permissions. proceed() requests them again
 * under code 1, and cancel() routes the activity to showDenied.
 */
package com.quarovik.oblebex.core.ui.page

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class BluetoothSearchActivityShowCheckPermissionStatePermissionRequest(target: BluetoothSearchActivity) : PermissionRequest {
    /**
     * Weak, so a pending rationale does not pin the activity. After collection, proceed and cancel
     * return silently.
     */
    private val weakTarget: WeakReference<BluetoothSearchActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 1 is the dispatcher's location permission request
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCHECKPERMISSIONSTATE, 1)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
