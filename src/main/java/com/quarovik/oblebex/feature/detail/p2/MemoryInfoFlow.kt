/*
 * Adapts an untyped upstream flow to MemoryInfo; each collect call routes the items through a new
 * MemoryInfoCollector.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemoryInfoFlow(private val upstream: Flow<Any?>) : Flow<MemoryInfo> {
    override suspend fun collect(collector: FlowCollector<MemoryInfo>) {
        upstream.collect(MemoryInfoCollector(collector))
    }
}
