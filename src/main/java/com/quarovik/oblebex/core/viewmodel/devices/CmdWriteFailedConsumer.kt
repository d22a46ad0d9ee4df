/*
 * Resumes a pending command-write suspension with Unit when the write fails, so callers continue
 * just as on success; the message is dropped, and the isActive check makes a late or repeated call
 * do nothing.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CmdWriteFailedConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Unit)
    }

}
