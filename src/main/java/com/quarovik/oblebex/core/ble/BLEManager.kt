/*
 * Wraps the FastBle BleManager singleton in one process-wide object that scans for devices of the
 * current device type, connects to one of them, and then reads, writes and subscribes to its GATT
 * characteristics. setDeviceType should be called first, because both the scan name filter and the
 * name regex come from the stored DeviceTypeInfo. On connect, the Device passed to connectDevice
 * moves from connectingDevice to connectedDevice. The object then caches the discovered services
 * and requests the MTU before the caller, the event bus and the registered observers are told.
 * Callback-style characteristic calls do nothing, or return null, without a connected device,
 * while the suspend variants fail with an exception.
 */
package com.quarovik.oblebex.core.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Log

import androidx.core.util.Consumer

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.quarovik.oblebex.core.ble.events.BleConnectEvent
import com.quarovik.oblebex.core.ble.events.BluetoothConnectEvent
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.ext.resumeWithExceptionWhenActive
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.utils.LogHelper

import java.util.Arrays
import java.util.regex.Pattern

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Lint's missing-permission check is switched off for the whole object, so the Bluetooth scan and
 * connect permissions must already be granted before any method here is called.
 */
@SuppressLint("MissingPermission")
object BLEManager {
    const val TAG = "OBLEBEX_BLE"
    /**
     * The MTU value requested right after every successful connection. The caller hears about the
     * connection only once this request has either succeeded or failed.
     */
    const val MTU_REQUEST = 247
    /**
     * Observers that receive a BluetoothConnectEvent after a connection completes, including its
     * MTU step, and after every disconnect. They do not hear about failed connection attempts.
     */
    private val bleStatusList = arrayListOf<Consumer<BluetoothConnectEvent>>()

    fun registerBleObserver(callback: Consumer<BluetoothConnectEvent>) {
        // The contains check stops the same observer from being added twice, which would otherwise
        // deliver each event to it twice.
        if (bleStatusList.contains(callback)) return
        bleStatusList.add(callback)
    }

    fun unregisterBleObserver(callback: Consumer<BluetoothConnectEvent>) {
        if (bleStatusList.contains(callback)) {
            bleStatusList.remove(callback)
        }
    }

    /**
     * Keyed by String with a state lambda as value. In this object, only
     * removeConnectStateListener touches the map.
     */
    private val connectStateListenerList = HashMap<String, (state: ConnectState) -> Unit>()

    private var connectingAddress: String? = null
    private var connectingDevice: Device? = null
    /**
     * Set only in onConnectSuccess, from connectingDevice. It is cleared on connect failure and on
     * disconnect. Every characteristic operation below is addressed to this device.
     */
    internal var connectedDevice: Device? = null
    private var currentDeviceType: DeviceTypeInfo? = null


    /**
     * 搜索设备
     */
    fun searchDevice(deviceCallback: (Device) -> Unit) {
        // Cancelling a running scan first means only one scan callback is active, and the new scan
        // rule replaces the previous one.
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            LogHelper.logd(TAG, "cancel previous scan")
            stopSearchDevice()
        }

        // The library-side name filter gets the "DFU_" prefix and the device type's name. If no
        // device type is set, the second entry is null.
        val nameArray =
            arrayOf("DFU_", getDeviceTypeInfo()?.deviceName)
        // Auto-connect is off and the scan stops by itself after 20,000 ms, which is 20 seconds.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)
            .setDeviceName(true, *nameArray)
            .setScanTimeOut(20_000)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {

            }

