/*
 * Defines the T6 contract: collectNotifyData streams decoded notifications into a FlowCollector,
 * while the apply and reset calls push configuration.
 */
package com.quarovik.oblebex.core.ble.protocol.t6

import kotlinx.coroutines.flow.FlowCollector

interface T6ProtocolService {
    suspend fun collectNotifyData(collect: FlowCollector<T6NotifyData>): Boolean

    fun clear()

    fun applyShiftConfig(config: T6ShiftConfig)

    fun applyShifterConfig(isLeft: Boolean, config: T6ShifterConfig)

    fun applyNormalConfig(config: T6NormalParamConfig)

    fun resetSystem()

    companion object {
        // Returns a new implementation on every call, so separate callers do not share state.
        fun create(): T6ProtocolService = T6ProtocolServiceImpl()
    }
}

/**
 * Marks the first two bytes of a T6 frame and is visible throughout the module.
 */
internal val DATA_HEADER = byteArrayOf(0xA5.toByte(), 0x5A.toByte())

private const val CRC_SIZE = 2
