/*
 * Sets the shared tips-dialog visibility state to true; calling it again changes nothing.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.runtime.MutableState

internal class ResultLegendTipsOpenAction(val tipsDialogVisible: MutableState<Boolean>) :
    (() -> Unit) {
    override fun invoke() {
        tipsDialogVisible.value = true
    }
}
