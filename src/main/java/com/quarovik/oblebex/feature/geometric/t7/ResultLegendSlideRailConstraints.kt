/*
 * Places a widget 6dp after the end of a given slide-rail reference, vertically centred between
 * that reference's top and bottom by the default bias.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ResultLegendSlideRailConstraints(val slideRail: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(slideRail.end, margin = 6.dp)
            linkTo(top = slideRail.top, bottom = slideRail.bottom)
        }
    }
}
