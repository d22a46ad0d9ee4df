/*
 * Logs the application's device information under the given tag at debug level, then calls
 * LogHelper.flush.
 */
package com.quarovik.oblebex.core.ext

import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.LogHelper

/**
 *
 * 扩展log
 */

fun flashLog(tag: String) {
    //记录日志
    AppInfoUtil.getDeviceInfoLog(CoreModule.application).run {
        LogHelper.logd(
            tag,
            "appenderFlush:$this"
        )
    }
    LogHelper.flush()
}
