/*
 * Runs a power calibration over BLE and exposes its progress, state and result as LiveData.
 * startOpt resets the fields, sets optState to 0 and calls calibrationPower, which checks the
 * connection, replaces the subscriptions with a notify and a write on one characteristic, and
 * starts the subscription. The device's reply comes back as a BluetoothNotifyEvent handled in
 * init, which sets optState to 1 with a power value, or to 2 on failure. cancelOpt, a failed
 * connection check and a BluetoothConnectedEvent of type 1 each reset the fields to -1, 0 and "".
 */
package com.raldarex.chengdian.ui.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager
import com.blakequ.bluetooth_manager_lib.connect.BluetoothSubScribeData
import com.blakequ.bluetooth_manager_lib.connect.ConnectState
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.events.BluetoothConnectedEvent
import com.raldarex.chengdian.events.BluetoothNotifyEvent
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.ui.base.DisposableViewModel
import com.tlz.andbase.onEvent

import java.util.UUID

import javax.inject.Inject

import org.jetbrains.anko.runOnUiThread

class DevicePowerMeterModel @Inject constructor(app: Application, private val bluetoothConnectManager: BluetoothConnectManager) : DisposableViewModel(app) {

    var progress = MutableLiveData<Int>(0)
        get() {
            if (field.value!! > 100)
                field.value = 100
            return field
        }
    val optState = MutableLiveData<Int>(-1)//标定操作状态  0:标定中  1:标定成功  2:标定失败
    val optResult = MutableLiveData<String>("")//标定结果

    init {
        add(onEvent(BluetoothNotifyEvent::class) {
            // Only events for the calibration characteristic are handled; events for any other
            // UUID are ignored.
            if (it.uuid == UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb")) {//功率订阅
                // A nonzero event state counts as a failed calibration; updates go through
                // runOnUiThread because LiveData.value may only be set on the main thread.
                if (it.state != 0) {
                    app.runOnUiThread {
                        optState.value = 2
                        progress.value = 0
                        optResult.value = ""
                    }
                } else {
                    it.data?.let { data ->
                        if (data.size >= 10) {
                            app.runOnUiThread {
                                optState.value = 1

                                // The power is two bytes read little-endian from indexes 8 and 9:
                                // data[8]=0x2C and data[9]=0x01 give 0x012C, published as "300".
                                // Payloads of any other length, and 4-byte ones with different
                                // content, leave the state unchanged.
                                val power = (data[9].toChar().toInt() and 255).shl(8)
                                        .plus(data[8].toChar().toInt() and 255).toString()
                                optResult.value = power
                            }
                        }
                        else if (data.size == 4 && ByteUtil.byteArrayToHexString(data) == "0x20100401") {//标定失败
                            app.runOnUiThread {
                                optState.value = 2
                                progress.value = 0
                                optResult.value = ""
                            }
                        }
                    }
                }
            }
        })
        add(onEvent(BluetoothConnectedEvent::class) {
            if (it.type == 1) {
                optState.value = -1
                progress.value = 0
                optResult.value = ""
                app.toast(R.string.device_power_meter_conn_state4)
            }
        })
    }

    /**
     * 取消
     */
    fun cancelOpt() {
        optState.value = -1
        progress.value = 0
        optResult.value = ""
    }

    /**
     * 开始
     */
    fun startOpt(device: Device) {
        optState.value = 0
        progress.value = 0
        optResult.value = ""
        calibrationPower(device.deviceAddress)
    }

    /**
     * 监测是否已连接上设备
     */
    fun checkIsConnect(): Boolean {
        return if (bluetoothConnectManager.currentState != ConnectState.CONNECTED) {
            // When not connected, the user is told and the fields are reset, so no run is left
            // showing as in progress.
            app.toast(R.string.device_power_meter_conn_state4)
            optState.value = -1
            progress.value = 0
            optResult.value = ""
            false
        } else {
            true
        }
    }


    /** 蓝牙数据交互功率校准操作 (返回结果通过事件回调通知)
     */
    fun calibrationPower(address: String): Boolean {
        val bluetoothGatt = bluetoothConnectManager.getBluetoothGatt(address)
        // checkIsConnect runs first, so a disconnected device gets the toast and the reset; a
        // connected device with no GATT returns false silently and leaves optState at 0 if
        // startOpt set it.
        if (checkIsConnect() && bluetoothGatt != null) {
            // 订阅
            bluetoothConnectManager.serviceUUID = "00001818-0000-1000-8000-00805f9b34fb"

            // Clears earlier subscriptions, so each run subscribes only to this notify and write
            // pair.
            bluetoothConnectManager.cleanSubscribeData()

            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                    .setCharacteristicNotify(UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb")) //标定
                    .build())

            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                    .setCharacteristicWrite(UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb"), ByteUtil.invertStringToBytes("10", 16)).build())

            bluetoothConnectManager.startSubscribe(bluetoothGatt)

            return true

        }
        return false
    }

}
