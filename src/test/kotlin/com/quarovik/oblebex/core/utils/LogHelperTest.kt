/*
 * Checks that lines logged through LogHelper, and what flashLog adds, land in the file feedback
 * would upload: the last of the sorted paths in cacheDir/log. CoreModule.application, Kotpref and
 * ANDROID_ID are all set before the first logging call. An older file is planted first, so the
 * sorted pick has two candidates to choose between.
 */
package com.quarovik.oblebex.core.utils

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ext.flashLog
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogHelperTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `logged lines reach the newest file under cacheDir log that feedback uploads`() {
        CoreModule.application = app
        Kotpref.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c")
        // An older day's file, which feedback must not pick.
        File(app.cacheDir, "log").mkdirs()
        File(app.cacheDir, "log/oblebex_20000101.log").writeText("old\n")

        LogHelper.logd("Scan", "found T2")
        // The exception's message is checked below as well, so loge is expected to write the
        // throwable and not only the text.
        LogHelper.loge("Dfu", "write failed", IllegalStateException("gatt 133"))
        flashLog("Feedback")

        // Feedback sorts the folder's paths and uploads the last one.
        val newest = File(app.cacheDir, "log").listFiles()!!.map { it.absolutePath }.sorted().last()
        val text = File(newest).readText()
        // The checked line format is the level letter, a slash, the tag, a colon and then the
        // message.
        assertTrue(text, text.contains("D/Scan: found T2"))
        assertTrue(text, text.contains("E/Dfu: write failed") && text.contains("gatt 133"))
        assertTrue(text, text.contains("App Version Name"))
    }
}
