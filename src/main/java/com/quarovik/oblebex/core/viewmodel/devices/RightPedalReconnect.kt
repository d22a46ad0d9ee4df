/*
 * Suspends until one connection attempt to the device's MAC address ends. It returns true on
 * success and false on failure, and the right pedal callback updates view model state along the
 * way.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ui.model.PedalInfo

import kotlinx.coroutines.suspendCancellableCoroutine

class RightPedalReconnect(
    private val device: BleDevice,
    private val viewModel: P2ViewModel,
    private val pedalInfo: PedalInfo
) {
    /**
     * If the attempt reports neither success nor failure, the call stays suspended until it is
     * cancelled.
     */
    suspend operator fun invoke():Boolean =
       suspendCancellableCoroutine { continuation ->
            // 尝试连接
            BLEManager.connectDevice(
                device.mac, RightPedalConnectCallback(
                    viewModel,
                    pedalInfo,
                    continuation
                )
            )
        }
}
