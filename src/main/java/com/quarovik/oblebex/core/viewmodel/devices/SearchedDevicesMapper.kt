/*
 * Turns id and signal pairs into list items, marking the item whose id equals the bound device id
 * as CONNECTED and every other item as INIT.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceListItem
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType

class SearchedDevicesMapper constructor(
    private val deviceType: AntDeviceType
) {
    operator fun invoke(list: List<Pair<Int, Int>>, info: P6ViewModel.ExtraInfo?): List<AntDeviceListItem> {
        // A bound id counts only when its flag is true. When info is null, there is no bound pair,
        // or the pair is (5, false), every item gets INIT.
        val connectedDeviceId = info?.boundDeviceInfo(deviceType)?.takeIf { it.second }?.first
        return list.map { (id, rssi) ->
            AntDeviceListItem(
                id,
                rssi,
                if (connectedDeviceId == id) {
                    ConnectState.CONNECTED
                } else {
                    ConnectState.INIT
                }
            )
        }
    }
}
