/*
 * Serializable invite-code check response carrying one integer state.
 */
package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckInviteCodeRsp(val state: Int)
