package com.quarovik.oblebex.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Defaults come from the ColorKt constants, and ObleBexTheme always builds it with every default.
 */
class CycColorScheme(
    val primary: Color = Primary,
    //白色用于文本，标题
    val textH1: Color = TextH1,
    //按钮中文本
    val textH2: Color = TextH2,
    val textH3: Color = TextH3,
    //灰色，提示
    val textH4: Color = TextH4,
    //正文背景
    val bgColor: Color = Background,
    //卡片背景颜色
    val cardBg: Color = Background2,
)
