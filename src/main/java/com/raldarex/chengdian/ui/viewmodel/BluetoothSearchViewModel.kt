/*
 * Runs a BLE scan for devices whose advertised name matches the chosen device type and publishes
 * each unique hit in a LiveData list. searchDevice resets the list, the state and the address map,
 * installs a scan callback and starts cyclic scanning; stopScan ends the scan. Each accepted
 * result is appended to the list in place and then re-published. connectState later changes the
 * status of an entry by its list position. searchState is 0 before any search, 1 while searching
 * and 2 after a scan failure.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.util.ArrayMap

import androidx.lifecycle.MutableLiveData

import com.blakequ.bluetooth_manager_lib.BleManager
import com.blakequ.bluetooth_manager_lib.BleParamsOptions
import com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice
import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager
import com.blakequ.bluetooth_manager_lib.scan.ScanOverListener
import com.blakequ.bluetooth_manager_lib.scan.bluetoothcompat.ScanCallbackCompat
import com.blakequ.bluetooth_manager_lib.scan.bluetoothcompat.ScanFilterCompat
import com.blakequ.bluetooth_manager_lib.scan.bluetoothcompat.ScanResultCompat
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.extensions.notifyObserver
import com.raldarex.chengdian.ui.base.DisposableViewModel
import com.orhanobut.logger.Logger

import javax.inject.Inject

class BluetoothSearchViewModel @Inject constructor(app: Application, private val bluetoothScanManager: BluetoothScanManager, val bluetoothAdapter: BluetoothAdapter) : DisposableViewModel(app) {

    val devices = MutableLiveData<ArrayList<Device>>()
    val searchState = MutableLiveData<Int>(0)
    /**
     * Keyed by device address, so repeated advertisements from one device add only one entry;
     * cleared at the start of every search.
     */
    var deviceMap = ArrayMap<String?, BluetoothLeDevice>()

    fun searchDevice(item: DeviceTypeInfo) {
        searchState.value = 1
        devices.value = arrayListOf()
        deviceMap.clear()

        BleManager.setBleParamsOptions(BleParamsOptions.Builder().setDebugMode(false).build())

        // An empty filter, so nothing is excluded at scan level; name matching happens in
        // onScanResult instead.
        var scanFilterCompat = ScanFilterCompat.Builder().build()
        bluetoothScanManager.addScanFilterCompats(scanFilterCompat)
        bluetoothScanManager.scanCallbackCompat = object : ScanCallbackCompat() {
            override fun onScanResult(callbackType: Int, result: ScanResultCompat?) {
                super.onScanResult(callbackType, result)
                devices.apply {
                    val scanFilter = item
                    result?.let {
                        val deviceName = it.scanRecord?.deviceName
                        // Results with no advertised name, or with a name that does not fully
                        // match deviceSearchName, are dropped before any state changes.
                        if (deviceName.isNullOrBlank() || !deviceName.matches(scanFilter.deviceSearchName)) {
                            return@let
                        }
                        // Sets the state back to searching if a matching result arrives after it
                        // was changed, for example to 2 by a failure.
                        if (searchState.value == null || searchState.value!! != 1) {
                            searchState.value = 1
                        }
                        // The first result for an address wins: if one address is reported three
                        // times, only the first report adds a Device.
                        if (deviceMap.containsKey(it.leDevice?.address)) {
                            return@let
                        }
                        deviceMap[it.leDevice?.address] = it.leDevice

                        val deviceAddr = it.leDevice.address
                        val deviceName2: String

                        deviceName2 = if (!deviceName.isNullOrBlank()) {
                            deviceName
                        } else {
                            if (!it.leDevice.name.isNullOrBlank()) {
                                it.leDevice.name
                            } else {
                                "Unknow Device"
                            }
                        }
                        Logger.i("DEVICE:${deviceName2} ${deviceAddr} UUID:${it.scanRecord?.serviceUuids}")
                        // Every entry gets id 0 and starts as INIT; the list is changed in place,
                        // so notifyObserver follows to publish it.
                        this.value!!.add(Device(0, deviceName = deviceName2, deviceAddress = deviceAddr, status = ConnectState.INIT, scanResultCompat = it.device))
                        notifyObserver(devices)
                    }
                }
            }

            override fun onBatchScanResults(results: MutableList<ScanResultCompat>?) {
                super.onBatchScanResults(results)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // Marks the search as failed; devices already found stay in the list.
                searchState.value = 2
            }
        }
        bluetoothScanManager.setScanOverListener(object : ScanOverListener {
            override fun onScanOver() {
                deviceMap.size
            }
        })
        bluetoothScanManager.startCycleScan()
    }


    fun stopScan() {
        bluetoothScanManager.stopCycleScan()
    }

    /**
     * 0 连接设备中
     * 1 连接上了
     * 其他 连接断开
     */
    fun connectState(pos: Int, status: Int) {
        // Negative positions are ignored, and a position at or past the list size changes nothing;
        // a null list throws inside the try and is only printed.
        if (pos < 0) return
        try {
            devices.apply {
                if (this.value?.size!! > pos) {
                    when (status) {
                        0 -> this.value?.get(pos)?.status = ConnectState.CONNECTING
                        1 -> this.value?.get(pos)?.status = ConnectState.CONNECTED
                        else -> this.value?.get(pos)?.status = ConnectState.DISCONNECTED
                    }
                    notifyObserver(this)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //监测是否有正在连接的设备
    fun isHaveConnectedDevice(): Boolean {
        // Returns on the first entry still CONNECTING; entries that are already CONNECTED do not
        // count.
        devices.value?.forEach {
            if (it.status == ConnectState.CONNECTING)
                return true
        }
        return false
    }


}
