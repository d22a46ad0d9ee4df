/*
 * Forwards a SettingInfo to P2ViewModel.saveSettingInfo through a one-argument function type.
 */
package com.quarovik.oblebex.feature.detail.p2

private class SaveSettingInfo(private val viewModel: P2ViewModel) : (SettingInfo) -> Unit {
    override fun invoke(settingInfo: SettingInfo) {
        viewModel.saveSettingInfo(settingInfo)
    }
}
