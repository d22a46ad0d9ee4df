/*
 * Bundles a remaining byte count with an integer fitCount.
 */
package com.quarovik.oblebex.core.ui.model

data class MemoryInfo(val remainingBytes: Long, val fitCount: Int)
