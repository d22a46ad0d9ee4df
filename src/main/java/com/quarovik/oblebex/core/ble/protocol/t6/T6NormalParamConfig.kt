/*
 * Immutable value grouping weights, slopes, a coefficient, flags, a speed level and a command.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

data class T6NormalParamConfig(
    val userWeight: Int,
    val bikeWeight: Int,
    val transCoeff: Int,
    val upSlope: Int,
    val downSlope: Int,
    val powerSmooth: Boolean,
    val cmd: CmdType,
    val responseSpeed: ResponseSpeed,
    val autoCalibration: Boolean,
) {
    /**
     * Each constant stores its own byte code, and NOTHING maps to zero.
     */
    enum class CmdType(val cmd: Byte) {
        NOTHING(0),
        DELETE_RECORD(0x01),
        DSP_UPGRADE(0x02);
    }
}
