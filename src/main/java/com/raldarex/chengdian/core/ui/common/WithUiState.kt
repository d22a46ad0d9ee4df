/*
 * Picks which caller-supplied composable to draw inside a Box from the current UiState variant, so
 * screens get loading, error and success handling without their own branching. Both overloads
 * branch identically and differ only in how the Box is sized.
 */
package com.raldarex.chengdian.core.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldarex.chengdian.core.ui.components.dialog.LoadingDialog
import com.raldarex.chengdian.core.ui.model.UiState

@Composable
inline fun <T> BoxWithUiState(
    uiState: UiState<T>,
    onLoading: @Composable BoxScope.() -> Unit = { LoadingDialog() },
    onError: @Composable BoxScope.(Throwable) -> Unit = {},
    onSuccess: @Composable BoxScope.(T) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // None draws an empty Box, Loading shows LoadingDialog unless overridden, and Error draws
        // nothing by default.
        when (uiState) {
            is UiState.None -> {}
            is UiState.Loading -> onLoading()
            is UiState.Error -> onError(uiState.throwable)
            is UiState.Success -> onSuccess(uiState.data)
        }
    }
}

@Composable
inline fun <T> BoxWithUiState(
    uiState: UiState<T>,
    modifier: Modifier,
    onLoading: @Composable BoxScope.() -> Unit = { LoadingDialog() },
    onError: @Composable BoxScope.(Throwable) -> Unit = {},
    onSuccess: @Composable BoxScope.(T) -> Unit,
) {
    // No fillMaxSize here, so the caller's modifier alone sizes the Box.
    Box(modifier = modifier) {
        when (uiState) {
            is UiState.None -> {}
            is UiState.Loading -> onLoading()
            is UiState.Error -> onError(uiState.throwable)
            is UiState.Success -> onSuccess(uiState.data)
        }
    }
}
