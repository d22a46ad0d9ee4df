/*
 * Names a pedal side, pairing left with secondary and right with primary.
 */
package com.quarovik.oblebex.feature.detail.p2

enum class PedalDirection {
    LEFT_SECONDARY,
    RIGHT_PRIMARY,
}
