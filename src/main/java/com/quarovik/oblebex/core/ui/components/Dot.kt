/*
 * Draws a small filled circle in the given color, which is red by default.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Dot(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFFE4545),
) {
    // Padding comes before size, so the 4dp dot sits in a 20dp layout box with 8dp of space on
    // each side; clip and background then cover only the 4dp area.
    Box(modifier = modifier
        .padding(8.dp)
        .size(4.dp)
        .clip(CircleShape)
        .background(color)
    )
}
