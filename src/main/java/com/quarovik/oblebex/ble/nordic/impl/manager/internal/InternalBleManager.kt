/*
 * Internal contract for one device's manager: alongside the protocol service map it exposes the
 * device, a flow of connection states, a suspending connect and release.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState

import kotlinx.coroutines.flow.Flow

import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

internal interface InternalBleManager : BleDeviceManager.BleProtoServiceMap {
    val bleDevice: BleDevice
    val connectionState: Flow<ConnectionState>

    //手动触发一次【主动】连接
    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    /**
     * Surfaces failures as the declared Nordic exceptions, so callers must catch them rather than
     * expect a result.
     */
    suspend fun connect()

    fun release()
}
