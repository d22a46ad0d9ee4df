/*
 * Exposes a BLE scan as a Flow of discovered devices. Collecting the flow sets the scan rule on
 * the BleManager instance and starts the scan. The callback pushes each non-null result into the
 * flow and closes it when the scan finishes. If the collector stops early, the awaitClose block
 * cancels the scan.
 */
package com.quarovik.oblebex.core.ble.usecase

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ScanBleDeviceUseCase {
    /**
     * customRule runs after the defaults, so it can override autoConnect and the 20000 ms timeout.
     */
    operator fun invoke(customRule: (BleScanRuleConfig.Builder.() -> Unit) = {}): Flow<BleDevice> = callbackFlow {
        val scanRule = BleScanRuleConfig.Builder()
            .setAutoConnect(false)
            .setScanTimeOut(20 * 1000)
            .apply(customRule)
            .build()
        val manager = BleManager.getInstance()
        // The rule must be set before scan() is called.
        manager.initScanRule(scanRule)
        val scanCallback = newBleScanCallback(actor = this)
        manager.scan(scanCallback)
        // Suspends until the collector cancels or close() ends the channel; either way cancelScan
        // then runs.
        awaitClose {
            LogHelper.logd(TAG, "onScanClosed")
            manager.cancelScan()
        }
    }

    private fun newBleScanCallback(actor: ProducerScope<BleDevice>) = object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                LogHelper.logd(TAG, "onScanStarted ${success}")
            }

            override fun onScanning(bleDevice: BleDevice?) {
                LogHelper.logd(TAG, "onScanning ${bleDevice?.name} ${bleDevice?.mac}")

                if (bleDevice == null) {
                    return
                }

                // trySend never suspends, so a result is dropped if the flow's buffer is full.
                actor.trySend(bleDevice)
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                LogHelper.logd(TAG, "onScanFinished")

                // Closing completes the flow normally and triggers the awaitClose block.
                actor.close()
            }
        }

    companion object {
        private const val TAG = "ScanBleDeviceUseCase"
    }
}
