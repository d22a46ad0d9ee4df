/*
 * Starts the motor upgrade through the fragment's view model when run.
 */
package com.quarovik.oblebex.core.ui.page.devices

internal class MotorUpgradeRunnable(private val fragment: T2DetailFragment) :
    Runnable {
    override fun run() {
        fragment.mViewModel.startMotorUpgrade()
    }
}
