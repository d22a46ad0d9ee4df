/*
 * Defines the fixed palette as Color constants. The Color.disableColor extension copies any color
 * and sets its alpha to DEFAULT_ALPHA_DISABLE.
 */
@file:JvmName("ColorKt")

package com.quarovik.oblebex.core.ui.theme

import androidx.compose.ui.graphics.Color

const val DEFAULT_ALPHA_DISABLE = 0.4f

val Highlight = Color(0xFF0CC1A6)
val Primary = Color(0xFF488D8B)

val TextH1 = Color.White

val TextH2 = Color(0xE6FFFFFF)

val TextH3 = Color(0xFF8E8E8E)

val TextH4 = Color(0x4dFFFFFF)

val Secondary = Color(0xFF2D444C)

val OnSecondary = Color(0xFF0BBDA2)

val Background = Color(0xFF051419)

val Background2 = Color(0xFF1C272D)

val OnError = Color(0xFFFF5B5B)

val ListLine = Color(0xFF394242)

val Gray2 = Color(0xFF939393)

val White2 = Color(0xFFDBDBDB)

/**
 * Alpha is replaced, not multiplied, so every input, whether opaque or already translucent, ends
 * at exactly 0.4 alpha.
 */
val Color.disableColor: Color get() = copy(alpha = DEFAULT_ALPHA_DISABLE)

val BatteryLow = Color(0xFFE73C3C)
val BatteryMedium = Color(0xFFDCA844)
val BatteryHealthy = Color(0xFF35D06F)
val BatteryBorder = Color(0x99FFFFFF)
