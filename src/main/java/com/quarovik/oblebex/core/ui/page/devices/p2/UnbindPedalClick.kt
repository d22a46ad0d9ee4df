/*
 * Dialog click handler that asks the detail fragment to unbind the left pedal, ignoring the dialog
 * and the view.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.view.View
import com.quarovik.oblebex.core.ui.dialog.CommonDialog

class UnbindPedalClick(private val fragment: P2DetailFragment
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        fragment.unbindLeftPedal()
    }
}
