package com.quarovik.oblebex.feature.detail.p2.highlevel

/**
 * Left or right side.
 */
enum class Direction {
    /**
     * Only a side; unlike PedalDirection, it carries no primary or secondary role.
     */
    Left,
    Right
}
