/*
 * Connects the left pedal given only its id, through connectLeftPedal.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ui.model.PedalDirection
import com.quarovik.oblebex.core.ui.model.PedalInfo

internal suspend fun P2ViewModel.autoConnectLeftPedal(pedalId: Int) {
    // Built as DISCONNECTED, with the id as the third positional argument.
    val pedal = PedalInfo(ConnectState.DISCONNECTED, PedalDirection.LEFT, pedalId)
    connectLeftPedal(pedal)
}
