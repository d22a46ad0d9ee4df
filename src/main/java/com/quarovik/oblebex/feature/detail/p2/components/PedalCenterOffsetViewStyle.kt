package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.ui.graphics.Color

/**
 * [PedalCenterOffsetView] 样式参数
 */
data class PedalCenterOffsetViewStyle(
    val color: Color,           // 颜色
    val offsetRows: Int,        // 偏移行数
    val maxLines: Int,          // 最大行数
)
