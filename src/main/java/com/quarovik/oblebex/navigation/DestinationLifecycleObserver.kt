/*
 * Logs each lifecycle event of one back stack entry under the NavHost tag, with its route and hash
 * code to tell entries apart, and unregisters itself once that entry is destroyed.
 */
package com.quarovik.oblebex.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.quarovik.oblebex.core.common.utils.Logger

/** 统一观察每个 BackStackEntry 的生命周期事件（日志） */
internal class DestinationLifecycleObserver(
    private val entry: NavBackStackEntry,
) : LifecycleEventObserver {
    /**
     * Read once at construction; a null route logs as unknown.
     */
    private val route: String = entry.destination.route ?: "unknown"

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        Logger.i("NavHost", "onStateChanged route:$route event:$event entry:${entry.hashCode()}")
        // 防止在销毁后残留监听
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}
