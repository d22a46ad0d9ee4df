package com.quarovik.oblebex.core.utils

import android.util.Log
import com.quarovik.oblebex.core.CoreModule
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The older modules' logger: each line goes to logcat and is kept for the day's log file under
 * cacheDir/log (one file a day, named by date), the newest of which feedback uploads. Lines are
 * buffered and written when the buffer fills or on flush().
 */
object LogHelper : ILogger {
    private const val TAG = "LogHelper"
    private const val BUFFER_SIZE = 16 * 1024

    private val buffer = StringBuilder()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    override fun logd(tag: String, msg: String) {
        Log.d(tag, msg)
        append("D", tag, msg)
    }

    override fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
        append("I", tag, msg)
    }

    override fun logw(tag: String, msg: String) {
        Log.w(tag, msg)
        append("W", tag, msg)
    }

    override fun logv(tag: String, msg: String) {
        Log.v(tag, msg)
        append("V", tag, msg)
    }

    override fun loge(tag: String?, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
        append("E", tag, if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable))
    }

    /**
     * Appends the buffered lines to today's file, e.g. cacheDir/log/oblebex_20260115.log. Before
     * CoreModule.application is set there is no folder: the lines are dropped.
     */
    @Synchronized
    fun flush() {
        if (buffer.isEmpty()) return
        runCatching {
            val dir = File(CoreModule.application.cacheDir, "log")
            dir.mkdirs()
            File(dir, "oblebex_${dayFormat.format(Date())}.log").appendText(buffer.toString())
        }.onFailure {
            Log.e(TAG, "flush failed", it)
        }
        buffer.setLength(0)
    }

    @Synchronized
    private fun append(level: String, tag: String?, msg: String) {
        buffer.append(timeFormat.format(Date())).append(' ')
            .append(level).append('/').append(tag).append(": ").append(msg).append('\n')
        if (buffer.length >= BUFFER_SIZE) flush()
    }
}
