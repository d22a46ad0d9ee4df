/*
 * Scans for and connects the left pedal, keeping the found device as leftPedal.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ui.model.PedalInfo

internal suspend fun P2ViewModel.scanAndConnectLeftPedal(leftPedal: PedalInfo): BleDevice? {
    // On null, leftPedal keeps its old value.
    return scanAndConnect(leftPedal)?.also { scannedDevice ->
        this.leftPedal = scannedDevice
    }
}
