/*
 * Turns a stream of P2 notifications into a Boolean stream that carries only the left pedal
 * connection flag, one value per notification.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只取数据流中的 isLeftConnect 字段，即左踏板是否已连接。
 */
class LeftConnectFlow(private val source: Flow<P2NotifyData>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects the source again, passing values through a mapping collector.
        source.collect(
            LeftConnectMapCollector(collector)
        )
    }
}
