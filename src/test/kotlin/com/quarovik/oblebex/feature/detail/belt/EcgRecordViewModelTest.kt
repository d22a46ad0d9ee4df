package com.quarovik.oblebex.feature.detail.belt

import android.app.Application
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.BleDeviceManagerRepository
import com.quarovik.oblebex.ble.nordic.utils.EcgDataParserImpl
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInHeartBelt
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** H2 ECG recording: start streams the belt's frames into a file and the waveform, stop finishes it, leaving clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EcgRecordViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `a recording collects frames until stopped, then is kept as finished until cleared`() {
        val belt = StandInHeartBelt("OBLEBEX H2 0007", "C0:11:22:33:44:07")
        val manager = BleDeviceManagerRepository(app).getOrCreate(BleDeviceType.H2)
        StandInBle.run { manager.connect(belt.device).getOrThrow() }
        val model = EcgRecordViewModel(app, manager, EcgDataParserImpl())
        // Collects uiState so its value keeps updating while the looper is idled in the waits
        // below.
        model.uiState.launchIn(CoroutineScope(Dispatchers.Main))
        // A non-zero heart rate shows the belt is streaming before recording starts.
        assertTrue(StandInBle.idleUntil { model.uiState.value.heartRate > 0 })

        model.startRecord()
        // the shown file size follows the frames (the screen is refreshed at most every 16 ms)
        assertTrue(StandInBle.idleUntil { ((model.uiState.value.recordState as? RecordState.Recording)?.recordInfo?.fileBytes ?: 0) >= 38 * 50 })
        // Once at least 50 frames of 38 bytes are counted, the waveform must hold at least 50
        // points.
        assertTrue(model.uiState.value.ecgData!!.size() >= 50)

        model.stopRecord()
        assertTrue(StandInBle.idleUntil { model.uiState.value.recordState is RecordState.Finished })
        val finished = (model.uiState.value.recordState as RecordState.Finished).recordInfo
        val file = File(finished.filePath)
        // Recordings go into the "ecg" folder under the app's files directory.
        assertEquals(File(app.filesDir, "ecg"), file.parentFile)
        // every frame went to the file and became one waveform point
        assertEquals(file.length(), 38L * finished.ecgData.size())
        assertEquals(listOf(0xA5, 0x5A, 0xF1), file.readBytes().take(3).map { it.toInt() and 0xFF })
        // Takes a count of the belt's writes, then idles half a second. An unchanged count means
        // stopping sent nothing more after its last command.
        val writesAfterStop = belt.writes.size
        StandInBle.idle(500)
        assertEquals(writesAfterStop, belt.writes.size)
        assertEquals(listOf(0xA5, 0x5A, 0x00), belt.writes.last().map { it.toInt() and 0xFF })

        // stopAndClear drops the finished recording, which brings the state back to Idle.
        model.stopAndClear()
        assertTrue(StandInBle.idleUntil { model.uiState.value.recordState == RecordState.Idle })
    }
}
