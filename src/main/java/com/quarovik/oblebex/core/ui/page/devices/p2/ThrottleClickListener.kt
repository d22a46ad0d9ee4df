/*
 * Wraps a no-argument action as a view click handler that ignores the view.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

class ThrottleClickListener(
    private val onClick: () -> Unit
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        onClick()
    }
}
