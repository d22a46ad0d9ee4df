/*
 * Wraps one Bluetooth device in a Nordic BleManager whose protocol services are registered by
 * subclasses in initProtoServices. After discovery, isRequiredServiceSupported resolves each
 * registered service against the GATT table. initialize then requests the MTU and lets each
 * service enqueue its setup through the request builders re-exposed here. Library states are
 * mapped to the app's ConnectionState flow, and log output goes to BleLogger under the subclass
 * tag.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.content.Context
import android.util.Log

import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.BleProtoService.ServiceKey
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.impl.service.AbsBleProtoService
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ReadRequest
import no.nordicsemi.android.ble.RequestQueue
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.ktx.stateAsFlow
import no.nordicsemi.android.ble.ktx.suspend

@SuppressLint("MissingPermission")
internal abstract class BaseDeviceManager(
    context: Context,
    private val bluetoothDevice: BluetoothDevice
) : BleManager(context), InternalBleManager, BleManagerMethods {

    abstract val tag: String
    abstract val deviceType: BleDeviceType

    /**
     * The library skips its own log calls below this priority, so its debug and verbose output
     * never reaches log.
     */
    override fun getMinLogPriority(): Int = Log.INFO


    override val bleDevice: BleDevice = BleDevice(bluetoothDevice.name.orEmpty(), bluetoothDevice.address.orEmpty())
    /**
     * Each library state is translated by asState, so collectors see only the app's
     * ConnectionState types.
     */
    override val connectionState: Flow<ConnectionState> = stateAsFlow().map { asState(it) }
    /**
     * Keeps registration order for resolve, initialize and invalidation. It is declared above the
     * init block so that it exists when initProtoServices fills it.
     */
    protected val protoServices = LinkedHashMap<ServiceKey<*>, AbsBleProtoService>()

    /**
     * Runs inside the base constructor, before subclass property initializers, so overrides of
     * initProtoServices see their own properties unset.
     */
    init {
        initProtoServices()
    }

    abstract fun initProtoServices()

    /**
     * A missing key logs an error and yields null. The cast is unchecked, so a service of the
     * wrong type fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BleProtoService> get(key: ServiceKey<T>): T? {
        val service = protoServices[key]
        if (service == null) {
            log(
                Log.ERROR,
                "service $key not found:not registered or Key not matched"
            )
        }
        return service as T?
    }

    /**
     * Returns false at the first service that is missing from GATT or rejected by resolve. It
     * returns true when all resolve, or when none are registered.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        protoServices.values.forEach { protoService ->
            val service = gatt.getService(protoService.id)
            if (service == null || !protoService.resolve(service)) {
                log(
                    Log.ERROR,
                    "isRequiredServiceSupported ${protoService.id} resolve failed"
                )
                return false
            }
        }

        return true

    }

    override fun initialize() {
        // Enqueued before the services' setup, so the MTU exchange runs ahead of any request they
        // queue.
        requestMtu(Constraints.DEFAULT_MTU).enqueue()
        protoServices.values.forEach {
            it.initialize(this)
        }
    }


    override fun onServerReady(server: BluetoothGattServer) {
        super.onServerReady(server)
        log(Log.INFO, "onServerReady")

    }

    override fun onServicesInvalidated() {
        log(Log.INFO, "onServicesInvalidated")
        protoServices.values.forEach { it.onInvalidated() }
    }

    override fun release() {
        // Captured before cancelQueue. A disconnect is enqueued only for a ready link, and only
        // after the queue is cleared, so it is not cancelled with the pending requests.
        val ready = isReady
        cancelQueue()
        if (ready) {
            disconnect().enqueue()
        }
    }


    /**
     * Connecting and Initializing both report Connecting, so Connected appears only once the
     * library is Ready. Disconnected carries the library's reason as its enum name.
     */
    private fun asState(state: no.nordicsemi.android.ble.ktx.state.ConnectionState): ConnectionState {
        return when (state) {
            is no.nordicsemi.android.ble.ktx.state.ConnectionState.Connecting,
            is no.nordicsemi.android.ble.ktx.state.ConnectionState.Initializing -> ConnectionState.Connecting(bleDevice)

            is no.nordicsemi.android.ble.ktx.state.ConnectionState.Ready -> ConnectionState.Connected(bleDevice)
            is no.nordicsemi.android.ble.ktx.state.ConnectionState.Disconnecting -> ConnectionState.Disconnecting(
                bleDevice
            )

            is no.nordicsemi.android.ble.ktx.state.ConnectionState.Disconnected -> ConnectionState.Disconnected(
                bleDevice,
                state.reason.name
            )
        }
    }


    override fun log(priority: Int, message: String) {
        // Priorities other than DEBUG, INFO, WARN and ERROR, such as VERBOSE, fall back to debug.
        when (priority) {
            Log.DEBUG -> BleLogger.d(tag, message)
            Log.INFO -> BleLogger.i(tag, message)
            Log.WARN -> BleLogger.w(tag, message)
            Log.ERROR -> BleLogger.e(tag, message)
            else -> BleLogger.d(tag, message)
        }
    }

    // BleManager's request builders are protected; these expose them through BleManagerMethods.
    public override fun beginAtomicRequestQueue(): RequestQueue = super.beginAtomicRequestQueue()

    public override fun readCharacteristic(characteristics: BluetoothGattCharacteristic?): ReadRequest =
        super.readCharacteristic(characteristics)

    public override fun writeCharacteristic(
        characteristics: BluetoothGattCharacteristic?,
        data: ByteArray?,
        writeType: Int
    ): WriteRequest = super.writeCharacteristic(characteristics, data, writeType)

    public override fun enableNotifications(characteristics: BluetoothGattCharacteristic?): WriteRequest =
        super.enableNotifications(characteristics)

    public override fun setNotificationCallback(characteristics: BluetoothGattCharacteristic?): ValueChangedCallback =
        super.setNotificationCallback(characteristics)

    public override fun enableIndications(characteristics: BluetoothGattCharacteristic?): WriteRequest =
        super.enableIndications(characteristics)

    public override fun setIndicationCallback(characteristics: BluetoothGattCharacteristic?): ValueChangedCallback =
        super.setIndicationCallback(characteristics)


    /**
     * Suspends until the library's connect request completes, and suspend rethrows a failed
     * request as an exception.
     */
    override suspend fun connect() {
        BleLogger.i(tag, "connect $bleDevice type:$deviceType")
        connect(bluetoothDevice).suspend()
    }


}
