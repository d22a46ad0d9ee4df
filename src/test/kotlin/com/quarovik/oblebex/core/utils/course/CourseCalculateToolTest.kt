/*
 * Checks CourseCalculateTool on small courses. course() wraps CourseContent sections, each given
 * as seconds, start power and end power in percent of FTP, into a CourseModel. getPowerRange fills
 * totalTimes and z1Time, which holds the seconds spent in each PowerInterval zone. calculateNP,
 * calculateIF and calculateTSS read those fields plus an FTP in watts, so they score 0 unless
 * getPowerRange has run first. getPowerForFTP and getSetion give the target power and the section
 * index for a given second.
 */
package com.quarovik.oblebex.core.utils.course

import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.PowerInterval
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CourseCalculateToolTest {

    /**
     * The sections keep the order in which they are passed.
     */
    private fun course(vararg items: CourseContent) = CourseModel("c", 0, arrayListOf(*items))

    @Test
    fun `a steady hour at FTP scores NP of the FTP, IF 1 and TSS 100`() {
        // The order CourseHomeManager uses: zones and total time first, then NP, IF and TSS.
        val model = CourseCalculateTool.getPowerRange(course(CourseContent(3600, 100.0, 100.0)))
        // Holding a steady 100 % of a 200 W FTP gives an NP of 200 W, an IF of 200 / 200 = 1, and
        // a TSS of 100 for one hour at IF 1.
        model.trainingNP = CourseCalculateTool.calculateNP(model, 200.0)
        model.trainingIF = CourseCalculateTool.calculateIF(model, 200.0)
        model.trainingTss = CourseCalculateTool.calculateTSS(model, 200.0)

        assertEquals(3600, model.totalTimes)
        // The whole hour lands in Z4, so 100 % of FTP falls inside Z4's range.
        assertEquals(mapOf(PowerInterval.Z4 to 3600), model.z1Time)
        assertEquals(200.0, model.trainingNP!!, 0.001)
        assertEquals(1.0, model.trainingIF!!, 0.001)
        assertEquals(100.0, model.trainingTss!!, 0.001)
    }

    @Test
    fun `target power ramps within a section, a boundary second belongs to the earlier section`() {
        val model = CourseCalculateTool.getPowerRange(
            course(CourseContent(60, 50.0, 100.0), CourseContent(60, 100.0, 40.0))
        )
        // At 30 s into the 50→100 ramp, the target is 50 + 30 * 50 / 60 = 75.
        assertEquals(75, CourseCalculateTool.getPowerForFTP(30, model)["power"])
        assertEquals(100, CourseCalculateTool.getPowerForFTP(60, model)["power"])
        // Second 60 is the last second of section 0, so the falling section starts counting at
        // second 61.
        assertEquals(0, CourseCalculateTool.getSetion(60, model))
        // 15 s into the falling section: (60 - 15) * 60 / 60 + 40
        assertEquals(85, CourseCalculateTool.getPowerForFTP(75, model)["power"])
        assertEquals(1, CourseCalculateTool.getSetion(75, model))
        // Past the end there is no target any more.
        assertTrue(CourseCalculateTool.getPowerForFTP(121, model).isEmpty())
    }

    @Test
    fun `a ramp's time is split over the zones it crosses`() {
        // The 100 s ramp climbs 0.5 % a second, and the four zone counts add up to its 100 s.
        val model = CourseCalculateTool.getPowerRange(course(CourseContent(100, 50.0, 100.0)))

        assertEquals(
            mapOf(PowerInterval.Z1 to 10, PowerInterval.Z2 to 42, PowerInterval.Z3 to 28, PowerInterval.Z4 to 20),
            model.z1Time
        )
    }

    @Test
    fun `a step whose powers change is sorted by its new powers`() {
        // Made at 60 %, then set as CreateCoursesActivity sets them: 65→85 %, 105 %, 55→75 %.
        val steps = Array(3) { CourseContent(100, 60.0, 60.0) }
        steps[0].apply { leftPower = 65.0; rightPower = 85.0 }
        steps[1].apply { leftPower = 105.0; rightPower = 105.0 }
        steps[2].apply { leftPower = 55.0; rightPower = 75.0 }
        val model = CourseCalculateTool.getPowerRange(course(*steps))

        // All three steps were built at 60 %, which would put all 300 s in one zone; the split
        // shown follows the powers set afterwards, with the 105 % step filling Z5.
        assertEquals(mapOf(PowerInterval.Z2 to 155, PowerInterval.Z3 to 45, PowerInterval.Z5 to 100), model.z1Time)
    }

    @Test
    fun `a course without its total time or NP scores 0`() {
        // getPowerRange is never called here, so totalTimes is left unset.
        val model = course(CourseContent(60, 100.0, 100.0))

        assertEquals(0.0, CourseCalculateTool.calculateNP(model, 200.0), 0.0)
        assertEquals(0.0, CourseCalculateTool.calculateIF(model, 200.0), 0.0)
        assertEquals(0.0, CourseCalculateTool.calculateTSS(model, 200.0), 0.0)
    }
}
