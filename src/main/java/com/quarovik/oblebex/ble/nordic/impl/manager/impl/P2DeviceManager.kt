/*
 * Combines the primary and secondary pedal managers of a P2 pair into one BleDeviceManager.
 * connect picks a manager by the device name, stores it as the active one and passes the
 * connection to it. connectionState follows whichever manager is active at the time. services
 * returns a fixed map that gives each pedal's manager, wrapped as its proto service type.
 * disconnect goes to both managers.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.impl

import android.bluetooth.BluetoothDevice
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import com.quarovik.oblebex.ble.nordic.ext.nameRegex
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

internal class P2DeviceManager(
    private val scope: CoroutineScope,
    private val primaryPedalManager: BleDeviceManager,
    private val secondaryPedalManager: BleDeviceManager
) : BleDeviceManager {

    override val deviceType: BleDeviceType = BleDeviceType.P2

    /**
     * Starts as the primary manager, so before any connect call connectionState mirrors the
     * primary pedal's state.
     */
    private val activeManager: MutableStateFlow<BleDeviceManager> = MutableStateFlow(primaryPedalManager)

    @OptIn(ExperimentalCoroutinesApi::class)
    override val connectionState: StateFlow<ConnectionState> = activeManager.flatMapLatest {
        it.connectionState
    }.stateIn(scope, SharingStarted.Eagerly, ConnectionState.Disconnected())

    /**
     * Built once and never replaced, so callers always see the same two wrappers, whichever pedal
     * is connected.
     */
    override val services: StateFlow<BleDeviceManager.BleProtoServiceMap> =
        MutableStateFlow(ServiceMap(PrimaryServiceImpl(primaryPedalManager), SecondaryServiceImpl(secondaryPedalManager)))

    override suspend fun connect(device: BluetoothDevice): Result<Unit> {
        // A name matching the primary pedal pattern selects the primary manager, anything else the secondary one
        val deviceName = device.name ?: return Result.failure(IllegalStateException("device name unavailable"))
        val isPrimaryDevice = Pattern.matches(primaryPedalManager.deviceType.nameRegex, deviceName)
        val selectedManager = if (isPrimaryDevice) primaryPedalManager else secondaryPedalManager
        // Set before connecting so that connectionState already shows the selected manager's
        // states during the attempt.
        this.activeManager.value = selectedManager
        return selectedManager.connect(device)
    }

    override fun disconnect() {
        // Both managers are disconnected whichever is active. activeManager keeps its value.
        primaryPedalManager.disconnect()
        secondaryPedalManager.disconnect()
    }


    private class ServiceMap(
        private val primaryPedalService: BleDeviceManager,
        private val secondaryPedalService: BleDeviceManager
    ) : BleDeviceManager.BleProtoServiceMap {

        @Suppress("UNCHECKED_CAST")
        override fun <T : BleProtoService> get(key: BleProtoService.ServiceKey<T>): T? {
            // The key's class picks the wrapper. Any other key type throws rather than returning
            // null.
            val service = when (key) {
                is P2PrimaryDevice.Key -> primaryPedalService
                is P2SecondaryDevice.Key -> secondaryPedalService
                else -> throw IllegalArgumentException("unexpected service key $key")
            }
            // T is erased at runtime, so this cast is unchecked, which the suppression above
            // covers.
            return service as? T
        }
    }

    /**
     * Forwards every member to the wrapped manager, so the primary manager can be returned as a
     * P2PrimaryDevice.
     */
    private class PrimaryServiceImpl(
        val manager: BleDeviceManager
    ) : P2PrimaryDevice, BleDeviceManager {
        override suspend fun connect(device: BluetoothDevice): Result<Unit> {
            return manager.connect(device)
        }

        override fun disconnect() = manager.disconnect()

        override val connectionState: StateFlow<ConnectionState>
            get() = manager.connectionState
        override val deviceType: BleDeviceType
            get() = manager.deviceType
        override val services: StateFlow<BleDeviceManager.BleProtoServiceMap>
            get() = manager.services
    }

    /**
     * Same forwarding as PrimaryServiceImpl, exposing the secondary manager as a
     * P2SecondaryDevice.
     */
    private class SecondaryServiceImpl(
        val manager: BleDeviceManager
    ) : P2SecondaryDevice, BleDeviceManager {
        override suspend fun connect(device: BluetoothDevice): Result<Unit> {
            return manager.connect(device)
        }

        override fun disconnect() = manager.disconnect()

        override val connectionState: StateFlow<ConnectionState>
            get() = manager.connectionState
        override val deviceType: BleDeviceType
            get() = manager.deviceType
        override val services: StateFlow<BleDeviceManager.BleProtoServiceMap>
            get() = manager.services
    }
}
