package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.page.devices.appReady
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.fillDialog
import com.quarovik.oblebex.core.ui.page.devices.started
import com.quarovik.oblebex.core.utils.course.CourseHomeManager
import com.quarovik.oblebex.core.utils.course.FileStorage
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import java.sql.Timestamp
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The courses tab: FTP set in the train info dialog, official and own course lists, course detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainCoursesTest {
    /**
     * Taken from appReady when each test instance is made; the same Application serves as the
     * Context for every FileStorage call and for finding the latest popup window.
     */
    private val app = appReady()

    /**
     * Runs disconnect after each test, whether the test passed or failed.
     */
    @After
    fun tearDown() = disconnect()

    /**
     * Turns the label's CharSequence into a String so assertEquals can match it against string
     * literals; a Spanned text would never equal a String.
     */
    private fun TextView.shown() = text.toString()

    @Test
    fun theFtpOfTheTrainInfoIsStoredAndSetsAnOfficialCoursesTargets() {
        // The expected labels such as "150W" and "01:40:00" are English-formatted, so the default
        // locale is fixed before any screen is built.
        Locale.setDefault(Locale.ENGLISH)
        val trainer = StandInT1Trainer("T1 0008").connectAs(DeviceTypeInfo(ObleBexDevice.T1))
        // the home screen builds the official courses
        CourseHomeManager.saveOfficialCourses(app)
        // The home screen is opened only after the official courses can be read back from storage;
        // the assert fails the test if they never appear.
        assertTrue(StandInBle.idleUntil { FileStorage().readForOfficialCourses(app) != null })

        val home = Robolectric.buildActivity(TrainHomeActivity::class.java).setup().get()
        // Index 1 of the pager is the tab whose FTP label and course list are used below; the 100
        // ms idle lets it settle before reading.
        home.findViewById<ViewPager2>(R.id.vp_train).currentItem = 1
        StandInBle.idle(100)
        val ftp = home.findViewById<TextView>(R.id.tv_ftp)
        // 150W is what the label shows before any FTP has been entered in this test.
        assertEquals("150W", ftp.shown())

        ftp.performClick()
        // An FTP of 40 leaves the input dialog showing, so it is not accepted; 200 is then entered
        // and must reach both storage and the label.
        assertTrue(fillDialog("40", R.id.input, R.id.tv_confirm).isShowing)
        fillDialog("200", R.id.input, R.id.tv_confirm)
        assertEquals(200, FileStorage().readForPower(app))
        assertEquals("200W", ftp.shown())

        // the list holds the six official courses; the first one's detail can be started, not edited
        val list = home.findViewById<RecyclerView>(R.id.rv_courses)
        // The adapter count is polled because the list fills after the tab opens; exactly six
        // official courses are expected.
        assertTrue(StandInBle.idleUntil { list.adapter?.itemCount == 6 })
        list.getChildAt(0).performClick()
        StandInBle.idle(100)
        // The row click opens the course detail as a dialog, reached through ShadowDialog's latest
        // dialog.
        val detail = ShadowDialog.getLatestDialog()
        assertEquals("Basic Zone 2 - 1", detail.findViewById<TextView>(R.id.tv_course_name).shown())
        assertEquals("01:40:00", detail.findViewById<TextView>(R.id.tv_time).shown())
        // For an official course the edit action is GONE, not merely hidden, so it takes no layout
        // space.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_edit_course).visibility)

        // touching the chart a quarter in tells that moment's target in watts: 65 % of 200 W
        val chart = detail.findViewById<View>(R.id.course_detail_view)
        // A single synthetic ACTION_DOWN at x = width / 4, with downTime and metaState 0, is
        // enough to raise the tooltip; no move or up event follows.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, chart.width / 4f, 10f, 0))
        // The tooltip is a PopupWindow; the !! fails the test with a NullPointerException if none
        // was shown.
        val tip = shadowOf(app).latestPopupWindow!!
        assertEquals("130W", tip.contentView.findViewById<TextView>(R.id.tv_ftp).shown())

        detail.findViewById<View>(R.id.tv_start).performClick()
        // Pressing start must launch CoursesStartActivity from the home activity.
        started(home, CoursesStartActivity::class.java)
        // The trainer receiving 130 W ties the stored FTP of 200 W through the course's target to
        // the ERG power actually sent.
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 130 })
    }

    @Test
    fun ownCoursesAreListedNewestFirstAndEditedOrDeletedFromTheDetail() {
        // The timestamps are epoch milliseconds 100 000 apart, that is 100 s; Older is saved
        // first, so a newest-first list cannot come from insertion order.
        listOf("Older" to 1_700_000_000_000L, "Newer" to 1_700_000_100_000L).forEach { (name, time) ->
            FileStorage().saveOwnerCourses(app, CourseModel(name, 0, arrayListOf(CourseContent(60, 70.0, 70.0)))
                .apply { totalTimes = 60; minPower = 70.0; maxPower = 70.0; timestamp = Timestamp(time) })
        }
        val home = Robolectric.buildActivity(TrainHomeActivity::class.java).setup().get()
        home.findViewById<ViewPager2>(R.id.vp_train).currentItem = 1
        StandInBle.idle(100)
        home.findViewById<View>(R.id.tv_my_courses).performClick()
        val mine = started(home, MyCoursesActivity::class.java).get()
        val list = mine.findViewById<RecyclerView>(R.id.rv_courses)
        // childCount counts laid-out rows, so waiting on it ensures both rows are bound before
        // their names are read.
        assertTrue(StandInBle.idleUntil { list.childCount == 2 })
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_course_name).shown() }
        // Newer, with the larger timestamp, must be row 0.
        assertEquals(listOf("Newer", "Older"), names)

        list.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_edit_course).performClick()
        // nextStartedActivity takes the edit intent off the shadow's queue, so the last check of
        // this test sees only the create intent.
        val edit = shadowOf(mine).nextStartedActivity
        assertEquals(CreateCoursesActivity::class.java.name, edit.component!!.className)
        // The extra named courseName carries the course's timestamp in milliseconds, not its name;
        // -1 is the fallback when the extra is missing.
        assertEquals(1_700_000_100_000L, edit.getLongExtra("courseName", -1))

        // Row 1 is Older here, so deleting it must leave only Newer in storage, which is checked
        // before the list is waited on.
        list.getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        assertEquals(listOf("Newer"), FileStorage().readForOwnerCourses(app)!!.course.map { it.name })
        // The list shrinks to one item only after idling, so the adapter count is polled.
        assertTrue(StandInBle.idleUntil { list.adapter?.itemCount == 1 })

        // with no course left the empty view offers to create one
        list.getChildAt(0).performClick()
        // Deleting the last remaining course leaves storage and the list empty.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(StandInBle.idleUntil { mine.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE })
        mine.findViewById<View>(R.id.tv_create_now).performClick()
        assertEquals(CreateCoursesActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
