/*
 * Lays out content as a rounded card. CardColumn paints the card background behind a Column, and
 * CardColumnDivider draws a thin separator between rows. Both take their colors from
 * CardColumnDefaults.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CardColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .background(
                CardColumnDefaults.bgColor,
                shape = RoundedCornerShape(10.dp)
            ).then(modifier),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

/**
 * 配套divider
 */
@Composable
fun CardColumnDivider(
    color: Color = CardColumnDefaults.dividerColor
) {
    // The line's height is fixed at half a dp through the modifier.
    HorizontalDivider(
        modifier = Modifier.height(0.5f.dp),
        color = color
    )
}
