package com.quarovik.oblebex.feature.detail.common

import androidx.compose.ui.graphics.Color

/**
 * 电池视图配色方案
 *
 * @param borderColor 电池边框颜色
 * @param batteryColor 电池主体颜色
 */
data class BatteryColors(
    val borderColor: Color,
    val batteryColor: Color
)
