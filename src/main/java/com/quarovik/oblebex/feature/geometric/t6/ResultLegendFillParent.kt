/*
 * Pins all four edges of the element to its parent so it spans the parent's area, with its top
 * held 32 dp down.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ResultLegendFillParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top, margin = 32.dp)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
