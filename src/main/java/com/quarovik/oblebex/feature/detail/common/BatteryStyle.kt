package com.quarovik.oblebex.feature.detail.common

import androidx.compose.ui.unit.Dp

/**
 * 电池视图样式配置
 *
 * @param borderWidth 边框宽度
 * @param borderRadius 边框圆角半径
 * @param batteryMargin 电池内边距
 */
data class BatteryStyle(
    val borderWidth: Dp,
    val borderRadius: Dp,
    val batteryMargin: Dp
)
