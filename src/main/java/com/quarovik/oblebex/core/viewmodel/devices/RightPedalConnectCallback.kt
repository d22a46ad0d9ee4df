/*
 * Connects GATT connection callbacks for the right pedal to a suspended caller. On start it marks
 * the pedal as connecting. On success it turns auto-connect off, starts device data initialisation
 * and resumes with true. On failure it resumes with false.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import android.bluetooth.BluetoothGatt

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ext.resumeWhenActive
import com.quarovik.oblebex.core.ui.model.PedalInfo

import kotlinx.coroutines.CancellableContinuation

class RightPedalConnectCallback(
    private val viewModel: P2ViewModel,
    private val pedalInfo: PedalInfo,
    private val continuation: CancellableContinuation<Boolean>
) : BleGattCallback() {
    override fun onStartConnect() {
        // Only the connect state changes; every other field comes from the pedalInfo given at
        // construction, not from the flow's current value.
        viewModel._rightPedalInfoFlow.value = pedalInfo
            .copy(connectState = ConnectState.CONNECTING)
    }

    override fun onConnectFail(
        bleDevice: BleDevice?,
        exception: BleException?
    ) {
        continuation.resumeWhenActive(false)
    }

    /**
     * A disconnect is ignored, so a drop after a success or failure never touches the
     * continuation, which has already been resumed.
     */
    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        device: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        // Auto-connect is cleared and data initialisation is started before resuming, so both have
        // already happened when the caller continues.
        viewModel.autoConnectFlag = false
        // 初始化设备数据
        viewModel.initDeviceDataInfo()
        continuation.resumeWhenActive(true)
    }
}
