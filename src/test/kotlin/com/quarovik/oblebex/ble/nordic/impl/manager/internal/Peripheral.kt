package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Looper
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test fixture: a GATT peripheral on Robolectric's Bluetooth shadows that a device manager
 * connects to. [onWrite] answers a write with the notifications to send back 20 ms later.
 */
internal class Peripheral(name: String, address: String = "C0:11:22:33:44:55") {
    val context = RuntimeEnvironment.getApplication()
    val device: BluetoothDevice
    private val services = mutableListOf<BluetoothGattService>()
    private var gatt: BluetoothGatt? = null
    private val lastWrites = mutableMapOf<BluetoothGattCharacteristic, ByteArray>()
    private val replies = mutableListOf<Triple<Long, BluetoothGattCharacteristic, ByteArray>>()
    val writes = mutableListOf<ByteArray>()
    var onWrite: (ByteArray) -> List<Pair<BluetoothGattCharacteristic, ByteArray>> = { emptyList() }

    init {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            services.forEach { s ->
                shadowOf(g).addDiscoverableService(s)
                s.characteristics.filter { it.descriptors.isNotEmpty() }.forEach { shadowOf(g).allowCharacteristicNotification(it) }
            }
        }
    }

    fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic) {
        services += BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.forEach { addCharacteristic(it) }
        }
    }

    fun characteristic(uuid: UUID, properties: Int, value: ByteArray? = null) =
        BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            value?.let { setValue(it) }
            if (properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            }
        }

    /** The peripheral sends [value] as a notification (or indication) of [characteristic]. */
    fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        val g = gatt!!
        shadowOf(g).gattCallback.onCharacteristicChanged(g, characteristic, value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] while the peripheral answers, until it ends or [timeoutMillis] pass. */
    fun <T> run(timeoutMillis: Long = 10000, block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val end = System.currentTimeMillis() + timeoutMillis
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            step()
            Thread.sleep(2)
        }
        step()
        return result.getCompleted()
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val g = gatt ?: return
        if (!shadowOf(g).isConnected) shadowOf(g).notifyConnection(device.address)
        // a write leaves its bytes as the characteristic's value
        services.flatMap { it.characteristics }.forEach { c ->
            val written = c.value
            if (c.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0 && written != null && written !== lastWrites[c]) {
                lastWrites[c] = written
                writes += written
                // answered after a short while, as a device would
                onWrite(written).forEach { (target, v) -> replies += Triple(System.currentTimeMillis() + 20, target, v) }
            }
        }
        replies.filter { it.first <= System.currentTimeMillis() }.forEach { replies -= it; notify(it.second, it.third) }
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
