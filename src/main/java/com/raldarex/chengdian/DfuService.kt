package com.raldarex.chengdian

import android.app.Activity

import androidx.core.app.NotificationCompat

import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    /**
     * Returning null gives the DFU notification no activity to open from this app.
     */
    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {

        // Passes the builder through unchanged, so the library's own foreground notification is
        // kept.
        super.updateForegroundNotification(builder)
    }

    override fun isDebug(): Boolean {
        // Here return true if you need to receive extensive logs from the DfuBaseService
        return false
    }

}
