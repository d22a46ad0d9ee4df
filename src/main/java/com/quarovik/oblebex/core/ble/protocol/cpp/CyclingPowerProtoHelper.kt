/*
 * Singleton helper for the Bluetooth cycling power service: it supplies the service UUID to its
 * BleProtocolHelper base, creates control point services, and manages measurement notifications
 * through FastBle's BleManager. Registration runs on the IO dispatcher, passes a fresh callback to
 * notify, waits for that callback's result and returns the same callback, which the caller keeps
 * and later hands back to unregister.
 */
package com.quarovik.oblebex.core.ble.protocol.cpp

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.protocol.BleProtocolHelper
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CyclingPowerProtoHelper : BleProtocolHelper() {


    private const val TAG = "CyclingPowerProfileProtocolHelper"

    // 骑行功率服务UUID
    private const val SERVICE_UUID = "00001818-0000-1000-8000-00805f9b34fb"

    // 骑行功率测量特征UUID
    private const val MEASUREMENT_UUID = "00002a63-0000-1000-8000-00805f9b34fb"


    override fun getServiceUUID(): String {
        return SERVICE_UUID
    }

    /**
     * Each call builds a new CyclingPowerControlPointServiceImpl; nothing is cached here.
     */
    fun newControlPointService(): CyclingPowerControlPointService {
        return CyclingPowerControlPointServiceImpl()
    }

    /**
     * 注册功率测量通知
     *
     * @param device 蓝牙设备
     * @return 测量数据监听器
     */
    suspend fun registerMeasurementNotify(
        device: BleDevice,
    ): Result<CyclingPowerMeasurementNotifyDataCallback> {
        return withContext(Dispatchers.IO) {
            val callback = CyclingPowerMeasurementNotifyDataCallback()
            val manager = BleManager.getInstance()
            manager.notify(
                device,
                getServiceUUID(),
                MEASUREMENT_UUID,
                callback
            )
            // On success the awaited value is dropped and the callback itself is returned; a
            // failure is logged and returned unchanged.
            callback.awaitResult().mapCatching { callback }.onFailure { e ->
                LogHelper.loge(TAG, "registerCyclingPowerMeasurementNotify failed ${e.message}")
            }
        }
    }

    fun unregisterMeasurementNotify(
        device: BleDevice,
        dataCallback: CyclingPowerMeasurementNotifyDataCallback
    ) {
        val manager = BleManager.getInstance()
        // Pass the same callback returned by registerMeasurementNotify.
        manager.removeNotifyCallback(
            device,
            MEASUREMENT_UUID,
            dataCallback
        )
    }
}
