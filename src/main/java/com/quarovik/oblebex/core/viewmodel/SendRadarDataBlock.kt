package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ble.BLEManager

class SendRadarDataBlock(private val data: ByteArray) {
    suspend operator fun invoke(): ByteArray {
        // Both UUIDs are fixed, so every block goes to one BLE endpoint.
        return BLEManager.writeDataSuspend(
            "F3640000-00B0-4240-BA50-05CA45BF8ABC",
            "F3640001-00B0-4240-BA50-05CA45BF8ABC",
            data
        )
    }
}
