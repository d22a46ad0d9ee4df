/*
 * Shows an AlertDialog titled from R.string.dialog_note with the given message, and lets the
 * caller add buttons or other builder settings before it is shown.
 */
package com.quarovik.oblebex.core.ext

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.quarovik.oblebex.core.ui.R

@Suppress("MemberVisibilityCanBePrivate")
fun Activity?.alertDialog(
    message: String,
    init: AlertDialog.Builder.() -> Unit
): AlertDialog? {
    // A null activity yields null and no dialog. init runs after setTitle and setMessage, so it
    // can override either.
    return this?.let {
        AlertDialog.Builder(it)
            .setTitle(it.application.getString(R.string.dialog_note))
            .setMessage(message)
            .apply {
                init()
            }
            .show()
    }
}

/**
 * A detached fragment has no activity, so it gets null back.
 */
fun Fragment.alertDialog(
    message: String,
    init: AlertDialog.Builder.() -> Unit
): AlertDialog? = activity.alertDialog(message, init)
