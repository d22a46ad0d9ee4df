/*
 * Writes data to the radar through runCatchingWithTimeout with a 5000 ms limit. Any failure is
 * logged with the payload in hex and then rethrown.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.common.ext.runCatchingWithTimeout
import com.raldarex.chengdian.extensions.getHexString
import com.raldarex.chengdian.helpers.LogHelper

suspend fun sendRadarDataWithTimeout(data: ByteArray): ByteArray {
    // On success, the bytes returned by writeRadarData are passed back to the caller.
    return runCatchingWithTimeout(5000L) { writeRadarData(data) }
        .onFailure { error ->
            LogHelper.loge(
                "UpgradeRadarViewModel",
                "sendRadarData ${data.getHexString()} failed:${error.message}"
            )
        }
        .getOrThrow()
}
