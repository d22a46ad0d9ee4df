/*
 * Resumes a pending command-write suspension with Unit once the write succeeds, ignoring the
 * bytes; the isActive check stops a second resume, which would throw.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CmdWriteSuccessConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<ByteArray> {

    override fun accept(it: ByteArray) {
        if (continuation.isActive) continuation.resume(Unit)
    }

}
