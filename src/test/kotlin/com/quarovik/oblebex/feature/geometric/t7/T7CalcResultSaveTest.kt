/*
 * Renders T7CalcResultScreen in a ComponentActivity and taps "Save to album", whose callback hands
 * the snapshot to saveToAlbum with a fixed file name. Robolectric's content resolver shadow routes
 * the written bytes into an in-memory stream and records the insert. The test waits for bytes to
 * arrive, then checks the MediaStore row's name, MIME type and relative path.
 */
package com.quarovik.oblebex.feature.geometric.t7

import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.core.ui.composition.MockSharedElementScope
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.geometric.saveToAlbum
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class T7CalcResultSaveTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun `save to album renders the result card and writes it as a PNG under Pictures`() {
        val activity = rule.activity
        val resolver = shadowOf(activity.contentResolver)
        // Receives what saveToAlbum writes to the new image; a non-empty stream is the sign that
        // the save finished.
        val png = ByteArrayOutputStream()
        // The first insert of this resolver gets row 1.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), png)
        // The state is fixed and no view model is involved, so the card shows exactly these
        // parameters and results.
        val uiState = T7GeometricCalcUiState(
            isCalculating = false,
            params = T7GeometricCalcParam(204, 687, 436, 625, 80, -7),
            result = T7GeometricCalcResult(151, 77, 32, 81),
        )
        rule.setContent {
            ObleBexTheme {
                MockSharedElementScope {
                    T7CalcResultScreen(
                        uiState = uiState,
                        onSaveSnapshot = { saveToAlbum("T7_ParamReport1.png", activity, it) },
                        onPopBackStack = {},
                    )
                }
            }
        }

        rule.onNodeWithText("Save to album").performClick()
        // The snapshot waits for a frame of the Choreographer, which runs as Robolectric's clock moves on.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); png.size() > 0 }

        // single() also requires that exactly one image row was inserted.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("T7_ParamReport1.png", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/Oblebex", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
    }
}
