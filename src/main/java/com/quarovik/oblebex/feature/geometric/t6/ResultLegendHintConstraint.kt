/*
 * Places a wrap-content hint 43 dp above the parent's bottom, with its end 16 dp inside the end of
 * the referenced image.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ResultLegendHintConstraint(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Preferred wrap-content keeps the content width unless the constraints leave less room;
        // only the end edge is tied horizontally.
        scope.width = Dimension.preferredWrapContent
        scope.bottom.linkTo(scope.parent.bottom, margin = 43.dp)
        scope.end.linkTo(img.end, margin = 16.dp)
    }
}
