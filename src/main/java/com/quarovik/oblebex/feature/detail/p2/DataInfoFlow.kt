/*
 * Adapts an untyped upstream flow to DataInfo; every collect wraps the downstream collector in a
 * new DataInfoCollector.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataInfoFlow(private val upstream: Flow<Any?>) : Flow<DataInfo> {
    override suspend fun collect(collector: FlowCollector<DataInfo>) {
        upstream.collect(DataInfoCollector(collector))
    }
}
