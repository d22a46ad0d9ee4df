/*
 * Links all four sides of a widget to its parent, 30dp down from the top, without changing the
 * widget's width or height.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ResultLegendBoundsConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top, margin = 30.dp)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
