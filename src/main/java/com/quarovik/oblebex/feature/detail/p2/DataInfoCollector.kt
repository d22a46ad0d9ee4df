/*
 * Converts each upstream value, cast to a nullable P2NotifyData, into a DataInfo and forwards it,
 * one output per input.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData
import kotlinx.coroutines.flow.FlowCollector

class DataInfoCollector<T>(
    private val collector: FlowCollector<DataInfo>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value gives an empty DataInfo, while any other non-P2NotifyData value throws
        // here.
        val realData = value as P2NotifyData?
        val dataInfo = when {
            realData == null -> DataInfo()
            realData.isLeftConnect -> DataInfo(realData)
            // Without the left side only the elapsed time is kept
            else -> DataInfo(timeSeconds = realData.timeSeconds)
        }
        collector.emit(dataInfo)
    }
}
