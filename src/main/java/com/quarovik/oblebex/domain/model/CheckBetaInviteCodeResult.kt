package com.quarovik.oblebex.domain.model

/**
 * Result of checking a beta invite code.
 */
enum class CheckBetaInviteCodeResult {
    /**
     * Adding a constant makes exhaustive `when` expressions over this enum fail to compile until
     * it is handled.
     */
    SUCCESS,
    NOT_STARTED,
    FULL,
    EXPIRED,
    UNKNOWN
}
