/*
 * Row size constants; bgRadius sets the corner radius of the list row shapes.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ListItemDimen {
    val height = 48.dp
    val fontSize = 15.sp
    val horizontalPadding = 15.dp
    val bgRadius = 9.dp
}
