/*
 * Connects a FastBle device from a suspending caller and reports the outcome as a Result instead
 * of throwing. invoke moves to the IO dispatcher and returns at once when BleManager says the
 * device is already connected. Otherwise it turns the callback-based connect into a cancellable
 * coroutine, and runCatching wraps whatever that coroutine produces.
 */
package com.quarovik.oblebex.core.ble.usecase

import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.ext.resumeWithExceptionWhenActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ConnectBleDeviceUseCase {
    suspend operator fun invoke(device: BleDevice): Result<BleDevice> {
        return withContext(Dispatchers.IO) {
            if (BleManager.getInstance().isConnected(device)) {
                return@withContext Result.success(device)
            }
            runCatching { connectDevice(device) }
        }
    }

    private suspend fun connectDevice(device: BleDevice): BleDevice =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { BleManager.getInstance().disconnect(device) }
            BleManager.getInstance().connect(device, object : BleGattCallback() {
                override fun onStartConnect() {

                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    // A failure becomes an IllegalStateException carrying the library's
                    // description, or a null message when exception is null, and invoke turns it
                    // into a failed Result.
                    continuation.resumeWithExceptionWhenActive(IllegalStateException(exception?.description))
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int
                ) {
                    // Success can still arrive after cancellation, so the link is torn down, using
                    // the requested device when the callback's device is null.
                    if (continuation.isCancelled) {
                        BleManager.getInstance().disconnect(bleDevice ?: device)
                    } else if (bleDevice == null) {
                        continuation.resumeWithExceptionWhenActive(IllegalStateException("device is null"))
                    } else {
                        continuation.resumeWhenActive(bleDevice)
                    }
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {

                }

            })
        }
}
