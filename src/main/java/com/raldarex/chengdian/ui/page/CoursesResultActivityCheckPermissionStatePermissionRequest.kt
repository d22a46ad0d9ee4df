/*
 * Lets the course result screen's rationale dialog continue or abandon the storage request;
 * proceed re-asks with code 2, and cancel shows the denial, both doing nothing once the activity
 * is gone.
 */
package com.raldarex.chengdian.ui.page

import android.app.Activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class CoursesResultActivityCheckPermissionStatePermissionRequest(target: CoursesResultActivity) :
    PermissionRequest {
    private val weakTarget: WeakReference<CoursesResultActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 2: storage permissions
        ActivityCompat.requestPermissions(target as Activity, PERMISSION_CHECKPERMISSIONSTATE, 2)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }

}
