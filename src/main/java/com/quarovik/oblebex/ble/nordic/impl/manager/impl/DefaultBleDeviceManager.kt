/*
 * Holds at most one InternalBleManager delegate in a MutableStateFlow and derives the public
 * connection state and service map from whichever delegate is current. connect picks one of three
 * paths: build a new delegate when none exists, reconnect the existing one when the address
 * matches, or disconnect and rebuild for a different address. createAndConnect builds a
 * type-specific delegate, publishes it and only then connects it. disconnect releases the delegate
 * and clears it, so observers fall back to Disconnected and an empty service map.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.impl

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.BikeComputerDeviceManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.H100DeviceManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.H1DeviceManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.H2DeviceManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.InternalBleManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.P2PrimaryPedalManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.P2SecondaryPedalManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.RideStationManager
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.T1DeviceManager
import com.quarovik.oblebex.ble.nordic.impl.service.EmptyServiceMap
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

internal class DefaultBleDeviceManager(
    private val context: Context,
    private val scope: CoroutineScope,
    override val deviceType: BleDeviceType
) : BleDeviceManager {
    companion object {
        private const val TAG = "DefaultBleDeviceManager"
    }

    private val _delegate: MutableStateFlow<InternalBleManager?> = MutableStateFlow(null)

    val deviceName: String? get() = _delegate.value?.bleDevice?.name

    /**
     * flatMapLatest drops the previous delegate's flow whenever the delegate changes, and a null
     * delegate yields Disconnected. Upstream collection stops 3000 ms after the last subscriber
     * leaves.
     */
    override val connectionState: StateFlow<ConnectionState> = _delegate
        .flatMapLatest { delegate ->
            delegate?.connectionState
                ?: flowOf(ConnectionState.Disconnected())
        }
        .stateIn(
            scope,
            SharingStarted.WhileSubscribed(3000),
            ConnectionState.Disconnected()
        )

    /**
     * The delegate itself is published as the service map; Eagerly starts collecting at once in
     * scope, so value reflects the current delegate even with no subscribers.
     */
    override val services: StateFlow<BleDeviceManager.BleProtoServiceMap> = _delegate
        .map { it ?: EmptyServiceMap() }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            EmptyServiceMap()
        )

    override suspend fun connect(device: BluetoothDevice): Result<Unit> {
        // Exceptions thrown by any branch, including the require in createAndConnect and the
        // connect failures declared there, become a failed Result instead of propagating.
        return runCatching {
            val deviceName = device.name
            var delegate = _delegate.value
            if (delegate == null) {
                //连接新设备
                createAndConnect(device)
            } else if (delegate.bleDevice.address == device.address) {
                //连接早已连接的设备
                delegate.connect()
            } else {
                //有正在连接的设备，切换连接设备
                BleLogger.w(
                    TAG,
                    "connect new device($deviceName) but ${delegate.bleDevice.name} has not release"
                )
                // Clearing the old delegate first is what lets the require in createAndConnect
                // pass for the new address.
                disconnect()
                createAndConnect(device)
            }
        }
    }

    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    private suspend fun createAndConnect(device: BluetoothDevice) {
        // Throws IllegalArgumentException if the current delegate already targets this address;
        // the same-address case must go through delegate.connect() instead.
        require(_delegate.value == null || _delegate.value?.bleDevice?.address != device.address)
        val manager = createManager(device)
        // Publishing before connecting lets connectionState follow the new delegate through its
        // connecting states.
        updateManager(manager)
        manager.connect()
    }

    /**
     * Both T2 and T3 map to RideStationManager, and both P2 and P2_PRIMARY map to
     * P2PrimaryPedalManager; any type not listed falls back to T1DeviceManager.
     */
    private fun createManager(device: BluetoothDevice): InternalBleManager {
        return when (deviceType) {
            BleDeviceType.T2, BleDeviceType.T3 -> RideStationManager(
                context,
                device,
                deviceType
            )

            BleDeviceType.M1, BleDeviceType.M2 -> BikeComputerDeviceManager(
                context,
                device,
                deviceType
            )

            BleDeviceType.H100 -> H100DeviceManager(context, device)
            BleDeviceType.H1 -> H1DeviceManager(context, device)
            BleDeviceType.H2 -> H2DeviceManager(context, device)
            BleDeviceType.P2, BleDeviceType.P2_PRIMARY -> P2PrimaryPedalManager(context, device)
            BleDeviceType.P2_SECONDARY -> P2SecondaryPedalManager(context, device)
            BleDeviceType.T1 -> T1DeviceManager(context, device)
            else -> T1DeviceManager(context, device)
        }
    }

    /**
     * compareAndSet fails only if another thread changed the value between the read and the set;
     * the loop then rereads and retries, logging each attempt.
     */
    private fun updateManager(manager: InternalBleManager?) {
        while (true) {
            val current = _delegate.value
            BleLogger.i(TAG, "updateManager ${current?.bleDevice} -> ${manager?.bleDevice}")
            if (_delegate.compareAndSet(current, manager)) {
                return
            }
        }
    }

    override fun disconnect() {
        val delegate = _delegate.value
        val device = delegate?.bleDevice
        val deviceName = device?.name
        val deviceMac = device?.address
        BleLogger.i(
            TAG,
            "disconnect $deviceType name:$deviceName mac:${deviceMac} "
        )
        // The old delegate is released before it is replaced with null, so the flows switch to
        // their empty defaults only after release.
        delegate?.release()
        updateManager(null)
    }
}
