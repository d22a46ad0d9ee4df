/*
 * Serializable request body that sends the invite code as an integer.
 */
package com.quarovik.oblebex.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckInviteCodeReq(val inviteCode: Int)
