// Stand-in for a Bluetooth LE device (not the real hardware), on Robolectric's Bluetooth shadows, and
// StandInBle, which runs the stand-in radio.
package com.quarovik.oblebex.stubs.devices

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * While [powered], the device advertises its name to the running LE scans, accepts a GATT
 * connection with the services it was given, answers reads from the characteristics' values, hands
 * each write of the app to [onWrite] and sends notifications. It runs on the main looper: idle the
 * looper (see [StandInBle.idle]) to let it work.
 */
open class StandInBleDevice(val name: String, address: String, var rssi: Int = -55) {
    val context = RuntimeEnvironment.getApplication()
    private val adapter = context.getSystemService(BluetoothManager::class.java).adapter
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val services = mutableListOf<BluetoothGattService>()
    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var connectedGatt: BluetoothGatt? = null

    /** Every write the app sent, in order. */
    val writes = mutableListOf<ByteArray>()

    /** Answers a write with the notifications to send back. */
    var onWrite: (BluetoothGattCharacteristic, ByteArray) -> List<Pair<BluetoothGattCharacteristic, ByteArray>> = { _, _ -> emptyList() }

    /** Off: the device neither advertises nor accepts connections. */
    var powered = true

    /** On: writes are taken, but their answers wait until it is off again. */
    var holdAnswers = false

    val isConnected: Boolean get() = connectedGatt?.let { shadowOf(it).isConnected } ?: false

