// Stand-in for the device side of a firmware update (not the real hardware, nor Nordic's DFU transfer).
package com.quarovik.oblebex.stubs.devices

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric does not run services, so this takes the DFU service start the app made, reads the
 * firmware file it names, and reports the transfer as the DFU service does, with its progress and
 * completion (or error) broadcasts, every [stepMillis] of device time.
 */
class StandInDfu(private val stepMillis: Long = 100) {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = Handler(Looper.getMainLooper())

    /** The address and the firmware file of the update being served. */
    var address: String? = null
        private set
    var firmware: File? = null
        private set

    /**
     * Serves the update the app started, if any: progress in steps of 20 %, then completion, or an
     * error once progress reaches [failAt]. Returns false when no DFU service start is waiting.
     */
    fun serveStartedUpdate(failAt: Int? = null): Boolean {
        val start = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className?.endsWith("DfuService") == true } ?: return false
        address = start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS)
        firmware = start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)?.let(::File)
        if (firmware?.isFile != true) {
            handler.post { error(DfuBaseService.ERROR_FILE_NOT_FOUND) }
            return true
        }
        (0..5).forEach { step ->
            handler.postDelayed({
                val percent = step * 20
                when {
                    failAt != null && percent >= failAt -> if (percent - 20 < failAt) error(DfuBaseService.ERROR_DEVICE_DISCONNECTED)
                    percent == 100 -> progress(DfuBaseService.PROGRESS_COMPLETED)
                    else -> progress(percent)
                }
            }, step * stepMillis)
        }
        return true
    }

    private fun progress(value: Int) = send(
        Intent(DfuBaseService.BROADCAST_PROGRESS)
            .putExtra(DfuBaseService.EXTRA_DATA, value)
            .putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1)
            .putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1)
    )

    private fun error(code: Int) = send(
        Intent(DfuBaseService.BROADCAST_ERROR)
            .putExtra(DfuBaseService.EXTRA_DATA, code)
            .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER)
    )

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address))
    }
}
