/*
 * One-off UI events, either a toast carrying message text or navigation back.
 */
package com.quarovik.oblebex.feature.detail.p2

sealed class P2UiEvent {
    data class ToastMessage(val message: String) : P2UiEvent()
    data object Back : P2UiEvent()
}
