/*
 * Adapts an upstream flow to DataSummaryInfo; each collect routes items through a new
 * DataSummaryCollector sharing the given P2DeviceController.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataSummaryFlow(
    private val upstream: Flow<Any>,
    private val controller: P2DeviceController
) : Flow<DataSummaryInfo> {
    override suspend fun collect(collector: FlowCollector<DataSummaryInfo>) {
        upstream.collect(DataSummaryCollector(collector, controller))
    }
}
