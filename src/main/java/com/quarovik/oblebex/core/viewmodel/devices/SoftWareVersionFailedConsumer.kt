/*
 * Logs a failed software-version read under the DC1ViewModel tag, then resumes with Unit anyway,
 * so initialisation still goes on to register notifications. The isActive check prevents a double
 * resume.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SoftWareVersionFailedConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<String> {

    override fun accept(it: String) {
        LogHelper.loge("DC1ViewModel", "readSoftWareVersion failed $it")
        if (continuation.isActive) continuation.resume(Unit)
    }

}
