/*
 * Adapts an upstream flow whose items must be BleProtoServiceMap into a flow of the nullable
 * P2PrimaryDevice, using a new PrimaryDeviceCollector per collect.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrimaryDeviceFlow(private val upstream: Flow<Any>) : Flow<P2PrimaryDevice?> {
    override suspend fun collect(collector: FlowCollector<P2PrimaryDevice?>) {
        upstream.collect(PrimaryDeviceCollector(collector))
    }
}
