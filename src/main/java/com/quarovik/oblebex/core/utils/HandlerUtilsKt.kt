/*
 * Runs a block on the main handler's thread, at once if already there, else posted for later.
 */
package com.quarovik.oblebex.core.utils

inline fun runOnUiThread(crossinline block: () -> Unit) {
    if (Thread.currentThread() === HandlerUtils.mainHandler.looper.thread) {
        block.invoke()
    } else {
        HandlerUtils.mainHandler.post { block.invoke() }
    }
}
