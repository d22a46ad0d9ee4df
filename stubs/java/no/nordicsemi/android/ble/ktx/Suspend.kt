// Stand-in for Nordic's ble-ktx (not served): suspend() on connect, write and read requests and
// BluetoothGattService.getCharacteristic(uuid, properties), written from the program's callers over
// the served Nordic `ble` 2.7.5 request callbacks.
package no.nordicsemi.android.ble.ktx

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.ReadRequest
import no.nordicsemi.android.ble.Request
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

/** Enqueues the connect request and suspends until the device is ready, or throws. */
suspend fun ConnectRequest.suspend() {
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancelPendingConnection() }
        done { cont.resume(Unit) }
        awaitResult(cont)
    }
}

/** Enqueues the write and suspends until it is sent; returns the data sent. */
suspend fun WriteRequest.suspend(): Data = suspendCancellableCoroutine { cont ->
    var sent = Data()
    with { _, data -> sent = data }
    done { cont.resume(sent) }
    awaitResult(cont)
}

/** Enqueues the read and suspends until the value arrives; returns it. */
suspend fun ReadRequest.suspend(): Data = suspendCancellableCoroutine { cont ->
    var received = Data()
    with { _, data -> received = data }
    done { cont.resume(received) }
    awaitResult(cont)
}

private fun Request.awaitResult(cont: CancellableContinuation<*>) {
    fail { _, status ->
        cont.resumeWithException(
            when (status) {
                FailCallback.REASON_DEVICE_DISCONNECTED -> DeviceDisconnectedException()
                FailCallback.REASON_BLUETOOTH_DISABLED -> BluetoothDisabledException()
                else -> RequestFailedException(this, status)
            }
        )
    }
    invalid { cont.resumeWithException(InvalidRequestException(this)) }
    enqueue()
}

/** The characteristic [uuid] of this service that has all of [requiredProperties], or null. */
fun BluetoothGattService.getCharacteristic(uuid: UUID, requiredProperties: Int): BluetoothGattCharacteristic? =
    characteristics.firstOrNull {
        it.uuid == uuid && (it.properties and requiredProperties) == requiredProperties
    }
