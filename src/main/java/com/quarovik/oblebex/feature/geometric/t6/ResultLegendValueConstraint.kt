/*
 * Places a wrap-content value 46 dp below the parent's top, with its end 5 dp inside the
 * referenced image's end, so the text lines up toward it.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ResultLegendValueConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the end edge is tied horizontally, so the text grows toward the start.
        scope.width = Dimension.preferredWrapContent
        scope.top.linkTo(scope.parent.top, margin = 46.dp)
        scope.end.linkTo(img.end, margin = 5.dp)
    }
}