    init {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            services.forEach { s ->
                shadowOf(g).addDiscoverableService(s)
                s.characteristics.filter { it.descriptors.isNotEmpty() }.forEach { shadowOf(g).allowCharacteristicNotification(it) }
            }
        }
        handler.post(::tick)
    }

    fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic) {
        services += BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.forEach { addCharacteristic(it) }
        }
    }

    /** The standard Device Information service (180A): serial number, firmware, hardware and software versions to read. */
    fun deviceInformation(serialNumber: String, firmwareVersion: String, hardwareVersion: String, softwareVersion: String) = service(
        uuid16(0x180A),
        characteristic(uuid16(0x2A25), BluetoothGattCharacteristic.PROPERTY_READ, serialNumber.toByteArray()),
        characteristic(uuid16(0x2A26), BluetoothGattCharacteristic.PROPERTY_READ, firmwareVersion.toByteArray()),
        characteristic(uuid16(0x2A27), BluetoothGattCharacteristic.PROPERTY_READ, hardwareVersion.toByteArray()),
        characteristic(uuid16(0x2A28), BluetoothGattCharacteristic.PROPERTY_READ, softwareVersion.toByteArray()),
    )

    fun characteristic(uuid: UUID, properties: Int, value: ByteArray? = null): BluetoothGattCharacteristic =
        WritableCharacteristic(uuid, properties).apply {
            value?.let { setValue(it) }
            if (properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            }
            listening = true
        }

    /** A characteristic of this device: a write of the app (the shadow stores it with setValue) is answered by [onWrite]. */
    private inner class WritableCharacteristic(uuid: UUID, properties: Int) :
        BluetoothGattCharacteristic(uuid, properties, PERMISSION_READ or PERMISSION_WRITE) {
        var listening = false

        override fun setValue(value: ByteArray?): Boolean {
            val set = super.setValue(value)
            if (listening && value != null && value.isNotEmpty() &&
                properties and (PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE) != 0
            ) {
                val written = value.copyOf()
                writes += written
                // answered a moment later, as over the air: after ANSWER_MILLIS of real time (the app
                // awaits answers on other threads), at the latest after ANSWER_LATEST_MILLIS of device
                // time (while a view animates, Robolectric moves the device clock 15 ms on per frame at
                // once, so seconds of it, and the app's timeouts, can pass within a millisecond)
                answers += Triple(System.currentTimeMillis() + ANSWER_MILLIS, SystemClock.uptimeMillis() + ANSWER_LATEST_MILLIS) {
                    onWrite(this, written).forEach { (target, v) -> notify(target, v) }
                }
            }
            return set
        }
    }

    /** Sends [value] as a notification (or indication) of [characteristic], if connected. */
    fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        val g = connectedGatt ?: return
        if (!shadowOf(g).isConnected) return
        shadowOf(g).gattCallback.onCharacteristicChanged(g, characteristic, value)
    }

    /** The device goes away: the link drops and it stops advertising. */
    fun drop() {
        powered = false
        connectedGatt?.let { shadowOf(it).notifyDisconnection(device.address) }
        connectedGatt = null
    }

    /** Called once a connection is up. */
    protected open fun onConnected() {}

    /** Called every [TICK_MILLIS] while connected. */
    protected open fun onTick(millis: Long) {}

    private var ticks = 0L
    private val answers = mutableListOf<Triple<Long, Long, () -> Unit>>()
    private var unanswered = 0L

    private fun tick() {
        val pending = gatt
        if (!powered && pending != null && pending !== connectedGatt && !shadowOf(pending).isClosed) {
            // nobody answers: after a while the stack gives up with GATT_ERROR (133), as Android does
            if (++unanswered * TICK_MILLIS >= NO_ANSWER_MILLIS) {
                unanswered = 0
                gatt = null
                shadowOf(pending).gattCallback?.onConnectionStateChange(pending, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED)
            }
        }
        if (powered) {
            val g = gatt
            if (g != null && g !== connectedGatt && !shadowOf(g).isClosed) {
                connectedGatt = g
                shadowOf(g).notifyConnection(device.address)
                onConnected()
            }
            if (isConnected) {
                while (!holdAnswers && answers.isNotEmpty() && answers.first().let { it.first <= System.currentTimeMillis() || it.second <= SystemClock.uptimeMillis() }) {
                    answers.removeAt(0).third()
                }
                onTick(ticks * TICK_MILLIS)
            } else if (ticks % ADVERTISE_EVERY == 0L) {
                advertise()
            }
        }
        ticks++
        handler.postDelayed(::tick, TICK_MILLIS)
    }

    private fun advertise() {
        val scanner = adapter.bluetoothLeScanner ?: return
        val result = ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos())
        shadowOf(scanner).activeScans.forEach { it.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val TICK_MILLIS = 20L
        private const val ADVERTISE_EVERY = 5L
        private const val NO_ANSWER_MILLIS = 2000L
        private const val ANSWER_MILLIS = 10L
        private const val ANSWER_LATEST_MILLIS = 200L
        private const val GATT_ERROR = 133

        fun uuid16(short: Int): UUID = UUID.fromString("0000%04x-0000-1000-8000-00805f9b34fb".format(short))
    }
}

/** Runs the stand-in radio: the main looper, where the stand-in devices and the app's Bluetooth callbacks run. */
@OptIn(ExperimentalCoroutinesApi::class)
object StandInBle {
    /** Lets [millis] of device time pass. */
    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Idles until [done] holds, giving up once [timeoutMillis] passed both in device time and in
     * real time (the app's network calls run on real threads); returns [done]'s last value.
     */
    fun idleUntil(timeoutMillis: Long = 5000, done: () -> Boolean): Boolean {
        var left = timeoutMillis
        val end = System.currentTimeMillis() + timeoutMillis
        var held = done()
        while (!held && (left > 0 || System.currentTimeMillis() < end)) {
            idle(StandInBleDevice.TICK_MILLIS)
            // Work posted from other threads (the app's IO coroutines) gets a moment to land.
            Thread.sleep(1)
            left -= StandInBleDevice.TICK_MILLIS
            held = done()
        }
        return held
    }

    /** Runs [block] on the main thread, idling until it ends; its result, or its exception thrown. */
    fun <T> run(timeoutMillis: Long = 10_000, block: suspend CoroutineScope.() -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async(block = block)
        check(idleUntil(timeoutMillis) { result.isCompleted }) { "still running after $timeoutMillis ms" }
        return result.getCompleted()
    }
}
