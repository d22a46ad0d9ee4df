/*
 * Consumer that resumes the waiting coroutine with Unit when any string is accepted, whatever its
 * content.
 */
package com.raldarex.chengdian.core.viewmodel

import com.raldarex.chengdian.core.ext.resumeWhenActive
import kotlinx.coroutines.CancellableContinuation

private class ResumeWhenNotified<T>(private val continuation: CancellableContinuation<Unit>) :
    androidx.core.util.Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWhenActive(Unit)
    }

}
