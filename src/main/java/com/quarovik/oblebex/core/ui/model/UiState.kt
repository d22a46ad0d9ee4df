/*
 * Describes the state of a load: not started, loading, succeeded with data, or failed.
 */
package com.quarovik.oblebex.core.ui.model

/**
 * Out variance lets the cases typed Nothing fit any UiState<T>.
 */
sealed class UiState<out T> {

    object None : UiState<Nothing>()

    data class Success<T>(
        val data: T
    ) : UiState<T>()

    object Loading : UiState<Nothing>()

    data class Error(val throwable: Throwable) : UiState<Nothing>()
}
