/*
 * Resumes the hardware-version read with Unit when it finishes, so initialisation moves on; the
 * string is ignored and the isActive check prevents a second resume.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class HardWareVersionDoneConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Unit)
    }

}
