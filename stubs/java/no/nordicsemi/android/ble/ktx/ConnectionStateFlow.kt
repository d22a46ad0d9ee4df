// Stand-in for Nordic's ble-ktx (not served): BleManager.stateAsFlow(), written from the program's
// caller (BaseDeviceManager) over the served Nordic `ble` 2.7.5 ConnectionObserver.
package no.nordicsemi.android.ble.ktx

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ktx.state.ConnectionState
import no.nordicsemi.android.ble.ktx.state.ConnectionState.Disconnected.Reason
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * The manager's connection state as a flow. It becomes the manager's connection observer, so
 * call it once per manager.
 */
fun BleManager.stateAsFlow(): StateFlow<ConnectionState> {
    val state = MutableStateFlow<ConnectionState>(
        when {
            isReady -> ConnectionState.Ready
            isConnected -> ConnectionState.Initializing
            else -> ConnectionState.Disconnected(Reason.UNKNOWN)
        }
    )
    connectionObserver = object : ConnectionObserver {
        override fun onDeviceConnecting(device: BluetoothDevice) {
            state.value = ConnectionState.Connecting
        }

        override fun onDeviceConnected(device: BluetoothDevice) {
            state.value = ConnectionState.Initializing
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            state.value = ConnectionState.Disconnected(Reason.of(reason))
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            state.value = ConnectionState.Ready
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
            state.value = ConnectionState.Disconnecting
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            state.value = ConnectionState.Disconnected(Reason.of(reason))
        }
    }
    return state.asStateFlow()
}
