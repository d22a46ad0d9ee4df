/*
 * Default sizes for text, button height, button corner radius and icon padding.
 */
@file:JvmName("DimenKt")

package com.quarovik.oblebex.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val defaultFontSize = 15.sp

val defaultBtnHeight = 36.dp

val defaultButtonRadius = 21.dp

val DefaultIconPadding = 4.dp
