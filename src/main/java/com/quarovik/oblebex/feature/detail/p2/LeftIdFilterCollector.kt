package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.P2NotifyData
import kotlinx.coroutines.flow.FlowCollector

// Forwards only notifications that carry a left pedal id.
internal class LeftIdFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value is dropped; a value that is not P2NotifyData throws ClassCastException.
        if ((value as P2NotifyData?)?.leftId != null) {
            collector.emit(value)
        }
    }
}
