package com.quarovik.oblebex.feature.detail.p2.dfu

import com.quarovik.oblebex.feature.detail.DfuUpgradeInfo
import com.quarovik.oblebex.feature.detail.p2.PedalDirection

/**
 * Pedal-DFU availability for a single device.
 *
 * [primaryUpgrade] / [secondaryUpgrade] hold the new firmware info per
 * pedal direction, or `null` when that side has no upgrade.  The two are
 * tracked independently.
 */
data class PedalDfuAvailability(
    val primaryUpgrade: DfuUpgradeInfo? = null,
    val secondaryUpgrade: DfuUpgradeInfo? = null
) {
    /** True when the right-side primary pedal has an upgrade. */
    val primaryHasNewDfu: Boolean get() = primaryUpgrade != null

    /** True when the left-side secondary pedal has an upgrade. */
    val secondaryHasNewDfu: Boolean get() = secondaryUpgrade != null

    /** Upgrade info for [direction], or `null` when that side has nothing available. */
    fun upgradeFor(direction: PedalDirection): DfuUpgradeInfo? = when (direction) {
        // The when has no else branch, so a new PedalDirection value won't compile until it is
        // mapped here.
        PedalDirection.RIGHT_PRIMARY -> primaryUpgrade
        // Each side is looked up on its own, so one side can be null while the other has an
        // upgrade.
        PedalDirection.LEFT_SECONDARY -> secondaryUpgrade
    }
}
