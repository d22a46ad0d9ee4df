/*
 * Makes the view model's update check callable as a function, passing the collector and left pedal
 * info through unchanged.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ui.model.PedalInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 左踏板连接后检查更新。
 */
class LeftPedalUpdateChecker(private val viewModel: P2ViewModel) {
    suspend operator fun invoke(collector: FlowCollector<PedalInfo>, leftPedal: PedalInfo) {
        viewModel.checkUpdate(collector, leftPedal)
    }
}
