/*
 * Drives CreateCoursesActivity through its views and dialogs and reads back what FileStorage keeps
 * as the rider's own courses. A new course starts with three five-minute steps at 60, 70 and 80 %;
 * the tests add, resize or delete steps, save, and compare the stored seconds and powers. Editing
 * is reached by passing a stored course's timestamp millis as the "courseName" extra, and saving
 * then replaces that course rather than adding another. tapAt sends real touch events to a SeekBar
 * so the activity's own listeners handle them.
 */
package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.page.devices.appReady
import com.quarovik.oblebex.core.ui.page.devices.click
import com.quarovik.oblebex.core.ui.page.devices.dialogShowing
import com.quarovik.oblebex.core.ui.page.devices.fillDialog
import com.quarovik.oblebex.core.utils.course.FileStorage
import com.quarovik.oblebex.stubs.devices.StandInBle
import java.sql.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Creating a course step by step, saved among the rider's own courses, then edited in place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCoursesActivityTest {
    /**
     * appReady runs once per test instance, before any activity is built.
     */
    private val app = appReady()

    @Test
    fun buildsACourseStepByStepAndEditsItInPlace() {
        val create = Robolectric.buildActivity(CreateCoursesActivity::class.java).setup().get()
        StandInBle.idle(600)

        // a fourth step, 4 min 30 s long, ramping down from 90 % to its default 60 %
        create.click(R.id.img_add)
        create.click(R.id.tv_time_minute)
        dialogShowing().apply {
            // The wheels at 4 and 30 give 4 × 60 + 30 = 270 s, the fourth step's time checked
            // below.
            findViewById<WheelView>(R.id.wheel_min).currentItem = 4
            findViewById<WheelView>(R.id.wheel_sec).currentItem = 30
            findViewById<View>(R.id.tv_complete).performClick()
        }
        create.click(R.id.tv_left_power)
        fillDialog("90")
        // The summary dialog has one row per step: the three default steps plus the added one.
        create.click(R.id.tv_summary)
        assertEquals(4, dialogShowing().findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)

        // a name of one letter is refused
        create.findViewById<EditText>(R.id.edt_name).setText("H")
        // The one-letter name is rejected, so the activity stays open.
        create.click(R.id.tv_save)
        assertFalse(create.isFinishing)
        create.findViewById<EditText>(R.id.edt_name).setText("Hill repeats")
        create.click(R.id.tv_save)
        assertTrue(create.isFinishing)

        // single() also proves that the refused save stored nothing.
        val saved = FileStorage().readForOwnerCourses(app)!!.course.single()
        assertEquals("Hill repeats", saved.name)
        assertEquals(
            listOf(Triple(300, 60.0, 60.0), Triple(300, 70.0, 70.0), Triple(300, 80.0, 80.0), Triple(270, 90.0, 60.0)),
            saved.courseItems.map { Triple(it.times, it.leftPower, it.rightPower) }
        )
        // The total is 3 × 300 + 270 = 1170 s; min and max are the lowest and highest step powers,
        // 60 and 90.
        assertEquals(listOf(1170, 60.0, 90.0), listOf(saved.totalTimes, saved.minPower, saved.maxPower))

        // opened again for editing, renamed and saved: the one stored course changes
        val edit = Intent(app, CreateCoursesActivity::class.java).putExtra("courseName", saved.timestamp!!.time)
        val reopened = Robolectric.buildActivity(CreateCoursesActivity::class.java, edit).setup().get()
        StandInBle.idle(600)
        val name = reopened.findViewById<EditText>(R.id.edt_name)
        assertEquals("Hill repeats", name.text.toString())
        name.setText("Hill repeats 2")
        reopened.findViewById<View>(R.id.tv_save).performClick()
        // Still one course with its four steps, now under the new name: the edit replaced the
        // stored course.
        assertEquals(listOf("Hill repeats 2" to 4), FileStorage().readForOwnerCourses(app)!!.course.map { it.name to it.courseItems.size })
    }

    @Test
    fun aStepKeepsAMinuteWhenItsMinuteBarIsDraggedToZeroAfterAnotherStepsSecondsChanged() {
        val create = Robolectric.buildActivity(CreateCoursesActivity::class.java).setup().get()
        StandInBle.idle(600)

        // 30 s more on the first step, then the second step's minutes taken down to 0
        create.findViewById<SeekBar>(R.id.seekbar_second).tapAt(30)
        // Moves the editor to the second step, whose minute bar is then dragged to zero.
        create.click(R.id.img_arrow_right)
        create.findViewById<SeekBar>(R.id.seekbar_minute).tapAt(0)
        create.click(R.id.tv_save)

        // First step 300 + 30 = 330 s; the second keeps 60 s instead of dropping to 0; the third
        // stays at 300 s.
        assertEquals(listOf(330, 60, 300), FileStorage().readForOwnerCourses(app)!!.course.single().courseItems.map { it.times })
    }

    @Test
    fun deleteLeavesTheOnlyStepOfAStoredCourse() {
        // Stored with a timestamp of 1_700_000_000_000 ms, so the intent below can reopen it by
        // the same millis.
        FileStorage().saveOwnerCourses(app, CourseModel("Flat", 0, arrayListOf(CourseContent(600, 70.0, 70.0)))
            .apply { totalTimes = 600; minPower = 70.0; maxPower = 70.0; timestamp = Timestamp(1_700_000_000_000) })
        val edit = Intent(app, CreateCoursesActivity::class.java).putExtra("courseName", 1_700_000_000_000L)
        val create = Robolectric.buildActivity(CreateCoursesActivity::class.java, edit).setup().get()
        StandInBle.idle(600)

        // With only one step, delete must leave it in place, so the stored course keeps its 600 s
        // step.
        create.click(R.id.img_delete)
        create.click(R.id.tv_save)

        assertEquals(listOf(600), FileStorage().readForOwnerCourses(app)!!.course.single().courseItems.map { it.times })
    }

    /** A finger's tap on the bar where it reads [progress]. */
    private fun SeekBar.tapAt(progress: Int) {
        // Maps progress linearly onto the track between the paddings; for example, a progress of
        // half of max lands in the middle of the track.
        val x = paddingLeft + (width - paddingLeft - paddingRight) * progress / max.toFloat()
        val now = SystemClock.uptimeMillis()
        // A down followed by an up at the same point is how the bar sees a tap; each event is
        // recycled after dispatch.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(now, now, action, x, height / 2f, 0).also { dispatchTouchEvent(it) }.recycle()
        }
        // Lets the activity's handlers run before the test's next step.
        StandInBle.idle(100)
    }
}
