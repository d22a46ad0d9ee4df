/*
 * Looks up a device by name and connects to it under a single time limit. invoke runs scanDevice
 * and then connectDevice inside runCatchingWithTimeout, logs success or failure, and returns that
 * Result unchanged.
 */
package com.quarovik.oblebex.core.ble.usecase

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** 搜索并且进行连接
 */
class ScanAndConnectDeviceUseCase {

    private val scanBleDevice: ScanBleDeviceUseCase by lazy { ScanBleDeviceUseCase() }
    private val connectBleDevice: ConnectBleDeviceUseCase by lazy { ConnectBleDeviceUseCase() }

    /**
     * The default of 10 * 1000, that is 10000, bounds the scan and the connect together rather
     * than each one separately.
     */
    suspend operator fun invoke(deviceName: String, timeoutMills: Long = 10 * 1000): Result<BleDevice> {
        return withContext(Dispatchers.IO) {
            val result = runCatchingWithTimeout(timeoutMills) {
                LogHelper.logd(TAG, "start scan $deviceName")
                val device = scanDevice(deviceName)
                LogHelper.logd(TAG, "start connect ${device.name} ${device.mac}")
                connectDevice(device)
            }
            result.onSuccess {
                LogHelper.logd(TAG, "connect $deviceName success")
            }
            result.exceptionOrNull()?.let {
                LogHelper.loge(TAG, "connect $deviceName failed ${it.message}")
            }
            result
        }
    }

    private suspend fun scanDevice(deviceName: String): BleDevice {
        // Only the first device the scan flow emits is used, because first() stops collecting
        // after one element.
        return scanBleDevice {
            setDeviceName(false, deviceName)
        }.first()
    }

    private suspend fun connectDevice(device: BleDevice): BleDevice {
        // getOrThrow rethrows a connect failure so that the surrounding runCatchingWithTimeout
        // records it as the failure of the whole sequence.
        return connectBleDevice.invoke(device).getOrThrow()
    }

    companion object {
        private const val TAG = "ScanAndConnectDeviceUseCase"
    }
}
