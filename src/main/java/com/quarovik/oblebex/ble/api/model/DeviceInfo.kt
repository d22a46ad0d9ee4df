/*
 * Holds device readings: left and right zero values, two flags, and system and personal power and
 * runtime.
 */
package com.quarovik.oblebex.ble.api.model

data class DeviceInfo(
    val leftZero: Int,
    val rightZero: Int,
    val dataStorage: Boolean,
    val autoZeroCorrection: Boolean,
    val sysAvgPower: Int,
    val sysRuntimeSeconds: Int,
    val personalAvgPower: Int,
    val personalRuntimeSeconds: Int,
)
