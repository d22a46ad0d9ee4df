/*
 * Adapts an upstream flow whose items must be BleProtoServiceMap into a flow of the nullable
 * P2SecondaryDevice, using a new SecondaryDeviceCollector per collect.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondaryDeviceFlow(private val upstream: Flow<Any>) : Flow<P2SecondaryDevice?> {
    override suspend fun collect(collector: FlowCollector<P2SecondaryDevice?>) {
        upstream.collect(SecondaryDeviceCollector(collector))
    }
}
