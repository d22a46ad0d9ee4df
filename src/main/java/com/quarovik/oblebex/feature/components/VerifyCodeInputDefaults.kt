/*
 * Supplies themed defaults for the verification-code input. One composable factory builds a
 * VerifyCodeInputStyle from box, cursor and text settings. Each setting comes from ObleBexTheme or
 * a fixed size unless the caller overrides it.
 */
package com.quarovik.oblebex.feature.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * Callers override only the arguments they need: style(boxSize = 56.dp) keeps 12dp spacing, 8dp
 * corners, the 2dp by 18dp cursor and the theme colours. Every argument goes to
 * VerifyCodeInputStyle unchanged, and the centred text default places each character in the middle
 * of its box.
 */
object VerifyCodeInputDefaults {
    /**
     * This is composable because its defaults read ObleBexTheme colors, which exist only during
     * composition.
     */
    @Composable
    fun style(
        boxSize: Dp = 48.dp,
        boxSpacing: Dp = 12.dp,
        boxCornerRadius: Dp = 8.dp,
        boxBackgroundColor: Color = ObleBexTheme.colorScheme.bgColor,
        // 光标样式
        cursorColor: Color = ObleBexTheme.colorScheme.primary,
        cursorWidth: Dp = 2.dp,
        cursorHeight: Dp = 18.dp,
        // 文本样式
        textStyle: TextStyle = TextStyle(
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        ),
    ) = VerifyCodeInputStyle(
        boxSize = boxSize,
        boxSpacing = boxSpacing,
        boxCornerRadius = boxCornerRadius,
        boxBackgroundColor = boxBackgroundColor,
        cursorColor = cursorColor,
        cursorWidth = cursorWidth,
        cursorHeight = cursorHeight,
        textStyle = textStyle
    )
}
