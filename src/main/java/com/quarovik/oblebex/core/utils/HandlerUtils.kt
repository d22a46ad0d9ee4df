/*
 * Shares one Handler bound to the main looper for posting work to the main thread.
 */
package com.quarovik.oblebex.core.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler
 */
object HandlerUtils {
    val mainHandler = Handler(Looper.getMainLooper())
}
