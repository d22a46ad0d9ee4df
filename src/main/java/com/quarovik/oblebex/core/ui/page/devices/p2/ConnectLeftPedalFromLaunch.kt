package com.quarovik.oblebex.core.ui.page.devices.p2

import com.quarovik.oblebex.core.ui.model.PedalDirection
import com.quarovik.oblebex.core.ui.model.PedalInfo

suspend fun P2DetailFragment.connectLeftPedalFromLaunch(address: String) {
    // The left-pedal record carries only the direction and the given address: the device name
    // the bind screen returns, whose last word holds the pedal id.
    val leftPedal = PedalInfo(
        direction = PedalDirection.LEFT,
        deviceName = address
    )
    mViewModel.connectLeftPedal(leftPedal)
}
