/*
 * Fixed toolbar height and text size constants.
 */
package com.quarovik.oblebex.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ToolbarDimen {
    val height = 56.dp
    val fontSize = 20.sp
}
