/*
 * Holds the user's rationale choice for the external storage permissions of CoursesResultActivity.
 * proceed() requests them again under code 2, and cancel() calls showDenied.
 */
package com.quarovik.oblebex.core.ui.page

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class CoursesResultActivityCheckPermissionStatePermissionRequest(target: CoursesResultActivity) : PermissionRequest {
    /**
     * Weak, so the activity can be collected while the rationale is pending. Both methods then
     * become no-ops.
     */
    private val weakTarget: WeakReference<CoursesResultActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 2 is the dispatcher's storage permission request
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE, 2)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
