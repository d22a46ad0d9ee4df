package com.quarovik.oblebex.core.ui.page

import android.app.Application
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.release
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.viewmodel.DeviceLink
import com.quarovik.oblebex.core.viewmodel.hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A course run on a trainer: each step's target power written, the course ended and its result opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursesStartActivityTest {
    private val link = DeviceLink("T2 0004", ObleBexDevice.T2)

    @After
    fun tearDown() = link.peripheral.release()

    private fun wrote(frame: String) = link.peripheral.writes.any { it.contentEquals(hex(frame)) }

    @Test
    fun runsTheCourseOnTheTrainerAndOpensItsResult() {
        Kotpref.init(link.peripheral.context)
        // two steps of 2 s, at 50 % and 100 % of the default FTP of 150 W
        CourseStartModel.courseModel = CourseModel("Sprint", 1, arrayListOf(CourseContent(2, 50.0, 50.0), CourseContent(2, 100.0, 100.0)))
            .apply { totalTimes = 4; minPower = 45.0; maxPower = 125.0 }
        val activity = Robolectric.buildActivity(CoursesStartActivity::class.java).setup().get()

        link.until { wrote("05 4b00") }
        // the rider pedals 120 W, so the course time runs
        link.notifyUntil(link.rideData, hex("4400 e803 7800")) { CourseStartModel.trainViewModel.power.value == 120 }
        link.until { wrote("05 9600") }

        // at the end the result screen opens with the ride's figures, and the trainer's targets are cleared
        // (power 0, then slope 0, which the peripheral keeps as the last write)
        val result = link.run { shadowOf(activity).nextStartedActivity }
        link.until { wrote("11 0000 0000 0000") }
        assertEquals(CoursesResultActivity::class.java.name, result.component!!.className)
        val figures = result.getParcelableExtra("result", CourseResult::class.java)!!
        assertEquals(listOf(4, 120), listOf(figures.executeTimes, figures.averagePower))
    }

    private fun <T> DeviceLink.run(block: () -> T?): T {
        var value: T? = null
        until { block()?.also { value = it } != null }
        return value!!
    }
}
