/*
 * Configures the DFU library's service for the app: no notification click target, debug mode off,
 * and the library's own foreground notification.
 */
package com.quarovik.oblebex.core

import android.app.Activity
import androidx.core.app.NotificationCompat
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService  : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity?>? {
        // 返回进入通知时要跳转的页面
        // 如果应用程序的入口点不是 MainActivity（Launcher 指定的默认入口点），则非常有用
        // DfuBaseService 中的默认实现只是返回 null
        // 如果为 null，当用户点击通知时，不会创建任何新的 Intent。
        return null
    }

    override fun isDebug(): Boolean {
        return false
    }

    /**
     * Delegates unchanged, so the base builder setup is kept.
     */
    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
        super.updateForegroundNotification(builder)
    }
}
