/*
 * Turns each batch of ScanResult values into ScanDeviceInfo entries for the wrapped collector,
 * forwarding one filtered list per incoming batch.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ScanResult
import com.quarovik.oblebex.feature.scan.ScanDeviceInfo

import kotlinx.coroutines.flow.FlowCollector

class P2DeviceControllerScanCollector(
    private val collector: FlowCollector<List<ScanDeviceInfo>>,
) : FlowCollector<List<ScanResult>> {
    override suspend fun emit(value: List<ScanResult>) {
        // Keeps only devices that report both a name and an address
        val devices = value.mapNotNull { result ->
            val device = result.device
            val name = device.name
            // The address is read only once a name exists, so nameless results skip that lookup.
            val address = if (name == null) null else device.address
            if (name == null || address == null) {
                null
            } else {
                ScanDeviceInfo(
                    address = address,
                    name = name,
                    rssi = result.rssi,
                )
            }
        }
        // This is sent even when every result was dropped, so downstream gets an empty list
        // instead of nothing.
        collector.emit(devices)
    }
}
