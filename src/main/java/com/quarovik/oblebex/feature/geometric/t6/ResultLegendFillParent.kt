package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ResultLegendFillParent : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        // Linking opposite edges centres the item between them, and the 32dp top margin shifts
        // that centre down.
        it.top.linkTo(it.parent.top, margin = 32.dp)
        it.end.linkTo(it.parent.end)
        it.bottom.linkTo(it.parent.bottom)
    }
}
