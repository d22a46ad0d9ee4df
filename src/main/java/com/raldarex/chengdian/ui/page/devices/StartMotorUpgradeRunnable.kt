/*
 * Wraps the fragment view model's startMotorUpgrade call in a Runnable so it can be posted.
 */
package com.raldarex.chengdian.ui.page.devices

class StartMotorUpgradeRunnable(private val fragment: T2DetailFragment) : Runnable {
    override fun run() {
        fragment.mViewModel.startMotorUpgrade()
    }
}
