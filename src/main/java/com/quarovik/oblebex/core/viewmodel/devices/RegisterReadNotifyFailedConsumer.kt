/*
 * Turns a notify-registration failure message into Result.failure wrapping a RuntimeException,
 * which initDeviceDataInfo logs through onFailure; the isActive check prevents a double resume.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RegisterReadNotifyFailedConsumer(
    private val continuation: CancellableContinuation<Result<Unit>>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Result.failure(RuntimeException(it)))
    }

}
