/*
 * Resumes notify registration with Result.success(Unit), ignoring the string argument; the
 * isActive check stops a second resume, which would throw.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RegisterReadNotifySuccessConsumer(
    private val continuation: CancellableContinuation<Result<Unit>>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Result.success(Unit))
    }

}
