/*
 * Wraps a stream of scanned devices so that only those whose names match the given left pedal pass
 * through, filtering afresh on each collect.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ui.model.PedalInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScanAndConnectFilter(
    private val source: Flow<BleDevice>,
    private val leftPedal: PedalInfo
) : Flow<BleDevice> {
    override suspend fun collect(collector: FlowCollector<BleDevice>) {
        source.collect(
            ScanAndConnectFilterCollector(collector, leftPedal)
        )
    }
}
