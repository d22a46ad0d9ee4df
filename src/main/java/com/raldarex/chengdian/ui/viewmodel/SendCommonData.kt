/*
 * Writes a payload to a fixed BLE service and characteristic and returns the bytes that the write
 * yields.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.common.ext.runCatchingWithTimeout
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.extensions.getHexString
import com.raldarex.chengdian.helpers.LogHelper

// 向通用特征写入数据，5秒超时，失败时记录日志并抛出异常
private suspend fun sendCommonData(data: ByteArray): ByteArray {
    // The write gets a 5000 ms limit. A failure or timeout is logged with the payload in hex, then
    // rethrown by getOrThrow.
    return runCatchingWithTimeout(5_000) { BLEManager.writeDataSuspend("6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data) }
        .onFailure { LogHelper.loge("UpgradeRadarViewModel", "sendCommonData ${data.getHexString()} failed:${it.message}") }
        .getOrThrow()
}
