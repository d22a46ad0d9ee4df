/*
 * Writes one packet to the L7 write characteristic through BLEManager's suspending write, with a
 * 5000 ms limit. On success it returns the write's result bytes, and on failure it logs the
 * packet's hex and rethrows.
 */
package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.utils.LogHelper

private suspend fun sendCommonData(data: ByteArray): ByteArray {
    return runCatchingWithTimeout(5000L) {
        BLEManager.writeDataSuspend(
            BleConstants.UUID_L7_CHAR_SERVER,
            BleConstants.UUID_L7_CHAR_WRITE,
            data
        )
    }.onFailure {
        LogHelper.loge("UpgradeRadarViewModel", "sendCommonData ${data.hexString} failed:${it.message}")
    }.getOrThrow()
}
