/*
 * A Consumer that fails the held coroutine with a message-less IllegalStateException whenever any
 * string arrives, so the awaiting code gets an exception instead of a result.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.core.util.Consumer
import com.quarovik.oblebex.core.ext.resumeWithExceptionWhenActive
import kotlinx.coroutines.CancellableContinuation

private class ResumeWithErrorOnNotifyConsumer<T>(private val continuation: CancellableContinuation<Unit>) :
    Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWithExceptionWhenActive(IllegalStateException())
    }
}
