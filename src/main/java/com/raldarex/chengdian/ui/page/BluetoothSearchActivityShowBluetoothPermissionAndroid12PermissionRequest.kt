/*
 * Carries the Android 12 Bluetooth request through the rationale dialog: proceed asks the system
 * again under code 0, and cancel reports a denial.
 */
package com.raldarex.chengdian.ui.page

import android.app.Activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class BluetoothSearchActivityShowBluetoothPermissionAndroid12PermissionRequest(target: BluetoothSearchActivity) :
    PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep the activity alive; once it is collected, both
     * methods do nothing.
     */
    private val weakTarget: WeakReference<BluetoothSearchActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 0: Android 12 Bluetooth permissions
        ActivityCompat.requestPermissions(
            target as Activity,
            PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12,
            0
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }

}
