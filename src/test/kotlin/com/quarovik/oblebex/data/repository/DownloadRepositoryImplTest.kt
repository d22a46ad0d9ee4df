/*
 * Downloads firmware through DownloadRepositoryImpl, whose flow emits Downloading states with
 * progress and totalBytes and ends with DownloadFinished. On failure it emits DownloadFailed and
 * then throws. Each offer comes from DeviceRepositoryImpl on the same rule, so its URL points at
 * the running server. The written file is compared byte for byte with the one the server holds.
 */
package com.quarovik.oblebex.data.repository

import android.app.Application
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import com.quarovik.oblebex.domain.model.DownloadState
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** Firmware download through the download client (DownloadInterceptor's progress), from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadRepositoryImplTest {
    @get:Rule
    val net = StandInNetwork()

    private val repository by lazy { DownloadRepositoryImpl(net.downloadApi) }
    /**
     * Each test instance makes its own temp directory, so no download finds a file left by another
     * test.
     */
    private val target = File(Files.createTempDirectory("download").toFile(), "dfu_T1")

    @Test
    fun `the offered firmware is written to the file with progress up to its size`() = runBlocking {
        val offer = DeviceRepositoryImpl(net.deviceApi).checkUpgrade("T1", "HW1", "1.0.0", "1.0")
            .getValue(CheckUpgradeResult.TYPE_DFU)

        // toList collects until the flow completes, so the last element is the final state.
        val states = repository.download(offer.url, target).toList()

        assertEquals(DownloadState.DownloadFinished, states.last())
        val progress = states.filterIsInstance<DownloadState.Downloading>()
        // Every progress state carries the offer's fileSize as its total, and the last progress is
        // exactly 1.0f.
        assertTrue(progress.all { it.totalBytes == offer.fileSize })
        assertEquals(1.0f, progress.last().progress)
        val served = net.server.filesDir().resolve("firmware/T1/T1_dfu_1.6.0.zip").toFile().readBytes()
        assertArrayEquals(served, target.readBytes())
    }

    @Test
    fun `a collector that takes its states slowly still gets DownloadFinished`() = runBlocking {
        val offer = DeviceRepositoryImpl(net.deviceApi).checkUpgrade("T1", "HW1", "1.0.0", "1.0")
            .getValue(CheckUpgradeResult.TYPE_DFU)
        val states = mutableListOf<DownloadState>()

        // With buffer(1) and a 1 s delay on the first item, the producer runs ahead and has to
        // suspend; the test checks that the final state still arrives.
        repository.download(offer.url, target).buffer(1).collect {
            if (states.isEmpty()) delay(1000)
            states += it
        }

        assertEquals(DownloadState.DownloadFinished, states.last())
    }

    @Test
    fun `a failed download emits DownloadFailed, then ends the flow with its cause`() = runBlocking {
        val states = mutableListOf<DownloadState>()

        val error = runCatching {
            // toList(states) adds each state to the given list as it comes, so states keeps what
            // was emitted before the flow threw.
            repository.download(net.server.baseUrl() + "files/firmware/T1/none.zip", target).toList(states)
        }.exceptionOrNull()

        // A missing file gives a 404, which is both the exception the flow throws and the
        // throwable inside DownloadFailed.
        assertEquals(404, (error as HttpException).code())
        val failed = states.last() as DownloadState.DownloadFailed
        assertEquals(404, (failed.throwable as HttpException).code())
    }
}
