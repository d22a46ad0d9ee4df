/*
 * Holds one decoded T6 notification as an immutable value: ride distance and time totals, power
 * figures and coefficients, weights, gearing, magnet temperature, cadence, work mode, shifter IDs
 * and batteries, shift and ERG settings, and an error code. As a data class, two notifications
 * with equal fields compare equal, and copy() can change single fields.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

/**
 * T6 上报数据解包
 */
data class T6NotifyData(
    val historyTotalDistance: Long,
    val historyTotalTime: Long,
    val currentRideDistance: Long,
    val currentRideTime: Long,
    val historyAvgPower: Int,
    val currentAvgPower: Int,
    val userWeight: Int,
    val bikeWeight: Int,
    /** 骑手功率系数 */
    val driveCoefficient: Int,
    /** 上坡功率系数 */
    val uphillCoefficient: Int,
    /** 下坡功率系数 */
    val downhillCoefficient: Int,
    val powerSmoothing: Int,
    val chainringGear: Int,
    val cassetteGear: Int,
    val magnetTemperature: Float,
    val cadence: Int,
    val workMode: WorkMode,
    val leftShifterId: Int,
    val leftShifterBattery: Int,
    val rightShifterId: Int,
    val rightShifterBattery: Int,
    /** 换挡策略 */
    val shiftBrandMode: ShiftMode,
    val chainringModel: Int,
    val cassetteModel: Int,
    val ergAdjustSpeed: ResponseSpeed,
    val autoCalibration: Boolean,
    val errorCode: Int
) {
    /**
     * Besides the four named modes, UNKNOWN gives a value for a work mode that is none of them.
     */
    enum class WorkMode { STAND_BY, ERG, SIMULATION, FREE_RIDE, UNKNOWN }

    /** 左变速器是否已绑定（0 或 0xFFFF 表示未绑定） */
    fun isLeftShifterBounded() = leftShifterId != 0 && leftShifterId != 0xFFFF

    /** 右变速器是否已绑定（0 或 0xFFFF 表示未绑定） */
    fun isRightShifterBounded() = rightShifterId != 0 && rightShifterId != 0xFFFF
}
