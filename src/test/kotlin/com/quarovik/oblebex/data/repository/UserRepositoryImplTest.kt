package com.quarovik.oblebex.data.repository

import android.app.Application
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.domain.model.BusinessException
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Feedback upload (text, contact, device type and the log file) and the feedback-box text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryImplTest {
    @get:Rule
    val net = StandInNetwork()

    private val repository by lazy { UserRepositoryImpl(net.userApi) }
    /**
     * Each test instance writes its own log file in a fresh temp directory, and it is the one file
     * uploaded.
     */
    private val log = File(Files.createTempDirectory("log").toFile(), "oblebex_20250101.log")
        .apply { writeText("D/Scan: found T2\n") }

    @Test
    fun `feedback reaches the server with its fields and the log file`() = runBlocking {
        repository.sendFeedback("a1b2c3", "T7 does not connect", "13800000000", "T7", log.path)

        val saved = net.server.feedback().single()
        assertEquals(
            listOf("a1b2c3", "T7 does not connect", "13800000000", "T7"),
            listOf("id", "remark", "tel", "type").map { saved[it] }
        )
        // The stored file is found by joining the folder with the single file name, and its text
        // must equal the log that was sent.
        val file = File(saved["folder"] as String, (saved["files"] as List<*>).single() as String)
        assertEquals(log.readText(), file.readText())
    }

    @Test
    fun `feedback past the server's daily limit throws BusinessException with CODE_FEEDBACK_MAX`() {
        val e = runCatching {
            // Of six sends, the first five are stored, and the sixth throws, which also ends the
            // repeat.
            runBlocking { repeat(6) { repository.sendFeedback("a1b2c3", "again", "", "T7", log.path) } }
        }.exceptionOrNull()

        assertEquals(BusinessException.CODE_FEEDBACK_MAX, (e as BusinessException).code)
        assertEquals(5, net.server.feedback().size)
    }

    @Test
    fun `the feedback-box text is fetched`() = runBlocking {
        // The text is returned as a raw string, so the check looks for a JSON fragment inside it.
        assertTrue(repository.fetchFeedbackContent().contains("\"weChat\":\"oblebex_service\""))
    }
}
