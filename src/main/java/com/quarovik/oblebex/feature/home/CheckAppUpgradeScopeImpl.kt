/*
 * Forwards each upgrade-check request to the view model and ignores the returned Job.
 */
package com.quarovik.oblebex.feature.home

internal class CheckAppUpgradeScopeImpl(
    private val viewModel: CheckAppUpgradeViewModel,
) : CheckAppUpgradeScope {

    override fun checkAppUpgrade() {
        viewModel.checkUpgrade()
    }
}
