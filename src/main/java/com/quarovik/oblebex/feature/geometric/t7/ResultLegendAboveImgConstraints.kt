/*
 * Constrains a wrap-content widget 110dp below the parent top, with its end placed near the start
 * of a given image.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ResultLegendAboveImgConstraints(val img: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 110.dp)
            // Bias 1 pushes the widget fully toward the end, and the negative margin lets that end
            // reach 35dp past the image's start.
            linkTo(start = parent.start, end = img.start, endMargin = (-35).dp, bias = 1f)
            width = Dimension.preferredWrapContent
        }
    }
}
