package com.quarovik.oblebex.feature.detail.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 电池视图默认值配置
 */
object BatteryViewDefaults {
    // 默认颜色配置
    fun colors(borderColor: Color, batteryColor: Color) = BatteryColors(
        borderColor = borderColor,
        batteryColor = batteryColor
    )

    // 默认样式配置
    fun style(
        borderWidth: Dp = 1.dp,
        borderRadius: Dp = 4.dp,
        batteryMargin: Dp = 1.dp
    ) = BatteryStyle(
        borderWidth = borderWidth,
        borderRadius = borderRadius,
        batteryMargin = batteryMargin
    )
}
