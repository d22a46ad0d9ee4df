/*
 * Writes the given bytes to the radar service's read-write characteristic through BLEManager,
 * suspending until writeDataSuspend returns a byte array.
 */
package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants

class SendRadarDataBlock(private val data: ByteArray) {
    suspend operator fun invoke(): ByteArray {
        return BLEManager.writeDataSuspend(
            BleConstants.UUID_L7_RADAR_SERVICE,
            BleConstants.UUID_L7_RADAR_CHAR_READ_WRITE,
            data
        )
    }
}
