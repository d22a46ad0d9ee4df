/*
 * Looks up the protocol service for one key in a device manager's service maps, falling back to
 * another flow when no manager or service flow is present. ProtocolFlowMap does the per-map
 * lookup.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ProtocolFlowFlatMapLatest(
    private val fallbackFlow: Flow<BleProtoService?>,
    private val key: BleProtoService.ServiceKey,
) {
    /**
     * Forwards every lookup result to the collector. The fallback is used only when manager or its
     * services is null, because emitAll returns Unit, never null.
     */
    private val mapLatest: suspend (FlowCollector<BleProtoService?>, BleDeviceManager?) -> Unit =
        { collector, manager ->
            manager?.services?.let { protocolFlow ->
                val mappedFlow = ProtocolFlowMap(protocolFlow, key)
                collector.emitAll(mappedFlow)
            } ?: collector.emitAll(fallbackFlow)
        }
}
