package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A course's result: its figures shown and the ride kept as a sport record with its picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursesResultActivityTest {
    @Test
    fun showsTheFiguresAndKeepsTheSportRecord() {
        val app = RuntimeEnvironment.getApplication()
        CoreModule.application = app
        Kotpref.init(app)
        CourseStartModel.courseModel = CourseModel("Sprint", 1, arrayListOf(CourseContent(4, 80.0, 80.0)))
            .apply { totalTimes = 4; startCourseTime = 1_700_000_000_000L; trainingNP = 120.0; trainingIF = 0.8; trainingTss = 1.0 }
        val intent = Intent(app, CoursesResultActivity::class.java)
            .putExtra("duration", 3725)
            .putExtra("result", CourseResult(3725, 120, 88, 0, 0, null))

        val activity = Robolectric.buildActivity(CoursesResultActivity::class.java, intent).setup().get()
        assertEquals(
            listOf("Sprint", "01:02:05", "120", "88", "120", "0.80"),
            listOf(R.id.tv_name, R.id.tv_duration, R.id.tv_power, R.id.tv_cdc, R.id.tv_np, R.id.tv_if).map { activity.findViewById<TextView>(it).text.toString() }
        )

        val records = runBlocking {
            var found = emptyList<SportRecordRepository.SportRecord>()
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                found = SportRecordRepository.fetchRecords()
                if (found.isNotEmpty()) return@runBlocking found
                Thread.sleep(10)
            }
            found
        }
        assertEquals(listOf(Triple(120, 3725L, 1_700_000_000_000L)), records.map { Triple(it.avgPower, it.sportTimeSeconds, it.recordTimeMillis) })
        assertTrue(File(records.single().recordImgPath).length() > 0)
    }
}
