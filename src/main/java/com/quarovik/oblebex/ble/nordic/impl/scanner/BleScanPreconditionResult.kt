/*
 * Outcome of the precondition check. reason is set only when canScan is false.
 */
package com.quarovik.oblebex.ble.nordic.impl.scanner

internal data class BleScanPreconditionResult(
    val canScan: Boolean,
    val reason: BleScanBlockReason? = null
)
