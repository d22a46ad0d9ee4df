/*
 * Models the invite-code check as idle, in progress, accepted or rejected, with Failed holding the
 * outcome and any caught error.
 */
package com.quarovik.oblebex.feature.betainvite

import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult

sealed interface BetaInviteUiState {

    data object Idle : BetaInviteUiState

    data object Loading : BetaInviteUiState

    data object Success : BetaInviteUiState

    data class Failed(
        val result: CheckBetaInviteCodeResult,
        val throwable: Throwable?
    ) : BetaInviteUiState
}
