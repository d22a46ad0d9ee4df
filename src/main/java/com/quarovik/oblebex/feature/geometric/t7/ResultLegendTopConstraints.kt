/*
 * Places a wrap-content widget 18dp below the parent top, starting 7dp after the start of a given
 * image.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResultLegendTopConstraints(val img: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.preferredWrapContent
            top.linkTo(parent.top, margin = 18.dp)
            // Only the start is linked horizontally, so a wider widget grows toward the end.
            start.linkTo(img.start, margin = 7.dp)
        }
    }
}
