/*
 * Casts each upstream value to a BleProtoServiceMap, reads its entry under P2PrimaryDevice.Key and
 * emits that downstream; the emitted value is nullable, so consumers must handle its absence.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import kotlinx.coroutines.flow.FlowCollector

class PrimaryDeviceCollector<T>(
    private val collector: FlowCollector<P2PrimaryDevice?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val map = value as BleDeviceManager.BleProtoServiceMap
        val primaryDevice = map[P2PrimaryDevice.Key]
        collector.emit(primaryDevice)
    }
}
