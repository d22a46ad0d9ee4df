/*
 * Fixed sizes for list rows. bgRadius also sets the corner radius of the list item shapes.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ListItemDimen {
     val height = 48.dp
     val fontSize = 15.sp
     val horizontalPadding = 15.dp
     val bgRadius = 9.dp
}
