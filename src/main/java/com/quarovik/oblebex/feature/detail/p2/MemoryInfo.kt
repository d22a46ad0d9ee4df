/*
 * Holds remaining bytes and fit count, taken from an ExtraInfo or defaulting to zero.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ExtraInfo

data class MemoryInfo(
    val remainingBytes: Long = 0L,
    val fitCount: Int = 0,
) {
    constructor(extraInfo: ExtraInfo) : this(extraInfo.remainingBytes, extraInfo.fitCount)
}
