/*
 * Collects the view model's UI events while this composable stays in composition, turning message
 * events into toasts and Back into the supplied callback.
 */
package com.quarovik.oblebex.feature.detail.p2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.quarovik.oblebex.core.common.ext.toast

/**
 * A private composable to handle collecting UI events from the ViewModel.
 */
@Composable
private fun P2UiEventCollector(
    viewModel: P2ViewModel,
    context: Context,
    onBackPressed: () -> Unit
) {
    // The effect is keyed on the flow itself, so collection restarts only when a different flow
    // instance arrives.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            when (event) {
                is P2UiEvent.ToastMessage -> context.toast(event.message)
                P2UiEvent.Back -> onBackPressed()
            }
        }
    }
}
