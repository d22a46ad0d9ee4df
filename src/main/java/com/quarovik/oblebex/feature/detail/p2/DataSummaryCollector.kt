/*
 * Casts each upstream value to DeviceInfo, lets the P2DeviceController build a DataSummaryInfo
 * from it and emits that downstream.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector

class DataSummaryCollector<T>(
    private val collector: FlowCollector<DataSummaryInfo>,
    private val controller: P2DeviceController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is non-null, so a null upstream value throws and ends collection.
        val info = value as DeviceInfo
        val dataSummaryInfo = controller.toDataSummaryInfo(info)
        collector.emit(dataSummaryInfo)
    }
}
