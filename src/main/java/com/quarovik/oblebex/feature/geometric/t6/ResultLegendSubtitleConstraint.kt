/*
 * Places a wrap-content subtitle 14 dp below the parent's top, with its start horizontally
 * anchored to the image's start.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ResultLegendSubtitleConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.preferredWrapContent
        scope.top.linkTo(scope.parent.top, margin = 14.dp)
        // The negative margin moves the start 24.5 dp before the image's start, so the subtitle
        // begins ahead of the image.
        scope.start.linkTo(img.start, margin = (-24.5).dp)
    }
}
