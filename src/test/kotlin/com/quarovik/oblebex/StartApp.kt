package com.quarovik.oblebex

import android.graphics.Bitmap
import android.provider.Settings
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.quarovik.oblebex.data.StandInNetwork
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire runs it only when named):
 *
 *     mvn -B -Dkotlin.compiler.daemon=false test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Robolectric is the host: it creates MainApplication and launches MainActivity, with the stand-in
 * server of stubs/server running (its base URL handed to the program as oblebex.baseUrl). It prints
 * the texts on screen, agrees to the privacy policy, prints the Home screen's texts, and saves a
 * PNG of each screen under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // The host's part: a device has an Android ID (Home logs it), Robolectric's has none.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Agree")
            show("Splash: privacy consent", "1-splash.png") { rule.onNode(isDialog()).captureToImage() }
            rule.onNodeWithText("Agree").performClick()
            waitForText("Smart trainers")
            show("Home", "2-home.png") { rule.onRoot().captureToImage() }
        }
    }

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun show(screen: String, png: String, capture: () -> androidx.compose.ui.graphics.ImageBitmap) {
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .sortedWith(compareBy<SemanticsNode>({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        val file = File("target/start", png).absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { capture().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $screen (${file.path})")
        texts.forEach { println("  $it") }
    }
}
