package com.quarovik.oblebex.feature.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * 验证码输入框的样式配置
 */
data class VerifyCodeInputStyle(
    // 输入框尺寸和间距
    val boxSize: Dp,            // 每个验证码输入框的尺寸
    val boxSpacing: Dp,         // 输入框之间的间距
    val boxCornerRadius: Dp,    // 输入框圆角半径

    // 颜色配置
    val boxBackgroundColor: Color,   // 输入框背景色
    val cursorColor: Color,          // 光标颜色

    // 光标尺寸
    val cursorWidth: Dp,             // 光标宽度
    val cursorHeight: Dp,            // 光标高度

    // 文本样式
    val textStyle: TextStyle         // 验证码文本样式
)
