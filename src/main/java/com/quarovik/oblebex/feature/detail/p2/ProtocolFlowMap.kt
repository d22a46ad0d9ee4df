/*
 * Turns a flow of service maps into a flow of the single service stored under one key.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProtocolFlowMap(
    private val source: Flow<BleDeviceManager.BleProtoServiceMap>,
    private val key: BleProtoService.ServiceKey,
) : Flow<BleProtoService?> {
    /**
     * Emits once per source map in source order, and emits null when a map has no entry for key.
     */
    override suspend fun collect(collector: FlowCollector<BleProtoService?>) { source.collect { collector.emit(it[key]) } }
}
