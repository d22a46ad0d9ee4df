/*
 * Maps each P2 notification to its isLeftConnect flag and emits it downstream, with no filtering
 * or removal of repeated values.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData

import kotlinx.coroutines.flow.FlowCollector

class LeftConnectMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<P2NotifyData> {
    override suspend fun emit(value: P2NotifyData) {
        collector.emit(value.isLeftConnect)
    }
}
