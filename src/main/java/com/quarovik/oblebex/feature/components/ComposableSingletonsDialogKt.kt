/*
 * Supplies a fixed composable that shows TipsDialog with one localized title, two localized tips
 * and a dismiss callback that does nothing.
 */
package com.quarovik.oblebex.feature.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quarovik.oblebex.core.ui.R

/**
 * Strings resolve from the core.ui R class, while the dialog's drawables use core R.
 */
object ComposableSingletonsDialogKt {
    // Preview content for TipsDialog
    val lambda: @Composable () -> Unit = {
        TipsDialog(
            title = stringResource(id = R.string.adjust_param_lite),
            tips = listOf(
                stringResource(id = R.string.adjust_param_lite_tip_1),
                stringResource(id = R.string.adjust_param_lite_tip_2)
            )
        ) {}
    }
}
