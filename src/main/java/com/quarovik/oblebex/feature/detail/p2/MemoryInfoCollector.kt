/*
 * Maps each upstream value, cast to a nullable ExtraInfo, to a MemoryInfo and emits it; null
 * yields a default MemoryInfo instead of being skipped.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ExtraInfo
import kotlinx.coroutines.flow.FlowCollector

class MemoryInfoCollector<T>(
    private val collector: FlowCollector<MemoryInfo>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val extraInfo = value as ExtraInfo?
        val memoryInfo = if (extraInfo != null) MemoryInfo(extraInfo) else MemoryInfo()
        collector.emit(memoryInfo)
    }
}
