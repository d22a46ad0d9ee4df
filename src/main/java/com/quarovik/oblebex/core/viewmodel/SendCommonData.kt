package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.utils.LogHelper

private suspend fun sendCommonData(data: ByteArray): ByteArray {
    // The write is bounded to 5000 ms. Any failure is logged with the payload hex, then rethrown
    // by getOrThrow.
    return runCatchingWithTimeout(5000L) {
        BLEManager.writeDataSuspend(
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            data
        )
    }.onFailure {
        LogHelper.loge("UpgradeRadarViewModel", "sendCommonData ${data.hexString} failed:${it.message}")
    }.getOrThrow()
}
