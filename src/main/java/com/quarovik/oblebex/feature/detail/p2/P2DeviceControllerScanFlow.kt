/*
 * Wraps an upstream scan-result flow so each collector receives ScanDeviceInfo lists instead, and
 * nothing runs until collect is called.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ScanResult
import com.quarovik.oblebex.feature.scan.ScanDeviceInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class P2DeviceControllerScanFlow(
    private val upstream: Flow<List<ScanResult>>,
) : Flow<List<ScanDeviceInfo>> {
    override suspend fun collect(collector: FlowCollector<List<ScanDeviceInfo>>) {
        // Each collect call starts a fresh upstream collection.
        upstream.collect(P2DeviceControllerScanCollector(collector))
    }
}
