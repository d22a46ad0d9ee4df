/*
 * Passes on only device lists whose type matches the given type, forwarding their device pairs to
 * the wrapped collector; all other values are dropped.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType

import kotlinx.coroutines.flow.FlowCollector

class DeviceListFilterCollector(
    private val collector: FlowCollector<List<Pair<Int, Int>>>,
    private val deviceType: AntDeviceType
) : FlowCollector<P6ViewModel.DeviceList?> {

    override suspend fun emit(value: P6ViewModel.DeviceList?) {
        // A null value never matches, and a list with null devices is also skipped.
        if (value?.deviceType == deviceType) {
            value.devices
        } else {
            null
        }?.let {
            collector.emit(it)
        }
    }
}
