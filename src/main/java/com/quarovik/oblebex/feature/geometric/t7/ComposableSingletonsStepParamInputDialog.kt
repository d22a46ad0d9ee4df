/*
 * Holds a composable lambda that shows StemParamInputDialog with stem length 80, angle -7 and
 * callbacks that do nothing.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.runtime.Composable

internal val stepParamInputDialogContent: @Composable (() -> Unit) = @Composable {
  StemParamInputDialog(
    stemLength = 80,
    stemAngle = -7,
    onDismissRequest = {},
    onConfirm = { _, _ -> },
  )
}
