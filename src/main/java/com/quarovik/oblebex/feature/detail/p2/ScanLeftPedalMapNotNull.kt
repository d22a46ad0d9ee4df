package com.quarovik.oblebex.feature.detail.p2

import android.bluetooth.BluetoothDevice
import com.quarovik.oblebex.ble.api.model.ScanResult
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScanLeftPedalMapNotNull(
    private val source: Flow<List<ScanResult>>,
    private val id: Int,
) : Flow<BluetoothDevice> {
    override suspend fun collect(collector: FlowCollector<BluetoothDevice>) {
        // Pattern.matches needs the whole name to match, so "P2 7L" and "OBLEBEX P2 7L" pass, but
        // trailing text fails.
        val expectedPattern = "^((OBLEBEX\\s+)?P2\\s+${id}L)"
        // A scan list without a matching name emits nothing.
        source.collect { devices ->
            devices
                .firstOrNull { it.device.name?.let { name -> Pattern.matches(expectedPattern, name) } ?: false }
                ?.device
                ?.let { collector.emit(it) } ?: Unit
        }
    }
}
