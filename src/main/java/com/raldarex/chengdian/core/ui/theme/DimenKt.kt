/*
 * Shared sizes: defaultButtonRadius feeds defaultBtnShape and defaultFontSize feeds bodyLarge.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val defaultFontSize = 15.sp
val defaultBtnHeight = 36.dp
val defaultButtonRadius = 21.dp
