/*
 * Extends the Nordic DFU library's background service with debug output off and no activity set as
 * the notification target; the notification hook only calls the base class.
 */
package com.quarovik.oblebex.ble.nordic.impl.dfu

import android.app.Activity
import androidx.core.app.NotificationCompat
import no.nordicsemi.android.dfu.DfuBaseService

internal class DfuService : DfuBaseService() {

    override fun isDebug(): Boolean = false
    override fun getNotificationTarget(): Class<out Activity>? = null
    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
        super.updateForegroundNotification(builder)
    }
}
