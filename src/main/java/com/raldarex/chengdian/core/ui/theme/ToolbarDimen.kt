/*
 * Toolbar height and title text size, grouped in one object.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ToolbarDimen {
    val height = 56.dp
    val fontSize = 20.sp
}
