/*
 * Pairs two pedal snapshots in argument order, first then second.
 */
package com.quarovik.oblebex.feature.detail.p2

import kotlin.Pair

private suspend fun pairPedalInfo(first: PedalInfo, second: PedalInfo): Pair<PedalInfo, PedalInfo> {
    return first to second
}
