/*
 * Zero-argument action that starts power-meter zero calibration on the P2 view model when invoked.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import com.quarovik.oblebex.core.viewmodel.devices.P2ViewModel

class ZeroCalibrationAction(private val viewModel: P2ViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.zeroCalibrationForPowerMeter()
    }
}
