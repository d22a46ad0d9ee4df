/*
 * Passes a scanned device downstream only if its whole name matches P2, the left pedal ID and L,
 * optionally preceded by OBLEBEX and whitespace.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ui.model.PedalInfo

import java.util.regex.Pattern

import kotlinx.coroutines.flow.FlowCollector

class ScanAndConnectFilterCollector(
    private val collector: FlowCollector<BleDevice>,
    private val leftPedal: PedalInfo
) : FlowCollector<BleDevice> {
    override suspend fun emit(value: BleDevice) {
        // 先根据左踏板ID来进行连接
        val pattern = "^((OBLEBEX\\s+)?P2 ${leftPedal.pedalId}L)"
        // A null name becomes empty, so that device is always dropped.
        val matches = Pattern.matches(pattern, value.name ?: "")
        if (matches) {
            collector.emit(value)
        }
    }
}
