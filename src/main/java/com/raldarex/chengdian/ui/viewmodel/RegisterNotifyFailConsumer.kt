/*
 * Fails a waiting coroutine when notify registration is rejected.
 */
package com.raldarex.chengdian.ui.viewmodel

import androidx.core.util.Consumer
import com.raldarex.chengdian.common.ext.resumeWithExceptionWhenActive
import kotlinx.coroutines.CancellableContinuation

private class RegisterNotifyFailConsumer(private val continuation: CancellableContinuation<Unit>) :
    Consumer<String> {
    override fun accept(it: String) {
        // The received string is discarded, so the caller sees an IllegalStateException with no
        // message.
        continuation.resumeWithExceptionWhenActive(IllegalStateException())
    }

}
