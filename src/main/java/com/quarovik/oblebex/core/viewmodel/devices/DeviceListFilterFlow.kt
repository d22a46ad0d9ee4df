/*
 * Wraps a flow of device lists so that each collection runs the source through a
 * DeviceListFilterCollector, yielding only the pair lists for one device type.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceListFilterFlow(
    private val source: Flow<P6ViewModel.DeviceList?>,
    private val deviceType: AntDeviceType
) : Flow<List<Pair<Int, Int>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Int, Int>>>) {
        source.collect(DeviceListFilterCollector(collector, deviceType))
    }
}
