/*
 * Runs one radar write through runCatchingWithTimeout with 5000L, and on failure logs the data in
 * hex together with the error message.
 */
package com.quarovik.oblebex.core.viewmodel

import com.quarovik.oblebex.core.ext.hexString
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.utils.LogHelper

private class SendRadarDataWithTimeout(private val data: ByteArray) {
    suspend operator fun invoke(): ByteArray {
        val result = runCatchingWithTimeout(5000L) {
            SendRadarDataBlock(data).invoke()
        }
        if (result.isFailure) {
            val errorMsg = "sendRadarData ${data.hexString} failed:${result.exceptionOrNull()?.message}"
            LogHelper.loge("UpgradeRadarViewModel", errorMsg)
        }
        // getOrThrow rethrows the captured failure, so callers still see the error after it is
        // logged.
        return result.getOrThrow()
    }
}
