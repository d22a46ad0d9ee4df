/*
 * Controls a primary P2 device. StateFlows expose device info, notify data, settings and extra
 * info, while suspending calls that return Result refresh or change them. The nullable flows can
 * hold null when no value is present.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.ExtraInfo
import com.quarovik.oblebex.ble.api.model.P2NotifyData
import kotlinx.coroutines.flow.StateFlow

interface P2PrimaryProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<P2PrimaryProto>

    val deviceInfoFlow: StateFlow<DeviceInfo?>

    /**
     * Unlike the other flows, this one is non-null, so it always holds a P2NotifyData value.
     */
    val notifyDataFlow: StateFlow<P2NotifyData>

    val poseTransitionTime: StateFlow<Int?>

    /**
     * 0-100
     * */
    val peakPowerDistributionRadio: StateFlow<Int?>

    val adjustParam: StateFlow<Float?>

    val extraInfoFlow: StateFlow<ExtraInfo?>

    suspend fun refreshDeviceInfo(): Result<Unit>

    /**
     * The time is given in whole seconds as an Int.
     */
    suspend fun setPoseTransitionTime(timeSeconds: Int): Result<Unit>

    /**
     * 0-100
     * */
    suspend fun setPeakPowerDistributionRadio(radio: Int): Result<Unit>

    suspend fun setHighLevelDataSwitch(switchOn: Boolean): Result<Unit>

    suspend fun forceSleep(): Result<Unit>

    suspend fun resetData(): Result<Unit>

    suspend fun setDataStorage(switchOn: Boolean): Result<Unit>

    suspend fun clearStorage(): Result<Unit>

    /**
     * Takes a Float, matching the Float? type of adjustParam.
     */
    suspend fun setAdjustParam(param: Float): Result<Unit>

    suspend fun refreshExtraInfo(): Result<Unit>

    suspend fun setLeftPedal(id: Int): Result<Unit>

    suspend fun unbindLeftPedal(): Result<Unit>
}
