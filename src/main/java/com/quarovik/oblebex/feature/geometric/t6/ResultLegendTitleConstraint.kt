/*
 * Places a wrap-content title near the top of the parent, with its start horizontally anchored to
 * the referenced image's start.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ResultLegendTitleConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.preferredWrapContent
        // The top offset is the sum of two terms, 5 dp plus 118 dp, which is 123 dp.
        scope.top.linkTo(scope.parent.top, margin = 5.dp + 118.dp)
        // The negative margin puts the start 19 dp before the image's start.
        scope.start.linkTo(img.start, margin = (-19).dp)
    }
}
