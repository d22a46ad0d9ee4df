/*
 * Size constants for list rows: height, text size, side padding and corner radius.
 */
package com.quarovik.oblebex.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ListItemDimen {
    val height = 48.dp
    val fontSize = 15.sp
    val horizontalPadding = 15.dp
    val bgRadius = 9.dp
}
