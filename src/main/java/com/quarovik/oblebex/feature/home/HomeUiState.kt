/*
 * Pairs the current selection index with the device groups the home screen shows.
 */
package com.quarovik.oblebex.feature.home

data class HomeUiState(val selection: Int, val devices: List<DeviceGroup>)
