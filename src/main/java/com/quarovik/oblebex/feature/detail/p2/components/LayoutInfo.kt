package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.ui.unit.Dp

/**
 * 卡片布局信息数据类.
 *
 * 封装了卡片渲染所需的各种布局属性，包括：
 * - 进度点大小和间距
 * - 水平内边距
 */
internal data class LayoutInfo(
    /** 进度点大小 */
    val dotSize: Dp,
    /** 进度点间距 */
    val dotSpacing: Dp,
    /** 水平内边距 */
    val horizontalPadding: Dp
)
