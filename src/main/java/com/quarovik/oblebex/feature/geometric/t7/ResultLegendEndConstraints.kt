/*
 * Places a wrap-content widget 48dp below the parent top, with its end inset 19dp inside the end
 * of a given image.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResultLegendEndConstraints(val img: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.preferredWrapContent
            top.linkTo(parent.top, margin = 48.dp)
            // No start link is set, so a wider widget grows toward the start from this anchor.
            end.linkTo(img.end, margin = 19.dp)
        }
    }
}
