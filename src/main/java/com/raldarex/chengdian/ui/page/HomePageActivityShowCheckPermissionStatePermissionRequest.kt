/*
 * Weakly holds HomePageActivity so the storage/location rationale can resume or abort, and does
 * nothing once the activity is gone.
 */
package com.raldarex.chengdian.ui.page

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class HomePageActivityShowCheckPermissionStatePermissionRequest(target: HomePageActivity) : PermissionRequest {

    private val weakTarget: WeakReference<HomePageActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 1 equals the storage/location request code, so the result reaches that branch.
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCHECKPERMISSIONSTATE, 1)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
