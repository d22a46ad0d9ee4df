/*
 * A click callback that shows the tips dialog by setting the shared visibility state to true.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.compose.runtime.MutableState

class ResultLegendTipsDialogOpen(private val tipsDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        tipsDialogVisible.value = true
    }
}
