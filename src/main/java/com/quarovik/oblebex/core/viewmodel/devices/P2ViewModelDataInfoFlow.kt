/*
 * Builds the DataInfo for one notify packet: the full data when graphEnabled, otherwise only its
 * timeSeconds.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData
import com.quarovik.oblebex.core.ui.model.DataInfo

internal fun P2ViewModel.buildDataInfo(
    graphEnabled: Boolean,
    data: P2NotifyData
): DataInfo {
    return if (graphEnabled) {
        DataInfo(data)
    } else {
        DataInfo(timeSeconds = data.timeSeconds)
    }
}
