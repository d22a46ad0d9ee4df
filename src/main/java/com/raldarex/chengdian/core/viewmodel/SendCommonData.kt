/*
 * Writes a command to a fixed BLE service and characteristic within a five-second limit. It logs
 * any failure with the payload as hex and returns the write result.
 */
package com.raldarex.chengdian.core.viewmodel

import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ext.getHexString
import com.raldarex.chengdian.core.ext.runCatchingWithTimeout
import com.raldarex.chengdian.core.utils.LogHelper

suspend fun sendCommonData(data: ByteArray): ByteArray {
    val result = runCatchingWithTimeout(5000L) {
        BLEManager.writeDataSuspend(
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            data
        )
    }
    result.exceptionOrNull()?.let {
        val hexString = data.getHexString()
        LogHelper.loge("UpgradeRadarViewModel", "sendCommonData $hexString failed:${it.message}")
    }
    // Any captured failure is rethrown here after logging.
    return result.getOrThrow()
}
