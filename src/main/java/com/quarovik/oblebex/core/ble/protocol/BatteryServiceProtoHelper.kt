/*
 * Exposes one suspending battery read that reuses the inherited characteristic read, passing this
 * helper's own service UUID together with the battery level characteristic UUID.
 */
package com.quarovik.oblebex.core.ble.protocol

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ext.safeToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Battery Service 协议处理器
 *
 * 扩展自 [BleProtocolHelper]，负责读取电池电量。
 */
object BatteryServiceProtoHelper : BleProtocolHelper() {

    override fun getServiceUUID(): String {
        return BleConstants.UUID_DEVICE_BATTERY_LEVEL
    }

    /** 读取 Battery Level 特征值的第一个字节作为电量，失败或无数据时返回 null */
    suspend fun readBattery(bleDevice: BleDevice?): Int? = withContext(Dispatchers.IO) {
        // A failed Result and an empty byte array both end as null; a successful two-byte read
        // uses only the first byte.
        return@withContext readCharacterData(
            bleDevice,
            getServiceUUID(),
            BleConstants.UUID_DEVICE_BATTERY_LEVEL_CHAR
        ).getOrNull()?.firstOrNull()?.safeToInt()
    }
}
