/*
 * Consumer that fails the waiting coroutine with IllegalStateException when any string is
 * accepted, whatever its content.
 */
package com.raldarex.chengdian.core.viewmodel

import com.raldarex.chengdian.core.ext.resumeWithExceptionWhenActive
import kotlinx.coroutines.CancellableContinuation

private class FailWhenNotified<T>(private val continuation: CancellableContinuation<Unit>) :
    androidx.core.util.Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWithExceptionWhenActive(IllegalStateException())
    }

}