            override fun onLeScan(bleDevice: BleDevice) {
                // A device with no advertised name cannot be matched against the regex, so it is
                // skipped.
                if (bleDevice.name.isNullOrEmpty()) {
                    return
                }
                // The whole name must match the device type's deviceSearchName regex, because
                // Pattern.matches requires a full match rather than a substring.
                if (!Pattern.matches(
                        currentDeviceType?.deviceSearchName,
                        bleDevice.name.orEmpty()
                    )
                ) {
                    // A name that fails the regex gets a second chance only if it contains "DFU_".
                    if (!bleDevice.name.contains("DFU_")) {
                        return
                    }
                    // DFU-mode devices advertise the regular name prefixed with "DFU_"
                    if (!Pattern.matches(
                            currentDeviceType?.deviceSearchName,
                            bleDevice.name.substring(4)
                        )
                    ) {
                       return
                    }
                }
                // Each accepted advertisement produces a new Device in INIT state that wraps the
                // library's BleDevice. connectDevice(Device) later relies on that wrapped device.
                deviceCallback.invoke(
                    Device(
                        0,
                        bleDevice.rssi,
                        bleDevice.name,
                        bleDevice.mac,
                        ConnectState.INIT,
                        bleDevice
                    )
                )
            }

            override fun onScanning(bleDevice: BleDevice) {
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
            }
        })
    }

    fun stopSearchDevice() {
        BleManager.getInstance().cancelScan()
    }

    /**
     * 根据Address 连接设备
     */
    fun connectDevice(macAddress: String, callback: BleGattCallback) {
        // The scan is stopped before connecting, so a running scan does not overlap the connection
        // attempt.
        stopSearchDevice()
        isConnecting = true
        // When this overload is called directly, connectingDevice keeps whatever value it last
        // had. That value is what onConnectSuccess then promotes to connectedDevice.
        connectingAddress = macAddress

        // This runs as the last step of a successful connection, whichever way the MTU request
        // ends. It reports success to the caller, clears isConnecting, posts BleConnectEvent(true)
        // and notifies every observer with STATE_CONNECTED and connectedDevice.
        fun afterSetMTU(
            bleDevice: BleDevice?,
            gatt: BluetoothGatt?,
            status: Int,
        ) {
            callback.onConnectSuccess(bleDevice, gatt, status)
            isConnecting = false
            post(BleConnectEvent(true))
            bleStatusList.forEach { it.accept(BluetoothConnectEvent(BluetoothProfile.STATE_CONNECTED, connectedDevice)) }
        }

        BleManager.getInstance().connect(macAddress, object : BleGattCallback() {
            override fun onStartConnect() {
                callback.onStartConnect()
            }

            // A failed attempt resets the connection state and tells only the caller. Nothing is
            // posted to the event bus or sent to observers.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                Log.e(TAG, "${bleDevice?.name}, device onConnectFail-------")
                callback.onConnectFail(bleDevice, exception)
                isConnecting = false
                connectedDevice = null
                connectedAddress = null
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int,
            ) {
                Log.i(TAG, "connect devices success: ${bleDevice?.name}, found service")
                gatt?.services?.forEach {
                    Log.d(TAG, "        service: ${it.uuid}")
                }
                // The Device recorded as connecting is marked CONNECTED and becomes
                // connectedDevice. Its address also becomes connectedAddress.
                connectingDevice?.status = ConnectState.CONNECTED
                connectedDevice = connectingDevice
                connectedAddress = connectedDevice?.deviceAddress
                // The service cache is cleared before it is refilled, so getServiceList only ever
                // holds the services of the latest connection.
                serviceList.clear()
                gatt?.let { serviceList.addAll(it.services) }
                // The caller's onConnectSuccess is held back until this MTU request finishes. Both
                // the failure and success branches continue through afterSetMTU.
                BleManager.getInstance()
                    .setMtu(bleDevice, MTU_REQUEST, object : BleMtuChangedCallback() {
                        override fun onSetMTUFailure(exception: BleException?) {
                            LogHelper.logd(TAG, "set mtu fail, request mtu is $MTU_REQUEST")
                            afterSetMTU(bleDevice, gatt, status)
                        }

                        override fun onMtuChanged(mtu: Int) {
                            LogHelper.logd(TAG, "on mtu set success, mtu = $mtu")
                            afterSetMTU(bleDevice, gatt, status)
                        }
                    })
            }

            // On any disconnect, active or not, the caller is told first. Then the connection
            // fields are cleared, BleConnectEvent(false) is posted and every observer receives
            // STATE_DISCONNECTED with a null device.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int,
            ) {
                Log.e(TAG, "${device?.name}, device onDisConnected-------")
                callback.onDisConnected(isActiveDisConnected, device, gatt, status)
                isConnecting = false
                connectedDevice = null
                connectedAddress = null
                post(BleConnectEvent(false))
                bleStatusList.forEach { it.accept(BluetoothConnectEvent(BluetoothProfile.STATE_DISCONNECTED, null)) }
            }
        })
    }

    /**
     * Follows connectedDevice: it is set on connect success and nulled on connect failure and on
     * disconnect.
     */
    internal var connectedAddress: String? = null
    fun getConnectAddress(): String? {
        return connectedAddress
    }

    fun getConnectedDevice(): Device? {
        return connectedDevice
    }


    fun setDeviceType(typeInfo: DeviceTypeInfo) {
        currentDeviceType = typeInfo
    }

    fun getDeviceTypeInfo(): DeviceTypeInfo? = currentDeviceType

    // The screens and view models of core read these (and connectedDevice) as properties.
    internal val deviceTypeInfo: DeviceTypeInfo? get() = currentDeviceType
    internal val connectAddress: String? get() = connectedAddress
    /**
     * This property calls the function below, so every read asks the library again instead of
     * returning a stored flag.
     */
    internal val isDeviceConnected: Boolean get() = isDeviceConnected()

    /**
     * 根据device 连接设备
     */
    fun connectDevice(device: Device, callback: BleGattCallback) {
        // The Device is stored before delegating, so the success callback can promote this exact
        // object to connectedDevice and mark it CONNECTED.
        connectingDevice = device
        connectDevice(device.deviceAddress, callback)
    }

    /**
     * True from the start of connectDevice until the connection completes its MTU step, fails or
     * disconnects.
     */
    private var isConnecting = false
    fun isConnectingDevice(): Boolean {
        return isConnecting
    }

    /**
     * This asks the library about connectedDevice's address, so it reflects the library's link
     * state rather than the local fields.
     */
    fun isDeviceConnected(): Boolean = BleManager.getInstance().isConnected(connectedDevice?.deviceAddress)

    /**
     * 取消连接
     */
    fun cancelConnect() {
        // Only connectingDevice is disconnected here, meaning the Device last passed to
        // connectDevice(Device).
        connectingDevice?.let { BleManager.getInstance().disconnect(it.device) }
    }

    fun disConnectDevice() {
        // Both fields are disconnected. After a successful connection they refer to the same
        // Device.
        connectingDevice?.let { BleManager.getInstance().disconnect(it.device) }
        connectedDevice?.let { BleManager.getInstance().disconnect(it.device) }
    }

    /**
     * 读指定characterUUId的数据
     */
    fun readCharacterData(
        serviceUUID: String,
        characterUUId: String,
        dataCallback: INotifyDataCallback,
        success: Consumer<String>? = null,
        fail: Consumer<String>? = null,
    ) {
        // With no connected device, nothing is read and none of the callbacks is ever invoked.
        connectedDevice?.let {
            BleManager.getInstance()
                .read(
                    it.device,
                    serviceUUID,
                    characterUUId,
                    object : BleReadCallback() {
                        override fun onReadSuccess(data: ByteArray) {
                            Log.d(
                                TAG,
                                "readCharacterData $characterUUId success: data = ${data.hexString}"
                            )
                            // The bytes reach dataCallback before success fires. The suspend
                            // overload below depends on this order.
                            dataCallback.onReceive(data)
                            success?.accept("")
                        }

                        override fun onReadFailure(exception: BleException) {
                            Log.d(TAG, "readCharacterData $characterUUId fail")
                            fail?.accept(exception.toString())
                        }
                    }
                )
        }
    }

    /**
     * suspend 读指定characterUUId的数据
     */
    suspend fun readCharacterData(serviceUUID: String, characterUUId: String): ByteArray {
        // This turns the callback read into a single result. onReceive stores the bytes, and the
        // success hook, which runs right after it, resumes with them. For example, a read
        // returning 3 bytes sets data and then resumes with that 3-byte array. A success with no
        // stored data fails with "noDataReceived", and a read failure fails with the exception's
        // text.
        return suspendCancellableCoroutine { continuation ->
            if (connectedDevice == null) {
                continuation.resumeWithExceptionWhenActive(IllegalStateException("noDeviceConnected"))
                return@suspendCancellableCoroutine
            }
            object : INotifyDataCallback {
                var data: ByteArray? = null

                override fun onReceive(data: ByteArray) {
                    this.data = data
                }
            }.let { callback ->
                readCharacterData(
                    serviceUUID,
                    characterUUId,
                    callback,
                    success = {
                        callback.data?.let {
                            continuation.resumeWhenActive(it)
                        } ?: kotlin.run {
                            continuation.resumeWithExceptionWhenActive(IllegalStateException("noDataReceived"))
                        }
                    },
                    fail = {
                        continuation.resumeWithExceptionWhenActive(IllegalStateException(it))
                    })
            }
        }
    }

    /**
     * 向指定的characterUUId写数据.
     */
    fun writeCharacterData(
        serviceUUID: String,
        characterUUId: String,
        data: ByteArray,
        success: Consumer<ByteArray>? = null,
        fail: Consumer<String>? = null,
    ) {
        // With no connected device, the data is neither sent nor logged, and neither hook runs.
        connectedDevice?.let {
            LogHelper.logd(
                TAG,
                "writeCharacterData $characterUUId length = ${data.size} send\uff1a ${data.hexString}"
            )
            BleManager.getInstance()
                .write(
                    it.device,
                    serviceUUID,
                    characterUUId,
                    data,
                    false,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            // This comparison of the sent bytes with the bytes the library reports
                            // as written is only logged. success always receives justWrite, even
                            // when the two differ.
                            val equalsJustWrite = Arrays.equals(data, justWrite)
                            LogHelper.logd(
                                TAG,
                                "writeCharacterData ${data.hexString} " +
                                        "success equalsJustWrite:$equalsJustWrite"
                            )
                            success?.accept(justWrite)
                        }

                        override fun onWriteFailure(exception: BleException) {
                            LogHelper.logd(
                                TAG,
                                "writeCharacterData ${data.hexString} " +
                                        "fail ${exception.description}"
                            )
                            // The failure hook gets the exception's description, not the exception
                            // itself.
                            fail?.accept(exception.description)
                        }
                    }
                )
        }
    }

    /**
     * 向指定的characterUUId写数据.
     * 同步方法
     */
    suspend fun writeDataSuspend(serviceUUID: String,
                                 characterUUId: String,
                                 data: ByteArray): ByteArray {
        // This suspends until the single callback write reports back. It returns the bytes the
        // library reports as written, or throws a RuntimeException carrying the failure
        // description.
        return suspendCancellableCoroutine { continuation ->
            if (connectedDevice == null) {
                continuation.resumeWithExceptionWhenActive(RuntimeException("noDeviceConnected"))
                return@suspendCancellableCoroutine
            }
            writeCharacterData(
                serviceUUID, characterUUId, data,
                success = {
                    if(continuation.isActive){
                        continuation.resume(it)
                    }
                },
                fail = {
                    if(continuation.isActive){
                        continuation.resumeWithException(RuntimeException(it))
                    }
                }
            )
        }

    }

    /**
     * 注册指定的characterUUId
     */
    fun registerNotify(
        serviceUUID: String,
        characterUUId: String,
        dataCallback: INotifyDataCallback,
        success: Consumer<String>? = null,
        fail: Consumer<String>? = null,
    ): BleNotifyCallback? {
        // The returned callback is the handle that unregisterNotify or clearNotify needs later.
        // The result is null when no device is connected.
        connectedDevice?.let { device ->
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    Log.d(TAG, "onNotifySuccess, $characterUUId")
                    success?.accept("")
                }

                override fun onNotifyFailure(exception: BleException) {
                    Log.d(TAG, "onNotifyFailure, $characterUUId, ${exception.description}")
                    // Only the log line keeps the failure description. The fail hook receives no
                    // details.
                    fail?.accept("")
                }

                // Every notification on the characteristic is passed straight to dataCallback
                // until the callback is removed.
                override fun onCharacteristicChanged(data: ByteArray) {
                    dataCallback.onReceive(data)
                }
            }.let {
                BleManager.getInstance()
                    .notify(device.device, serviceUUID, characterUUId, it)
                return it
            }
        }
        return null
    }

    /**
     * 取消通知
     */
    fun unregisterNotify(characterUUId: String, bleNotifyCallback: BleNotifyCallback) {
        connectedDevice?.let {
            BleManager.getInstance().removeNotifyCallback(it.device, characterUUId, bleNotifyCallback)
        }
    }


    /**
     * 注册指定的characterUUId
     */
    fun registerIndicate(
        serviceUUID: String,
        characterUUId: String,
        dataCallback: Consumer<ByteArray>,
        success: Consumer<String>? = null,
        useCharacteristicDescriptor: Boolean = false,
    ): BleIndicateCallback? {
       // Works like registerNotify but subscribes to indications. success receives the
       // characteristic UUID, and a failure is only logged because there is no fail hook.
       return connectedDevice?.let { device ->
            object : BleIndicateCallback() {
                override fun onIndicateSuccess() {
                    LogHelper.logd(TAG, "onIndicateSuccess, $characterUUId")
                    success?.accept(characterUUId)
                }

                override fun onIndicateFailure(exception: BleException?) {
                    LogHelper.logd(TAG, "onIndicateFailure, $characterUUId, ${exception?.description}")
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    dataCallback.accept(data)
                }
            }.let {
                LogHelper.logd(TAG,
                "registerIndicate, serviceUUID: $serviceUUID, "+
                                "characterUUId = $characterUUId")
                // useCharacteristicDescriptor is passed through unchanged to the library's
                // indicate call.
                BleManager.getInstance()
                    .indicate(
                        device.device, serviceUUID, characterUUId,
                        useCharacteristicDescriptor,
                        it)
                return it
            }
        }
    }

    /**
     * 取消通知
     */
    fun unregisterIndication(characterUUId: String, bleIndicateCallback: BleIndicateCallback) {
        // Removal is keyed by device, characteristic UUID and callback, so the callback returned
        // by registerIndicate must be passed back here.
        connectedDevice?.let {
            BleManager.getInstance().removeIndicateCallback(it.device, characterUUId, bleIndicateCallback)
        }
    }

    /**
     * This performs the same removal as unregisterNotify.
     */
    fun clearNotify(characterUUId: String, bleNotifyCallback: BleNotifyCallback) {
        connectedDevice?.let {
            BleManager.getInstance().removeNotifyCallback(it.device, characterUUId, bleNotifyCallback)
        }
    }


    /**
     * Walks the map with an explicit iterator so entries can be removed safely during iteration.
     * Every entry whose value equals the given lambda is removed, whatever its key.
     */
    fun removeConnectStateListener(connectCallback: (ConnectState) -> Unit) {
        val iterator = connectStateListenerList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value == connectCallback)
                iterator.remove()
        }
    }

    internal var serviceList = arrayListOf<BluetoothGattService>()
    /**
     * Returns the cached list itself. Callers share it, and it is cleared and refilled on the next
     * successful connection, but it is not cleared on disconnect.
     */
    fun getServiceList(): ArrayList<BluetoothGattService> {
        return serviceList
    }
}
