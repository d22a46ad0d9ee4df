/*
 * Resumes a waiting coroutine with Unit when a notify registration succeeds.
 */
package com.raldarex.chengdian.ui.viewmodel

import androidx.core.util.Consumer
import com.raldarex.chengdian.common.ext.resumeWhenActive
import kotlinx.coroutines.CancellableContinuation

private class RegisterNotifyAckConsumer(private val continuation: CancellableContinuation<Unit>) :
    Consumer<String> {
    override fun accept(it: String) {
        // The string's content is ignored, so any accepted value counts as success.
        continuation.resumeWhenActive(Unit)
    }
}
