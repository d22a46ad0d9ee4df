/*
 * Builds a cap outline: a band of the given height, centred vertically, with a straight left edge
 * and a right edge that curves out to the full width.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * 正极形状
 * */
internal class PositivePoleShape(private val height: Dp) : Shape {
    private val path = Path()

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val halfHeight = size.height.div(2f)
        val right = 0f + size.width
        // With 12dp at density 2 the band is 24px, but in a 20px-tall box it is capped to 20px.
        val topOffset = density.run { height.toPx() }.coerceAtMost(size.height)

        val top = halfHeight - topOffset / 2
        val bottom = top + topOffset

        path.reset()
        path.moveTo(0f, top)
        // The curves meet the right edge 2px above and below centre, leaving a short straight
        // segment.
        path.quadraticTo(right,top,right,halfHeight - 2f)
        path.lineTo(right,halfHeight + 2f)
        path.quadraticTo(right,bottom,0f,bottom)
        path.lineTo(0f,top)
        path.close()

        return Outline.Generic(path)
    }
}
