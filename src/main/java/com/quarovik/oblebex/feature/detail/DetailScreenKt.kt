/*
 * Supplies the dialog body for a lost BLE connection: one localized description line to be placed
 * inside the dialog's column.
 */
package com.quarovik.oblebex.feature.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.DialogContentText

/**
 * Kept as a ColumnScope lambda value so it can be passed straight in as dialog content; the 8dp
 * top padding separates the text from content above it.
 */
val bleDisconnectedDialogContent: @Composable() ColumnScope.() -> Unit =
    {
        DialogContentText(
            text = stringResource(R.string.ble_disconnected_desc),
            modifier = Modifier.padding(top = 8.dp)
        )
    }
