/*
 * newBleLogger adapts an ILogger to the fastble ILog interface, so the library's messages flow
 * through app logging. Each level maps to the matching ILogger method, and a null tag or message
 * drops the line silently.
 */
package com.raldarex.chengdian.common.utils

import com.clj.fastble.utils.ILog

fun ILogger.newBleLogger() = object: ILog {
    override fun d(tag: String?, msg: String?) {
        if (tag != null && msg != null) {
            logd(tag, msg)
        }
    }

    override fun i(tag: String?, msg: String?) {
        if (tag != null && msg != null) {
            logi(tag, msg)
        }
    }

    override fun w(tag: String?, msg: String?) {
        if (tag != null && msg != null) {
            logw(tag, msg)
        }
    }

    // No throwable is passed, so loge gets its null default.
    override fun e(tag: String?, msg: String?) {
        if (tag != null && msg != null) {
            loge(tag, msg)
        }
    }
}
