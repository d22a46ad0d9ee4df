/*
 * Runs a BLE scan through the Nordic compat scanner and publishes the devices it finds as a
 * StateFlow list. startScan checks the adapter, resets the cache and starts the scanner with the
 * mapped mode, report delay and filters. The inner callback keeps results whose name matches the
 * chosen device type, stores them by address and schedules one emit on the main thread. isScanning
 * and scanDeviceType are plain fields shared with the callback; stopScan and scan failure both
 * clear them.
 */
package com.quarovik.oblebex.ble.nordic.impl.scanner

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.quarovik.oblebex.ble.api.BleDeviceScanner
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ScanFilter
import com.quarovik.oblebex.ble.api.model.ScanMode
import com.quarovik.oblebex.ble.api.model.ScanResult
import com.quarovik.oblebex.ble.nordic.ext.nameRegex
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanSettings

@Singleton
internal class BleDeviceScannerImpl @Inject constructor(): BleDeviceScanner {
    companion object {
        private const val TAG = "DefaultBleDeviceScanner"
    }

    // 扫描设备状态
    private var isScanning = false

    // 扫描设备类别
    private var scanDeviceType: BleDeviceType? = null

    // 扫描器
    private val scanner: BluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner()

    // 内部扫描回调
    private var scanCallback: ScanCallback = InnerScanCallback()

    // 缓存扫描到的设备
    private val scanResultMap = ConcurrentHashMap<String, ScanResult>()
    /**
     * Addresses in first-seen order. An address is appended only when the map had no entry for it,
     * so each address appears once and the emitted list keeps a stable order.
     */
    private val deviceOrder = CopyOnWriteArrayList<String>()

    // 发送扫描结果
    private val _scanResultFlow = MutableStateFlow<List<ScanResult>>(emptyList())

    override val scanResults: StateFlow<List<ScanResult>> = _scanResultFlow.asStateFlow()

    override fun startScan(
        deviceType: BleDeviceType?,
        scanMode: ScanMode,
        reportDelayMills: Long,
        filters: List<ScanFilter>
    ): Boolean {
        BleLogger.i(TAG, "startScan $deviceType isScanning:$isScanning $scanMode $reportDelayMills")
        // A call made while a scan is running returns true without restarting, so a new type, mode
        // or filter list is ignored until stopScan.
        if (this.isScanning) {
            return true
        }
        val precheck = BleScanPreconditions.check()
        // When the precheck fails, the method returns before any state is touched, and the
        // previous results stay in the flow.
        if (!precheck.canScan) {
            BleLogger.w(TAG, "startScan blocked: ${precheck.reason}")
            return false
        }
        this.scanDeviceType = deviceType
        // Clears the previous scan's results so collectors see an empty list before any new
        // results arrive.
        scanResultMap.clear()
        deviceOrder.clear()
        _scanResultFlow.value = emptyList()
        isScanning = true
        val scanSettings =
            ScanSettings.Builder().setLegacy(false).setScanMode(getMode(scanMode))
                .setReportDelay(reportDelayMills).build()

        // An empty filter list maps to an empty Nordic list.
        val nordicFilters = filters.map { filter -> filter.asNordicFilter() }

        // Exceptions thrown by startScan are caught here. On failure the flags are rolled back and
        // false is returned, leaving the cleared results empty.
        val result = runCatching { scanner.startScan(nordicFilters, scanSettings, scanCallback) }
        result.onFailure { error ->
            isScanning = false
            scanDeviceType = null
            BleLogger.e(TAG, "startScan failed: ${error.message}")
        }
        return result.isSuccess
    }

    override fun stopScan() {
        BleLogger.i(TAG, "stopScan isScanning:$isScanning")
        // Does nothing when not scanning. After onScanFailed has cleared isScanning,
        // scanner.stopScan is not called either.
        if (isScanning) {
            isScanning = false
            scanDeviceType = null
            // The flags are cleared before stopping, so the scanner reads as stopped even if
            // stopScan throws.
            val result = runCatching { scanner.stopScan(scanCallback) }
            result.onFailure { error ->
                BleLogger.e(TAG, "stopScan failed: ${error.message}")
            }
        }
    }

