/*
 * Wraps the FastBle BleManager singleton in one app-wide object that scans for devices of the
 * selected type, connects to one, and then reads, writes and subscribes to its characteristics.
 * Scan hits are matched against the current DeviceTypeInfo regex, and a name with a "DFU_" prefix
 * is also accepted. On connect, connectingDevice becomes connectedDevice, the GATT services are
 * cached and a larger MTU is requested. Success reaches the caller, the event bus and the
 * observers only after the MTU callback returns. The data methods all act on connectedDevice and
 * do nothing while it is null, so a connection must complete first.
 */
package com.raldarex.chengdian.data.ble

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
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.events.BleConnectEvent
import com.raldarex.chengdian.events.BluetoothConnectEvent
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.post
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo

import java.util.regex.Pattern

object BLEManager {

    const val TAG = "OBLEBEX_BLE"
    /**
     * Requested after every successful connect. The failure callback and the change callback both
     * finish the connection, so a refused MTU never blocks it.
     */
    const val MTU_REQUEST = 247
    /**
     * Only removeConnectStateListener touches this map here. It removes every entry whose value
     * equals the given lambda, whatever the key.
     */
    private val connectStateListenerList: HashMap<String, ((ConnectState) -> Unit)> = HashMap()

    /**
     * Set on each connectDevice call and never read in this object.
     */
    private var connectingAddress: String? = null
    /**
     * Copied from connectedDevice on success and cleared on failure or disconnect.
     * getConnectAddress returns it.
     */
    private var connectedAddress: String? = null

    /**
     * True from the start of connectDevice until the post-MTU step, a connect failure or a
     * disconnect.
     */
    internal var isConnecting = false
    internal var currentDeviceType: DeviceTypeInfo? = null
    /**
     * Filled only by copying connectingDevice on success. When the String overload is called
     * directly, connectingDevice must already be set, or this stays null even though the link is
     * up.
     */
    internal var connectedDevice: Device? = null
    internal var connectingDevice: Device? = null

    /**
     * Cleared and refilled on each successful connect, but not on disconnect, so it keeps the last
     * device's services. getServiceList hands out this same instance.
     */
    internal var serviceList: ArrayList<BluetoothGattService> = ArrayList()


    /**
     * Observers get STATE_CONNECTED with connectedDevice after the MTU step, and
     * STATE_DISCONNECTED with null on disconnect. A failed connect does not notify them.
     */
    private val bleStatusList: ArrayList<Consumer<BluetoothConnectEvent>> = arrayListOf()

    /**
     * Duplicates are compared by equals and ignored, so each observer is called once per event.
     */
    fun registerBleObserver(callback: Consumer<BluetoothConnectEvent>) {
        if (bleStatusList.contains(callback)) {
            return
        }
        bleStatusList.add(callback)
    }

    /**
     * Does nothing for an observer that was never registered.
     */
    fun unregisterBleObserver(callback: Consumer<BluetoothConnectEvent>) {
        if (bleStatusList.contains(callback)) {
            bleStatusList.remove(callback)
        }
    }

