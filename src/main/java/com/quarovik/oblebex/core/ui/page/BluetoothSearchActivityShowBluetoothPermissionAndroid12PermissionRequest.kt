/*
 * Holds the user's rationale choice for the Android 12 Bluetooth permissions. proceed() asks the
 * system again under request code 0, and cancel() sends the activity to showDeniedAndroid12.
 */
package com.quarovik.oblebex.core.ui.page

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class BluetoothSearchActivityShowBluetoothPermissionAndroid12PermissionRequest(target: BluetoothSearchActivity) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive. Once it has
     * been collected, both methods do nothing.
     */
    private val weakTarget: WeakReference<BluetoothSearchActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 0 is the dispatcher's Android 12 Bluetooth request
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12, 0)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }
}
