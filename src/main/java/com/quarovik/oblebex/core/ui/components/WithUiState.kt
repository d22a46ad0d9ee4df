/*
 * Shows content in a Box according to the UiState it receives: a loading slot, an error slot given
 * the throwable, or a success slot given the data. The overload without a modifier only forwards
 * to the one that takes a modifier.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quarovik.oblebex.core.ui.components.dialog.LoadingDialog
import com.quarovik.oblebex.core.ui.model.UiState

@Composable
inline fun <T : Any> BoxWithUiState(
    uiState: UiState<T>,
    onLoading: @Composable BoxScope.() -> Unit = { LoadingDialog() },
    onError: @Composable BoxScope.(Throwable) -> Unit = { },
    onSuccess: @Composable BoxScope.(T) -> Unit,
) {
    // Callers that pass no modifier get a Box that fills all the space available to it.
    BoxWithUiState(
        uiState = uiState,
        modifier = Modifier.fillMaxSize(),
        onLoading = onLoading,
        onError = onError,
        onSuccess = onSuccess,
    )
}

@Composable
inline fun <T : Any> BoxWithUiState(
    uiState: UiState<T>,
    modifier: Modifier,
    onLoading: @Composable BoxScope.() -> Unit = { LoadingDialog() },
    onError: @Composable BoxScope.(Throwable) -> Unit = { },
    onSuccess: @Composable BoxScope.(T) -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // None calls no slot, so the Box stays empty but still takes up its modifier's space.
        when (uiState) {
            is UiState.None -> {}
            is UiState.Loading -> onLoading()
            is UiState.Error -> onError(uiState.throwable)
            is UiState.Success -> onSuccess(uiState.data)
        }
    }
}
