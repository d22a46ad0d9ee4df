/*
 * Declares the P2 device session as suspend calls that report success or failure through Result,
 * plus a flow of decoded notifications and a blocking destroy for teardown.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.protocol.p6.ExtraInfo
import kotlinx.coroutines.flow.Flow

interface P2ProtocolService {
    suspend fun init(device: BleDevice): Result<Unit>
    fun destroy()
    suspend fun startNotify(): Result<Unit>
    val notifyDataFlow: Flow<P2NotifyData>
    suspend fun readDeviceInfo(): Result<DeviceInfo>
    suspend fun readAdjustParam(): Result<Float>
    suspend fun setAdjustParam(param: Float): Result<Unit>
    /**
     * Returns the device info as a Result, as readDeviceInfo does.
     */
    suspend fun resetData(): Result<DeviceInfo>
    suspend fun setLeftPedal(id: Int): Result<Unit>
    suspend fun forceSleep(): Result<Unit>
    suspend fun setHighLevelDataSwitch(switchOn: Boolean): Result<Unit>
    suspend fun readExtraInfo(): Result<ExtraInfo>
    suspend fun setDataStorage(switchOn: Boolean): Result<Unit>
    /**
     * Returns extra info in its Result, like readExtraInfo, and unlike setDataStorage, which
     * returns Unit.
     */
    suspend fun clearStorage(): Result<ExtraInfo>
}