    /**
     * Cancels any scan already running so that the new rule takes effect. setDeviceType must be
     * called first: a null type gives Pattern.matches a null regex, which throws.
     */
    fun searchDevice(deviceCallback: (Device) -> Unit) {
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            LogHelper.logd("OBLEBEX_BLE", "cancel previous scan")
            stopSearchDevice()
        }
        // The rule filters names by "DFU_" and the type's deviceName, disables auto-connect and
        // stops after 20 seconds.
        val config =
            BleScanRuleConfig.Builder().setAutoConnect(false).setDeviceName(true, "DFU_", getDeviceTypeInfo()?.deviceName).setScanTimeOut(20_000)
                .build()
        BleManager.getInstance().initScanRule(config)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                //searching
            }

            override fun onScanning(result: BleDevice) {

            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
                //searching finish
            }

            // Devices without a name are dropped before any regex is run.
            override fun onLeScan(bleDevice: BleDevice) {
                if (bleDevice.name.isNullOrEmpty()) {
                    return
                }
                // Pattern.matches needs the whole name to match. For a regex "ABC\d+", "ABC12"
                // passes directly. "DFU_ABC12" fails here, contains "DFU_", and its substring(4)
                // "ABC12" then passes.
                if (!Pattern.matches(currentDeviceType?.deviceSearchName, bleDevice.name ?: "")) {
                    //未匹配到
                    if (!bleDevice.name.contains("DFU_")) {
                        return
                    }
                    // match the name without the "DFU_" prefix
                    if (!Pattern.matches(currentDeviceType?.deviceSearchName, bleDevice.name.substring(4))) {
                        return
                    }
                }
                // Keeps the raw BleDevice inside Device, because later connect, read, write and
                // notify calls pass it back to FastBle.
                deviceCallback.invoke(Device(0, bleDevice.rssi, bleDevice.name, bleDevice.mac, ConnectState.INIT, bleDevice))
            }
        })
    }

    fun stopSearchDevice() {
        BleManager.getInstance().cancelScan()
    }

    /**
     * Records the target, so that the shared success path can promote it and cancelConnect can
     * reach it.
     */
    fun connectDevice(device: Device, callback: BleGattCallback) {
        connectingDevice = device
        connectDevice(device.deviceAddress, callback)
    }

    /**
     * Stops scanning before connecting and marks the connection as in progress.
     */
    fun connectDevice(macAddress: String, callback: BleGattCallback) {
        stopSearchDevice()
        isConnecting = true
        connectingAddress = macAddress
        // Runs only after the MTU request settles. Order: the caller's onConnectSuccess, then
        // isConnecting cleared, then the bus event, then the observers, which receive the
        // already-promoted connectedDevice.
        fun afterSetMTU(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            callback.onConnectSuccess(bleDevice, gatt, status)
            isConnecting = false
            post(BleConnectEvent(true))
            bleStatusList.forEach { it.accept(BluetoothConnectEvent(BluetoothProfile.STATE_CONNECTED, connectedDevice)) }
        }
        BleManager.getInstance().connect(macAddress, object : BleGattCallback() {
            override fun onStartConnect() {
                callback.onStartConnect()
            }

            // Clears the connected state but keeps connectingDevice. No bus event is posted and no
            // observer is called.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                Log.e(TAG, "${bleDevice?.name}, device onConnectFail-------")
                callback.onConnectFail(bleDevice, exception)
                isConnecting = false
                connectedDevice = null
                connectedAddress = null
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                Log.i(TAG, "connect devices success: ${bleDevice?.name}, found service")
                gatt?.services?.forEach {
                    Log.d(TAG, "        service: ${it.uuid}")
                }
                // Status and promotion happen before the MTU request, so data methods already see
                // a connected device while the MTU is being negotiated.
                connectingDevice?.status = ConnectState.CONNECTED
                connectedDevice = connectingDevice
                connectedAddress = connectedDevice?.deviceAddress
                serviceList.clear()
                gatt?.let {
                    serviceList.addAll(it.services)
                }
                // Both callbacks call afterSetMTU, so the connection completes whether or not the
                // MTU change succeeds.
                BleManager.getInstance().setMtu(bleDevice, MTU_REQUEST, object : BleMtuChangedCallback() {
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

            // The caller is told first. Then the state is reset and both the bus and the observers
            // learn of the disconnect.
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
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
     * With no connected device it returns without calling any callback. On success, dataCallback
     * gets the bytes and success gets an empty string; on failure, fail gets the exception text.
     */
    fun readCharacterData(serviceUUID: String, characterUUId: String, dataCallback: INotifyDataCallback, success: Consumer<String>? = null, fail: Consumer<String>? = null) {
        connectedDevice?.let {
            BleManager.getInstance().read(it.device, serviceUUID, characterUUId, object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray) {
                    Log.d(TAG, "readCharacterData $characterUUId success: data = ${ByteUtil.byteArrayToHexString(data)}")
                    dataCallback.onReceive(data)
                    success?.accept("")
                }

                override fun onReadFailure(exception: BleException) {
                    Log.d(TAG, "readCharacterData $characterUUId fail")
                    fail?.accept(exception.toString())
                }
            })
        }
    }

    /**
     * Logs the payload even when nothing is connected, in which case nothing is sent and no
     * callback fires. On failure, fail gets an empty string rather than the exception.
     */
    fun writeCharacterData(serviceUUID: String, characterUUId: String, data: ByteArray, success: Consumer<String>? = null, fail: Consumer<String>? = null) {
        Log.d(TAG, "writeCharacterData $characterUUId length = ${data.size} send： ${ByteUtil.byteArrayToHexString(data)}")
        connectedDevice?.let {
            BleManager.getInstance().write(it.device, serviceUUID, characterUUId, data, false, object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    success?.accept("")
                    Log.d(TAG, "writeCharacterData ${ByteUtil.byteArrayToHexString(data)} success")
                }

                override fun onWriteFailure(exception: BleException) {
                    Log.d(TAG, "writeCharacterData ${ByteUtil.byteArrayToHexString(data)} fail")
                    fail?.accept("")
                }
            })
        }
    }

    /**
     * Returns the callback that must later be passed to unregisterNotify or clearNotify. Returns
     * null, and registers nothing, when no device is connected.
     */
    fun registerNotify(serviceUUID: String, characterUUId: String, dataCallback: INotifyDataCallback, success: Consumer<String>? = null, fail: Consumer<String>? = null): BleNotifyCallback? {
        connectedDevice?.let {
            val bleNotifyCallback = object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    Log.d(TAG, "onNotifySuccess, $characterUUId")
                    success?.accept("")
                }

                override fun onNotifyFailure(exception: BleException) {
                    Log.d(TAG, "onNotifyFailure, $characterUUId, ${exception.description}")
                    fail?.accept("")
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    dataCallback.onReceive(data)
                }
            }
            connectedDevice?.let { device ->
                BleManager.getInstance().notify(device.device, serviceUUID, characterUUId, bleNotifyCallback)
            }
            return bleNotifyCallback
        }
        return null
    }

    /**
     * Does the same as clearNotify: it removes this callback for the characteristic on the
     * connected device.
     */
    fun unregisterNotify(characterUUId: String, bleNotifyCallback: BleNotifyCallback) {
        connectedDevice?.let {
            BleManager.getInstance().removeNotifyCallback(it.device, characterUUId, bleNotifyCallback)
        }
    }

    /**
     * No failure consumer is offered: failures are only logged. success receives the
     * characteristic UUID, and useCharacteristicDescriptor is passed straight to FastBle.
     */
    fun registerIndicate(serviceUUID: String, characterUUId: String,
                         dataCallback: Consumer<ByteArray>,
                         success: Consumer<String>? = null,
                         useCharacteristicDescriptor: Boolean = false,): BleIndicateCallback? {
        connectedDevice?.let {
            val bleIndicateCallback = object : BleIndicateCallback() {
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
            }
            LogHelper.logd(TAG, "registerIndicate, serviceUUID: $serviceUUID, characterUUId = $characterUUId")
            // connectedDevice was non-null when the let block was entered.
            BleManager.getInstance().indicate(connectedDevice!!.device, serviceUUID, characterUUId, useCharacteristicDescriptor, bleIndicateCallback)
            // Keep this instance for unregisterIndication; null is returned when there is no
            // connection.
            return bleIndicateCallback
        }
        return null
    }

    fun unregisterIndication(characterUUId: String, bleIndicateCallback: BleIndicateCallback) {
        connectedDevice?.let {
            BleManager.getInstance().removeIndicateCallback(it.device, characterUUId, bleIndicateCallback)
        }
    }

    fun clearNotify(characterUUId: String, bleNotifyCallback: BleNotifyCallback) {
        connectedDevice?.let {
            BleManager.getInstance().removeNotifyCallback(it.device, characterUUId, bleNotifyCallback)
        }
    }

    /**
     * Removes through the iterator, so the map is not changed behind the loop. That would throw
     * ConcurrentModificationException.
     */
    fun removeConnectStateListener(connectCallback: ((ConnectState) -> Unit)) {
        val iterator = connectStateListenerList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value == connectCallback) {
                iterator.remove()
            }
        }
    }


    /**
     * Targets connectingDevice, which only the Device overload of connectDevice sets.
     */
    fun cancelConnect() {
        connectingDevice?.let {
            BleManager.getInstance().disconnect(it.device)
        }
    }

    /**
     * Disconnects both fields. After a successful connect they hold the same Device, so disconnect
     * is issued twice for it.
     */
    fun disConnectDevice() {
        connectingDevice?.let {
            BleManager.getInstance().disconnect(it.device)
        }
        connectedDevice?.let {
            BleManager.getInstance().disconnect(it.device)
        }
    }

    fun getConnectAddress(): String? {
        return connectedAddress
    }


    fun getConnectedDevice(): Device? {
        return connectedDevice
    }

    fun setDeviceType(typeInfo: DeviceTypeInfo) {
        currentDeviceType = typeInfo
    }

    fun getDeviceTypeInfo(): DeviceTypeInfo? {
        return currentDeviceType
    }

    fun isConnectingDevice(): Boolean {
        return isConnecting
    }

    /**
     * Asks FastBle for the live link state by address instead of trusting the cached fields.
     */
    fun isDeviceConnected(): Boolean {
        return BleManager.getInstance().isConnected(connectedDevice?.deviceAddress)
    }

    /**
     * Returns the live list, not a copy, so a later connect clears what the caller holds.
     */
    fun getServiceList(): ArrayList<BluetoothGattService> {
        return serviceList
    }
}
