/*
 * Reports BLE connection outcomes and firmware upgrade outcomes as analytics events through
 * EventReportHelper. Each event carries a fixed key, the device type's name as label and a success
 * flag. DFU state updates are filtered so that only the two terminal states produce an upgrade
 * event.
 */
package com.quarovik.oblebex.feature.utils

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.utils.EventReportHelper

/**
 * 设备事件上报（连接、升级等），内部调用 [EventReportHelper]。
 */
object DeviceEventReporter {

    fun reportBleConnectResult(deviceType: BleDeviceType, isSucceed: Boolean) {
        EventReportHelper.onEvent(
            "连接结果",
            deviceType.typeName,
            isSucceed,
        )
    }

    fun reportSoftwareUpgradeResult(deviceType: BleDeviceType, isSucceed: Boolean) {
        EventReportHelper.onEvent(
            "固件升级",
            deviceType.typeName,
            isSucceed,
        )
    }

    /**
     * 按 DFU 状态的终止态上报升级结果（[DfuState.OnCompleted] / [DfuState.OnFailed]）。
     */
    fun reportDfuStateIfTerminal(deviceType: BleDeviceType, state: DfuState) {
        // Non-terminal states fall to else and report nothing, so callers can forward every DFU
        // state emission without filtering it first.
        when (state) {
            is DfuState.OnCompleted -> reportSoftwareUpgradeResult(deviceType, true)
            is DfuState.OnFailed -> reportSoftwareUpgradeResult(deviceType, false)
            else -> Unit
        }
    }
}
