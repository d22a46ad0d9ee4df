/*
 * Describes a cycling-power service with three suspending calls that each return a Result: read
 * crank length, set crank length and start zero calibration. The companion is the typed key and
 * carries the service and control-point UUIDs.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import java.util.UUID

interface CyclingPowerProto : BleProtoService {
    /**
     * Because this is the companion object, the bare name CyclingPowerProto refers to it, so the
     * interface name itself works as its ServiceKey.
     */
    companion object Key : BleProtoService.ServiceKey<CyclingPowerProto> {
        val SERVICE_UUID: UUID = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb")

        val CHARACTER_UUID_CYCLING_POWER_CONTROL_POINT: UUID =
            UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb")
    }

    /**
     * 返回错误：
     *   - DeviceNotConnected： 未连接
     *   - otherwise：其他原因
     *
     * 返回成功：
     *   - double: 返回单位：cm
     * */
    suspend fun readCrankLength(): Result<Double>

    /**
     * 返回错误：
     *   - DeviceNotConnected： 未连接
     *   - otherwise： 写入失败
     * */
    suspend fun setCrankLength(length: Double): Result<Unit>

    /**
     *  返回错误：
     *    - DeviceNotConnected：未连接
     *    - otherwise：其他问题
     *
     *  返回成功
     *    - 校准开始，超时会自动退出，自行处理超时提示
     * */
    suspend fun zeroCalibration(timeoutMills: Long): Result<Unit>
}
