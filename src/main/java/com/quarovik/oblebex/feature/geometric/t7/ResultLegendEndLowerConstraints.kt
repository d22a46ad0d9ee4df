/*
 * Places a wrap-content widget 139dp below the parent top, with its end inset 28dp inside the end
 * of a given image.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResultLegendEndLowerConstraints(val img: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The widget wraps its content, but its constraints may make it narrower than that
            // content.
            width = Dimension.preferredWrapContent
            top.linkTo(parent.top, margin = 139.dp)
            end.linkTo(img.end, margin = 28.dp)
        }
    }
}
