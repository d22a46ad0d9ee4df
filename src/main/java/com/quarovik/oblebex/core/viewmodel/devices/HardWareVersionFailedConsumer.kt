/*
 * Resumes the hardware-version read with Unit on failure too, so the init sequence continues; the
 * error text is dropped without logging.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class HardWareVersionFailedConsumer(
    private val continuation: CancellableContinuation<Unit>
) : Consumer<String> {

    override fun accept(it: String) {
        if (continuation.isActive) continuation.resume(Unit)
    }

}
