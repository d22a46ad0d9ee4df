/*
 * Pairs a string resource id, used as card title, with its devices.
 */
package com.raldarex.chengdian.feature.home

import com.raldarex.chengdian.core.ble.model.ObleBexDevice

data class DeviceListCardItem(
    val typeRes: Int,
    val devices: List<ObleBexDevice>
)
