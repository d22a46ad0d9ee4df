/*
 * Fixed toolbar height and title text size for toolbar code.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ToolbarDimen {
    val height = 64.dp
    val fontSize = 20.sp
}
