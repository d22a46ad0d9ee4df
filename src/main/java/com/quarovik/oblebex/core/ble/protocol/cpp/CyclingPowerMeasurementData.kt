/*
 * Holds one power measurement; every field defaults to null, so values not supplied stay null.
 */
package com.quarovik.oblebex.core.ble.protocol.cpp

data class CyclingPowerMeasurementData(
    val instantaneousPower: Int? = null,   // 瞬时功率（瓦）
    val cadence: Int? = null,              // 踏频（转/分钟）
    val leftPedalPowerBalance: Int? = null, // 左脚踏功率平衡
    
    )
