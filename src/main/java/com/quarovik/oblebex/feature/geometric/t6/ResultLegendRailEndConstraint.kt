/*
 * Puts an element 6 dp after the end of the referenced rail and, with the default bias, centers it
 * vertically between the rail's top and bottom.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ResultLegendRailEndConstraint(private val slideRail: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(slideRail.end, margin = 6.dp)
        scope.linkTo(slideRail.top, slideRail.bottom)
    }
}
