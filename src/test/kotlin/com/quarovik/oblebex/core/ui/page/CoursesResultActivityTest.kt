/*
 * Seeds one older sport record and a finished "Sprint" course in CourseStartModel, writes a small
 * JPEG summary into the cache, then opens CoursesResultActivity with the ride's duration and
 * CourseResult as extras. The activity's views are checked first, then the records the repository
 * holds, then the album save through Robolectric's shadow content resolver, and last the Compose
 * records list built from the same repository. The order matters: the album save finishes the
 * activity, and the list is read only after the new record has been stored.
 */
package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.ui.page.devices.appReady
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.sport.records.SportRecordsScreenRoute
import com.quarovik.oblebex.stubs.devices.StandInBle
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A course's result: its figures shown, the ride kept as a sport record listed in Settings, and its image saved to the album. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursesResultActivityTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheFiguresKeepsTheSportRecordAndSavesToTheAlbum() {
        val app = appReady()
        // The older record, at 180 W, lets the list below prove that the new ride is placed before
        // it.
        runBlocking { SportRecordRepository.saveRecord(SportRecordRepository.SportRecord(180, 1800L, null, "/records/first.png")) }
        // CourseStartModel is static state the activity reads; startCourseTime becomes the
        // record's recordTimeMillis, and together with the course name it forms the summary file's
        // name below.
        CourseStartModel.courseModel = CourseModel("Sprint", 1, arrayListOf(CourseContent(4, 80.0, 80.0)))
            .apply { totalTimes = 4; startCourseTime = 1_700_000_000_000L; trainingNP = 120.0; trainingIF = 0.8; trainingTss = 1.0 }
        // the run's summary picture, as CoursesStartActivity leaves it in the cache
        val summary = File(app.cacheDir, "Sprint1700000000000").apply {
            outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val intent = Intent(app, CoursesResultActivity::class.java)
            .putExtra("filePath", summary.path)
            .putExtra("duration", 3725)
            .putExtra("result", CourseResult(3725, 120, 88, 0, 0, null))

        val activity = Robolectric.buildActivity(CoursesResultActivity::class.java, intent).setup().get()
        // 3725 s is 1 h 2 min 5 s, shown as "01:02:05"; power 120 and cadence 88 come from the
        // CourseResult, NP from trainingNP 120.0 without decimals, and IF 0.8 with two decimals as
        // "0.80".
        assertEquals(
            listOf("Sprint", "01:02:05", "120", "88", "120", "0.80"),
            listOf(R.id.tv_name, R.id.tv_duration, R.id.tv_power, R.id.tv_cdc, R.id.tv_np, R.id.tv_if).map { activity.findViewById<TextView>(it).text.toString() }
        )
        // a trainer without left/right balance: that column is hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_balance).visibility)

        var records = emptyList<SportRecordRepository.SportRecord>()
        // fetchRecords is polled until it returns both the seeded record and the new one, and the
        // newest comes first.
        assertTrue(StandInBle.idleUntil { runBlocking { SportRecordRepository.fetchRecords() }.also { records = it }.size == 2 })
        val record = records.first()
        // avgPower comes from the result's 120, the seconds from the 3725 duration, and the time
        // from startCourseTime.
        assertEquals(Triple(120, 3725L, 1_700_000_000_000L), Triple(record.avgPower, record.sportTimeSeconds, record.recordTimeMillis))
        assertTrue(File(record.recordImgPath).length() > 0)

        // saved to the album: a PNG under Pictures, then the summary picture is dropped and the screen closes
        val album = ByteArrayOutputStream()
        // The shadow resolver's first insert yields the images URI ending in /1, so bytes the
        // activity writes there land in album.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), album)
        activity.findViewById<View>(R.id.tv_save_album).performClick()
        StandInBle.idle(100)
        // single() also asserts that the save made exactly one insert.
        val saved: ContentValues = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("Sprint"))
        assertTrue(BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size()).width > 0)
        assertFalse(summary.exists())
        assertTrue(activity.isFinishing)

        // Settings → ride records lists it first, and a tap opens its picture
        val opened = mutableListOf<String>()
        rule.setContent { ObleBexTheme { SportRecordsScreenRoute(onBackClick = {}, onSportRecordItemClick = { opened += it }) } }
        // The list loads records asynchronously; the wait ends once the new ride's "120W" is
        // drawn, or fails after 10 s.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("120W").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("01:02:05").assertExists()
        // Every text containing "W" is collected from the unmerged tree, so the two power labels
        // must be the only such texts for this equality to hold.
        val powers = rule.onAllNodesWithText("W", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
        assertEquals(listOf("120W", "180W"), powers.map { it.config[SemanticsProperties.Text].single().text })
        rule.onNodeWithText("120W").performClick()
        assertEquals(listOf(record.recordImgPath), opened)
    }
}
