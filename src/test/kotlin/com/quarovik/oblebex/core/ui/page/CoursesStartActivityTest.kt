package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.ui.page.devices.app
import com.quarovik.oblebex.core.ui.page.devices.connectAs
import com.quarovik.oblebex.core.ui.page.devices.disconnect
import com.quarovik.oblebex.core.ui.page.devices.nextStarted
import com.quarovik.oblebex.core.ui.page.devices.text
import com.quarovik.oblebex.core.utils.course.FileStorage
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInT1Trainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A course run on the trainer: each step's target written, the progress shown, the course ended and its result opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursesStartActivityTest {
    private val trainer = StandInT1Trainer("T1 0009").connectAs(DeviceTypeInfo(ObleBexDevice.T1))

    @After
    fun tearDown() = disconnect()

    @Test
    fun runsTheCourseOnTheTrainerAndOpensItsResult() {
        FileStorage().writerForPower(app, 200)
        // two steps of 2 s, at 50 % and 100 % of the FTP of 200 W
        CourseStartModel.courseModel = CourseModel("Sprint", 1, arrayListOf(CourseContent(2, 50.0, 50.0), CourseContent(2, 100.0, 100.0)))
            .apply { totalTimes = 4; minPower = 45.0; maxPower = 125.0 }
        val activity = Robolectric.buildActivity(CoursesStartActivity::class.java).setup().get()

        // the first target is sent at once; while the rider stands still the course waits
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 100 })
        StandInBle.idle(1500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_abnormal_power).visibility)
        assertEquals("00:04", activity.text(R.id.tv_remain_time))

        trainer.speedKmh = 30.0
        trainer.cadence = 90
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 200 })
        assertTrue(StandInBle.idleUntil { activity.text(R.id.value_target) == "200W" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_abnormal_power).visibility)

        // at the end the result opens with the ride's figures, and the trainer is left flat and free
        val result = nextStarted(activity)
        assertTrue(StandInBle.idleUntil { trainer.targetPower == 0 && trainer.grade == 0 && trainer.mode == StandInT1Trainer.Mode.SIMULATION })
        assertEquals(CoursesResultActivity::class.java.name, result.component!!.className)
        val figures = result.getParcelableExtra("result", CourseResult::class.java)!!
        assertEquals(4, figures.executeTimes)
        // averaged over the ridden seconds, the first of which may precede the trainer's first reports
        assertTrue("${figures.averagePower} W, ${figures.averageCdc} rpm", figures.averagePower in 100..200 && figures.averageCdc in 45..90)
        assertTrue(activity.isFinishing)
    }
}
