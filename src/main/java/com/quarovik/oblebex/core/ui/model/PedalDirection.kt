/*
 * Pedal side; buildDeviceName maps LEFT to "L" and RIGHT to "R".
 */
package com.quarovik.oblebex.core.ui.model

enum class PedalDirection {
    LEFT, RIGHT
}
