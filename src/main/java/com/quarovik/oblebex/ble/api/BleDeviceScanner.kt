package com.quarovik.oblebex.ble.api

import android.annotation.SuppressLint
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ScanFilter
import com.quarovik.oblebex.ble.api.model.ScanMode
import com.quarovik.oblebex.ble.api.model.ScanResult
import kotlinx.coroutines.flow.StateFlow

/**
 * BLE设备扫描管理器
 */
interface BleDeviceScanner {

    /**
     * 当前扫描结果
     */
    val scanResults: StateFlow<List<ScanResult>>


    /**
     * 开始扫描
     *
     * @param scanMode 扫描的模式
     * @param reportDelayMills 设备回调的间隔时间，为0时回调活动的每个新设备
     * @param filters 筛选目标设备的过滤器。
     */
    @SuppressLint("MissingPermission")
    fun startScan(
        deviceType: BleDeviceType? = null,
        scanMode: ScanMode = ScanMode.LOW_LATENCY,
        reportDelayMills: Long = 0,
        filters: List<ScanFilter> = emptyList(),
    ): Boolean

    /**
     * 停止扫描
     */
    @SuppressLint("MissingPermission")
    fun stopScan()
}
