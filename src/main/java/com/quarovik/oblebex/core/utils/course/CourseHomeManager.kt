/*
 * Keeps the shared ftp value and the in-memory list of official courses, and saves both through
 * FileStorage. saveOfficialCourses loads the stored course list. If none is stored or it is empty,
 * it builds six fixed courses, works out each one's NP, IF and TSS against the current ftp, writes
 * them to storage and then publishes them in officialCourse. The build runs in a GlobalScope
 * coroutine, so officialCourse can still hold its earlier value, an empty list at first, when the
 * call returns. Set ftp before calling saveOfficialCourses, because once a non-empty list is
 * stored the figures are loaded as they are and not computed again.
 */
package com.quarovik.oblebex.core.utils.course

import android.content.Context

import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.OfficialCourses
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CourseHomeManager {
    /**
     * The default of 150.0 is the same as the fallback that FileStorage.readForPower returns, but
     * this object never reads the stored value itself; callers must assign it.
     */
    var ftp: Double = 150.0
    /**
     * saveOfficialCourses replaces this whole object instead of changing its list, so a reference
     * taken earlier keeps the old list.
     */
    var officialCourse: OfficialCourses = OfficialCourses(arrayListOf())

    /**
     * Only the integer part is written, so an ftp of 212.7 is stored as 212.
     */
    fun saveFTP(context: Context) {
        val fileStorage = FileStorage()
        fileStorage.writerForPower(context , ftp.toInt())
    }

    fun saveOfficialCourses(context: Context) {
        val fileStorage = FileStorage()
        // This is null when the file for the current LocalUtil suffix is missing or cannot be
        // parsed, so a new suffix leads to a rebuild with names fetched again through ResUtil.
        val officialCourses = fileStorage.readForOfficialCourses(context)
        // No cached courses yet: build the built-in set and store it
        if (officialCourses == null || officialCourses.course.isEmpty()) {
            // Runs on the default dispatcher and is not tied to any lifecycle; this method returns
            // before any course is built or written.
            GlobalScope.launch {
                val course1 = arrayListOf(
                    CourseContent(2100,65.0,65.0),CourseContent(1800,70.0,70.0),CourseContent(1200,75.0,75.0),CourseContent(900,80.0,84.0)
                )
                val courseModel1 = CourseModel(ResUtil.getString(R.string.course_helper_basic_zone_2_1),0,course1)
                // Only the object that getPowerRange returns is kept; the two lines after it
                // overwrite its bounds with fixed values.
                val power1 = CourseCalculateTool.getPowerRange(courseModel1)
                // These fixed bounds match the lowest and highest of the second and third values
                // listed in course1, 65.0 and 84.0.
                power1.minPower = 65.0
                power1.maxPower = 84.0
                // The three figures are set in this order on the same object, so trainingNP is
                // already filled in when calculateIF and calculateTSS receive it; all three use
                // ftp as it is when the coroutine runs.
                power1.trainingNP = CourseCalculateTool.calculateNP(power1,ftp)
                power1.trainingIF = CourseCalculateTool.calculateIF(power1,ftp)
                power1.trainingTss = CourseCalculateTool.calculateTSS(power1,ftp)

                val course2 = arrayListOf(
                    CourseContent(1800,50.0,75.0),CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),
                    CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),CourseContent(300,70.0,70.0),CourseContent(300,80.0,80.0),CourseContent(600,65.0,50.0)
                )
                val courseModel2 = CourseModel(ResUtil.getString(R.string.course_helper_basic_zone_2_2),0,course2)
                val power2 = CourseCalculateTool.getPowerRange(courseModel2)
                // As with course1, 50.0 and 80.0 are the smallest and largest values listed in
                // course2.
                power2.minPower = 50.0
                power2.maxPower = 80.0
                power2.trainingNP = CourseCalculateTool.calculateNP(power2,ftp)
                power2.trainingIF = CourseCalculateTool.calculateIF(power2,ftp)
                power2.trainingTss = CourseCalculateTool.calculateTSS(power2,ftp)

                val course3 = arrayListOf(
                    CourseContent(600,50.0,80.0),CourseContent(120,55.0,55.0),CourseContent(600,88.0,88.0),CourseContent(120,55.0,55.0),CourseContent(600,90.0,90.0),CourseContent(120,55.0,55.0),CourseContent(600,93.0,93.0),
                    CourseContent(120,55.0,55.0),CourseContent(600,93.0,93.0),CourseContent(120,55.0,55.0),CourseContent(600,90.0,90.0),CourseContent(120,55.0,55.0),CourseContent(600,88.0,88.0),CourseContent(120,50.0,50.0)
                )
                val courseModel3 = CourseModel(ResUtil.getString(R.string.course_helper_improve_zone_4_1),0,course3)
                val power3 = CourseCalculateTool.getPowerRange(courseModel3)
                // The bounds 50.0 and 93.0 come from the ramp at the start and the highest steady
                // block in course3.
                power3.minPower = 50.0
                power3.maxPower = 93.0
                power3.trainingNP = CourseCalculateTool.calculateNP(power3,ftp)
                power3.trainingIF = CourseCalculateTool.calculateIF(power3,ftp)
                power3.trainingTss = CourseCalculateTool.calculateTSS(power3,ftp)

                val course4 = arrayListOf(
                    CourseContent(900,50.0,55.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),
                    CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),
                    CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(180,90.0,90.0),CourseContent(120,56.0,56.0),CourseContent(900,55.0,50.0)
                )
                val courseModel4 = CourseModel(ResUtil.getString(R.string.course_helper_improve_zone_4_2),0,course4)
                val power4 = CourseCalculateTool.getPowerRange(courseModel4)
                // The bounds 50.0 and 90.0 match the lowest and highest values listed in course4.
                power4.minPower = 50.0
                power4.maxPower = 90.0
                power4.trainingNP = CourseCalculateTool.calculateNP(power4,ftp)
                power4.trainingIF = CourseCalculateTool.calculateIF(power4,ftp)
                power4.trainingTss = CourseCalculateTool.calculateTSS(power4,ftp)

                val course5 = arrayListOf(
                    CourseContent(300,50.0,60.0),CourseContent(180,75.0,90.0),CourseContent(60,55.0,55.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(240,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(840,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),
                    CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(15,150.0,150.0),CourseContent(45,50.0,50.0),CourseContent(300,65.0,50.0)
                )
                val courseModel5 = CourseModel(ResUtil.getString(R.string.course_helper_interval_zone_6_1),0,course5)
                val power5 = CourseCalculateTool.getPowerRange(courseModel5)
                power5.minPower = 50.0
                // The bound of 150.0 comes from the repeated short blocks, which are the highest
                // values in any of the six courses.
                power5.maxPower = 150.0
                power5.trainingNP = CourseCalculateTool.calculateNP(power5,ftp)
                power5.trainingIF = CourseCalculateTool.calculateIF(power5,ftp)
                power5.trainingTss = CourseCalculateTool.calculateTSS(power5,ftp)

                val course6 = arrayListOf(
                    CourseContent(480,40.0,80.0),CourseContent(180,55.0,55.0),CourseContent(30,125.0,125.0),CourseContent(15,55.0,55.0),
                    CourseContent(30,125.0,125.0),CourseContent(15,55.0,55.0),CourseContent(30,125.0,125.0),CourseContent(15,55.0,55.0),CourseContent(30,125.0,125.0),
                    CourseContent(15,55.0,55.0),CourseContent(30,125.0,125.0),CourseContent(15,55.0,55.0),
                    CourseContent(480,55.0,55.0),CourseContent(120,115.0,115.0),CourseContent(180,55.0,55.0),CourseContent(120,115.0,115.0),CourseContent(300,55.0,35.0)
                )
                val courseModel6 = CourseModel(ResUtil.getString(R.string.course_helper_interval_zone_6_2),0,course6)
                val power6 = CourseCalculateTool.getPowerRange(courseModel6)
                power6.minPower = 50.0
                power6.maxPower = 125.0
                power6.trainingNP = CourseCalculateTool.calculateNP(power6,ftp)
                power6.trainingIF = CourseCalculateTool.calculateIF(power6,ftp)
                power6.trainingTss = CourseCalculateTool.calculateTSS(power6,ftp)

                // The order of this list is the order in which the courses are stored and later
                // loaded.
                val officialCourses = OfficialCourses(mutableListOf(power1, power2 , power3 , power4 , power5 , power6))
                // The file is written before the field is set; if the write fails it is only
                // logged, and officialCourse is still updated for this session.
                fileStorage.writerForOfficialCourses(context , officialCourses)
                // The qualified this is needed because inside launch a plain this is the
                // CoroutineScope receiver; the local officialCourses also hides the outer value of
                // the same name.
                this@CourseHomeManager.officialCourse = officialCourses
            }
        } else {
            // The stored list is used as it is, with the NP, IF and TSS computed when it was first
            // built.
            this.officialCourse = officialCourses
        }
    }
}
