/*
 * Routes log events from the DFU library into the shared Logger under one fixed tag. onLogEvent
 * maps each DFU log level to a Logger severity and prefixes the message with the device address;
 * the d/i/w/e helpers pass messages through unchanged.
 */
package com.quarovik.oblebex.ble.nordic.utils

import com.quarovik.oblebex.core.common.utils.Logger
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuLogListener

object DfuLogger : DfuLogListener {
    private const val TAG = "NordicDfu"
    fun d(msg: String) = Logger.d(TAG, msg)
    fun i(msg: String) = Logger.i(TAG, msg)
    fun w(msg: String, throwable: Throwable? = null) = Logger.w(TAG, msg, throwable)
    fun e(msg: String, throwable: Throwable? = null) = Logger.e(TAG, msg, throwable)
    
    override fun onLogEvent(deviceAddress: String, level: Int, message: String) {
        when (level) {
            DfuBaseService.LOG_LEVEL_DEBUG -> {
                d("$deviceAddress, $message")
            }

            DfuBaseService.LOG_LEVEL_INFO, DfuBaseService.LOG_LEVEL_APPLICATION -> {
                i("$deviceAddress, $message")
            }

            // Verbose events go to debug, the same level as LOG_LEVEL_DEBUG. Any level not matched
            // below falls back to info.
            DfuBaseService.LOG_LEVEL_VERBOSE -> {
                d("$deviceAddress, $message")
            }

            DfuBaseService.LOG_LEVEL_WARNING -> {
                w("$deviceAddress, $message")
            }

            DfuBaseService.LOG_LEVEL_ERROR -> {
                e("$deviceAddress, $message")
            }

            else -> {i("$deviceAddress, $message")}
        }
    }
}
