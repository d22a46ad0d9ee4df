/*
 * A Consumer that resumes the held coroutine with Unit whenever it receives a string, whatever the
 * string contains, through resumeWhenActive.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.core.util.Consumer
import com.quarovik.oblebex.core.ext.resumeWhenActive
import kotlinx.coroutines.CancellableContinuation

private class ResumeOnNotifyConsumer<T>(private val continuation: CancellableContinuation<Unit>) :
    Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWhenActive(Unit)
    }
}
