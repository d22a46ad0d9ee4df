/*
 * Holds a suspend step that re-emits every value of a P2 protocol's notifyDataFlow into the given
 * collector, suspending until that flow completes.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class NotifyDataFlatMapLatest {
    /**
     * Without a protocol, a single null is emitted rather than nothing.
     */
    private val mapLatest: suspend (FlowCollector<P2NotifyData?>, P2PrimaryProto?) -> Unit =
        { collector, protocol ->
            collector.emitAll(protocol?.notifyDataFlow ?: flowOf(null))
        }
}
