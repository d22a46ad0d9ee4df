/*
 * Resumes the software-version read with Unit when it completes, letting initialisation go on to
 * notify registration; the string is ignored.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SoftWareVersionDoneConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Unit)
    }

}
