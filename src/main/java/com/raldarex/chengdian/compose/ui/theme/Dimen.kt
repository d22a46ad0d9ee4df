/*
 * Default text size, button height and button corner radius.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val defaultFontSize = 15.sp

val defaultBtnHeight = 46.dp

val defaultButtonRadius = 21.dp
