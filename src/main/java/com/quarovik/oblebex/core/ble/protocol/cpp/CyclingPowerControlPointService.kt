/*
 * Declares suspending control point operations on a BleDevice, each reporting success or failure
 * as a Result: init, crank length write and read, and zero calibration with a timeout, plus a
 * non-suspending destroy.
 */
package com.quarovik.oblebex.core.ble.protocol.cpp

import com.clj.fastble.data.BleDevice

interface CyclingPowerControlPointService {

    /**
     * 初始化
     */
    suspend fun init(device: BleDevice): Result<Unit>

    /**
     * 设置曲柄长度
     */
    suspend fun setCrankLength(length: Double): Result<Unit>

    /**
     * 读取设备曲柄长度
     */
    suspend fun readCrankLength(): Result<Double>

    /**
     * 零点校准
     */
    suspend fun zeroCalibration(timeoutMills: Long): Result<Unit>

    /**
     * 释放
     */
    fun destroy()

}