    private fun getMode(mode: ScanMode): Int {
        return when (mode) {
            ScanMode.LOW_POWER -> {
                ScanSettings.SCAN_MODE_LOW_POWER
            }

            ScanMode.BALANCED -> {
                ScanSettings.SCAN_MODE_BALANCED
            }

            ScanMode.LOW_LATENCY -> {
                ScanSettings.SCAN_MODE_LOW_LATENCY
            }

            ScanMode.OPPORTUNISTIC -> {
                ScanSettings.SCAN_MODE_OPPORTUNISTIC
            }
        }
    }

    // 转换为 Nordic 扫描过滤器
    private fun ScanFilter.asNordicFilter(): no.nordicsemi.android.support.v18.scanner.ScanFilter {
        return no.nordicsemi.android.support.v18.scanner.ScanFilter.Builder().setDeviceName(deviceName)
            .setDeviceAddress(deviceAddress).build()
    }

    private inner class InnerScanCallback() : ScanCallback() {
        /**
         * True while a post is queued, so a burst of results produces only one main-thread emit.
         */
        private val pendingEmit = AtomicBoolean(false)
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun onBatchScanResults(results: List<no.nordicsemi.android.support.v18.scanner.ScanResult>) {
            super.onBatchScanResults(results)
            BleLogger.i(TAG, "onBatchScanResults ${results.size}")
            var shouldEmit = false
            for (result in results) {
                // A batch emits once if at least one result in it was accepted.
                if (addResult(result)) {
                    shouldEmit = true
                }
            }
            if (shouldEmit) {
                requestEmit()
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Only the flags are reset here. Cached results and the last emitted list remain.
            isScanning = false
            scanDeviceType = null
            BleLogger.e(TAG, "onScanFailed $errorCode")
        }

        override fun onScanResult(
            callbackType: Int,
            result: no.nordicsemi.android.support.v18.scanner.ScanResult
        ) {
            super.onScanResult(callbackType, result)
            BleLogger.d(TAG, "onScanResult $callbackType $result")
            if (addResult(result)) {
                requestEmit()
            }
        }

        /**
         * Returns true for every accepted result, including a repeat sighting, so RSSI updates
         * also trigger an emit.
         */
        private fun addResult(result: no.nordicsemi.android.support.v18.scanner.ScanResult?): Boolean {
            if (result == null) {
                return false
            }
            val device: BluetoothDevice = result.device ?: return false
            if (!isMatches(device, scanDeviceType)) {
                return false
            }
            val mapped = ScanResult(device = device, rssi = result.rssi)
            // Example: sightings A, B, then A again give the order [A, B], and A's entry holds the
            // newest RSSI.
            val oldValue = scanResultMap.put(device.address, mapped)
            if (oldValue == null) {
                deviceOrder.add(device.address)
            }
            return true
        }

        private fun isMatches(device: BluetoothDevice, deviceType: BleDeviceType?): Boolean {
            // A null type accepts every device. With a type set, devices without a name are
            // rejected, and Pattern.matches requires the whole name to match.
            if (deviceType == null) {
                return true
            }
            val name = device.name ?: return false
            return Pattern.matches(deviceType.nameRegex, name)
        }

        private fun requestEmit() {
            // Only the caller that flips false to true posts. Later calls see true and rely on the
            // queued post.
            if (pendingEmit.compareAndSet(false, true)) {
                mainHandler.post {
                    // Reset before emitting, so a result that arrives during the emit schedules a
                    // fresh post instead of being dropped.
                    pendingEmit.set(false)
                    emitSnapshot()
                }
            }
        }

        private fun emitSnapshot() {
            // mapNotNull skips any address no longer in the map, such as one cleared by a
            // restarted scan.
            _scanResultFlow.value = deviceOrder.mapNotNull { address -> scanResultMap[address] }
            BleLogger.d(TAG, "emitSnapshot ${deviceOrder.size}")
        }
    }
}
