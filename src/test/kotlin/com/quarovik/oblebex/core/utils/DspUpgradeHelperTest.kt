package com.quarovik.oblebex.core.utils

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DspUpgradeHelperTest {

    private val events = mutableListOf<String>()
    private val callBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() { events += "start" }
        override fun onProcessUpdate(progress: Int) { events += "progress $progress" }
        override fun onComplete() { events += "complete" }
        override fun onError(error: String) { events += "error $error" }
        override fun onRestart() { events += "restart" }
    }

    private val header = ByteArray(22) { (0x10 + it).toByte() }
    private val block = byteArrayOf(0x02, 0x00, 0xAA.toByte(), 0xBB.toByte(), 0xCC.toByte(), 0xDD.toByte(), 1, 2, 3, 4)

    /** The motor firmware file: a first and a last line that are not data, hex bytes between. */
    private fun firmwareFile(): File = File(RuntimeEnvironment.getApplication().filesDir, "motor.hex").apply {
        fun hex(bytes: ByteArray) = bytes.joinToString(" ") { "%02x".format(it) }
        writeText("motor app v1.2\n${hex(header)}\n${hex(block)}\n00 00\nend\n")
    }

    /** A reply of the motor: command, seq, code and crc, each two bytes low first. */
    private fun reply(command: Int, seq: Int, code: Int = 0, crc: Int = 0) =
        DspUpgradeHelper.parseDSPOTAInfo(
            listOf(command, seq, code, crc).flatMap { listOf((it and 0xFF).toByte(), (it shr 8).toByte()) }.toByteArray()
        )

    private fun crc(bytes: ByteArray) = bytes.sumOf { it.toInt() and 0xFF } and 0xFFFF

    @Test
    fun `a motor firmware file is sent header, block and end mark, then OTA exits`() {
        DspUpgradeHelper.startUpgrade(firmwareFile().path, callBack)
        assertTrue(DspUpgradeHelper.isUpgradeRunning)

        reply(0, 0) // registered: enter OTA
        reply(0, 1) // in OTA: download boot
        reply(1, 2) // boot loaded: the 22 byte file header goes out
        reply(2, 3, crc = crc(header))
        reply(2, 4, crc = crc(block))
        reply(2, 5) // end mark 00 00: exit OTA
        reply(3, 6)

        assertEquals(
            listOf("start", "progress 0", "progress 64", "progress 94", "progress 100", "complete"),
            events
        )
        assertFalse(DspUpgradeHelper.isUpgradeRunning)
    }

    @Test
    fun `a missing file fails at once, a wrong crc reloads it from boot until the retries run out`() {
        val missing = File(RuntimeEnvironment.getApplication().filesDir, "none.hex").path
        DspUpgradeHelper.startUpgrade(missing, callBack)
        assertEquals(listOf("error File does not exist, $missing"), events)
        assertFalse(DspUpgradeHelper.isUpgradeRunning)

        events.clear()
        DspUpgradeHelper.startUpgrade(firmwareFile().path, callBack)
        reply(0, 0)
        reply(0, 1)
        reply(1, 2)
        // Three times the header's crc is wrong: each time the file is read again and boot resent.
        for (seq in listOf(3, 5, 7)) {
            reply(2, seq, crc = crc(header) + 1)
            reply(1, seq + 1)
        }
        reply(2, 9, crc = crc(header))
        assertEquals("progress 64", events.last())

        reply(2, 10, crc = crc(block) + 1) // a fourth wrong crc: OTA exits as failed
        reply(3, 11)
        assertEquals("error dps upgrade fail, exit ota succeed", events.last())
        assertFalse(DspUpgradeHelper.isUpgradeRunning)
    }
}
