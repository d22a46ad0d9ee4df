/*
 * Adapts an ILogger to the FastBle ILog interface, forwarding each level to the matching ILogger
 * method.
 */
package com.quarovik.oblebex.core.utils

import com.clj.fastble.utils.ILog

fun ILogger.asBleLogger(): ILog {
    return object : ILog {
        override fun d(tag: String?, msg: String?) {
            // Calls with a null tag or message are dropped rather than forwarded.
            if (tag != null && msg != null) logd(tag, msg)
        }

        override fun i(tag: String?, msg: String?) {
            if (tag != null && msg != null) logi(tag, msg)
        }

        override fun w(tag: String?, msg: String?) {
            if (tag != null && msg != null) logw(tag, msg)
        }

        override fun e(tag: String?, msg: String?) {
            if (tag != null && msg != null) loge(tag, msg)
        }
    }
}
