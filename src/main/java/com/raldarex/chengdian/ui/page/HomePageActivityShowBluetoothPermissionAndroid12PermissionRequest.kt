/*
 * Keeps only a weak reference to HomePageActivity, so a pending Bluetooth rationale does nothing
 * once the activity is gone.
 */
package com.raldarex.chengdian.ui.page

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class HomePageActivityShowBluetoothPermissionAndroid12PermissionRequest(target: HomePageActivity) : PermissionRequest {

    private val weakTarget: WeakReference<HomePageActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 0 equals the Bluetooth request code, so the result reaches the Bluetooth branch.
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12, 0)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }
}
