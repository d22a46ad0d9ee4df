/*
 * Wraps a notification flow so that each collection passes on only notifications with a non-null
 * left id, filtering them as they arrive.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LeftIdFilteredFlow(
    private val upstream: Flow<P2NotifyData>,
) : Flow<P2NotifyData> {
    override suspend fun collect(collector: FlowCollector<P2NotifyData>) {
        upstream.collect(LeftIdFilterCollector(collector))
    }
}
