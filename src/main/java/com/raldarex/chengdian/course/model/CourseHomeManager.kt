/*
 * Keeps the app-wide FTP value and the list of official training courses, and makes sure that list
 * exists in storage. saveFTP writes the current ftp through FileStorage. saveOfficialCourses reads
 * any stored courses. If it finds none, it builds six preset courses in a coroutine, works out
 * each one's power range and training metrics against the current ftp, stores them, and only then
 * assigns them to officialCourse. Because the metrics use ftp as it is when the coroutine runs,
 * callers should set ftp before the first call that triggers the build.
 */
package com.raldarex.chengdian.course.model

import android.content.Context
import com.raldarex.chengdian.R
import com.raldarex.chengdian.course.CourseContent
import com.raldarex.chengdian.course.CourseModel
import com.raldarex.chengdian.course.FileStorage
import com.raldarex.chengdian.course.OfficialCourses
import com.raldarex.chengdian.extensions.ResUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A singleton, so officialCourse and ftp are one shared state for every caller in the process, and
 * nothing here synchronizes access to them.
 */
object CourseHomeManager {

    /**
     * Starts as an empty list and is replaced only by saveOfficialCourses, either at once from
     * storage or later, when the background build finishes.
     */
    var officialCourse :OfficialCourses = OfficialCourses(arrayListOf())
    /**
     * Defaults to 150.0 until a caller assigns it, and every preset course built below reads it
     * for its NP, IF and TSS.
     */
    var ftp = 150.0

    fun saveFTP(context: Context) {
        // toInt truncates toward zero, so an ftp of 212.9 is stored as 212 and the fraction is
        // lost.
        FileStorage().writerForPower(context,ftp.toInt())
    }

    fun saveOfficialCourses(context: Context) {
        // The same FileStorage instance reads here and is captured by the coroutine for the later
        // write.
        val fs = FileStorage()
        val courses = fs.readForOfficialCourses(context)
        // A null result and an empty list both lead to a rebuild. A non-empty stored list is kept
        // as it is, so changing ftp later does not recompute the stored metrics through this
        // method.
        if (courses == null || courses.course.isEmpty()) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default and is not tied
            // to any lifecycle. The method returns before the courses exist, so reading
            // officialCourse right after this call can still give the old, possibly empty, list.
            GlobalScope.launch {
                //region 2级区域 1
                val basicContent2_1 = arrayListOf(
                    CourseContent(2100, 65.0, 65.0),
                    CourseContent(1800, 70.0, 70.0),
                    CourseContent(1200, 75.0, 75.0),
                    CourseContent(900, 80.0, 84.0)
                )
                // The course name comes from a string resource, looked up on the background
                // thread. Every preset passes 0 as the second argument.
                val basicCourse2_1 = CourseModel(ResUtil.getString(R.string.course_helper_basic_zone_2_1),0,basicContent2_1)
                // The range object returned by getPowerRange has its min and max overwritten with
                // fixed values. Here they are 65.0 and 84.0, the lowest and highest numbers in
                // basicContent2_1.
                val basicRange2_1 = CourseCalculateTool.getPowerRange(basicCourse2_1).also {
                    it.minPower = 65.0
                    it.maxPower = 84.0
                    // NP, IF and TSS are computed in this order on the same object, after minPower
                    // and maxPower have been set, each from that object and the current ftp.
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                //region 2级区域 2
                val basicContent2_2 = arrayListOf(
                    CourseContent(1800, 50.0, 75.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(300, 70.0, 70.0),
                    CourseContent(300, 80.0, 80.0),
                    CourseContent(600, 65.0, 50.0)
                )
                val basicCourse2_2 = CourseModel(ResUtil.getString(R.string.course_helper_basic_zone_2_2),0,basicContent2_2)
                // The fixed bounds are 50.0, from the first step's start and the last step's end,
                // and 80.0, the highest value among the alternating 70/80 steps.
                val basicRange2_2 = CourseCalculateTool.getPowerRange(basicCourse2_2).also {
                    it.minPower = 50.0
                    it.maxPower = 80.0
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                //region 4级区域 1
                val improveContent4_1 = arrayListOf(
                    CourseContent(600, 50.0, 80.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 88.0, 88.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 90.0, 90.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 93.0, 93.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 93.0, 93.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 90.0, 90.0),
                    CourseContent(120, 55.0, 55.0),
                    CourseContent(600, 88.0, 88.0),
                    CourseContent(120, 50.0, 50.0)
                )
                val improveCourse4_1 = CourseModel(ResUtil.getString(R.string.course_helper_improve_zone_4_1),0,improveContent4_1)
                // The fixed bounds are 50.0, from the warm-up start and the final step, and 93.0,
                // the peak reached by the two middle 600-long steps.
                val improveRange4_1 = CourseCalculateTool.getPowerRange(improveCourse4_1).also {
                    it.minPower = 50.0
                    it.maxPower = 93.0
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                //region 4级区域 2
                val improveContent4_2 = arrayListOf(
                    CourseContent(900, 50.0, 55.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(180, 90.0, 90.0),
                    CourseContent(120, 56.0, 56.0),
                    CourseContent(900, 55.0, 50.0)
                )
                val improveCourse4_2 = CourseModel(ResUtil.getString(R.string.course_helper_improve_zone_4_2),0,improveContent4_2)
                // The fixed bounds are 50.0 and 90.0. The 90.0 is the value shared by all eight
                // repeated 180-long steps.
                val improveRange4_2 = CourseCalculateTool.getPowerRange(improveCourse4_2).also {
                    it.minPower = 50.0
                    it.maxPower = 90.0
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                //region 6级区域 1
                val intervalContent6_1 = arrayListOf(
                    CourseContent(300, 50.0, 60.0),
                    CourseContent(180, 75.0, 90.0),
                    CourseContent(60, 55.0, 55.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(240, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(840, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(15, 150.0, 150.0),
                    CourseContent(45, 50.0, 50.0),
                    CourseContent(300, 65.0, 50.0)
                )
                val intervalCourse6_1 = CourseModel(ResUtil.getString(R.string.course_helper_interval_zone_6_1),0,intervalContent6_1)
                // The fixed bounds are 50.0 and 150.0. The 150.0 matches every 15-long step in the
                // three repeated sets, which are split by the 240 and 840 entries.
                val intervalRange6_1 = CourseCalculateTool.getPowerRange(intervalCourse6_1).also {
                    it.minPower = 50.0
                    it.maxPower = 150.0
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                //region 6级区域 2
                val intervalContent6_2 = arrayListOf(
                    CourseContent(480, 40.0, 80.0),
                    CourseContent(180, 55.0, 55.0),
                    CourseContent(30, 125.0, 125.0),
                    CourseContent(15, 55.0, 55.0),
                    CourseContent(30, 125.0, 125.0),
                    CourseContent(15, 55.0, 55.0),
                    CourseContent(30, 125.0, 125.0),
                    CourseContent(15, 55.0, 55.0),
                    CourseContent(30, 125.0, 125.0),
                    CourseContent(15, 55.0, 55.0),
                    CourseContent(30, 125.0, 125.0),
                    CourseContent(15, 55.0, 55.0),
                    CourseContent(480, 55.0, 55.0),
                    CourseContent(120, 115.0, 115.0),
                    CourseContent(180, 55.0, 55.0),
                    CourseContent(120, 115.0, 115.0),
                    CourseContent(300, 55.0, 35.0)
                )
                val intervalCourse6_2 = CourseModel(ResUtil.getString(R.string.course_helper_interval_zone_6_2),0,intervalContent6_2)
                val intervalRange6_2 = CourseCalculateTool.getPowerRange(intervalCourse6_2).also {
                    // The maximum is set to 125.0, the value of the five 30-long steps. The 115.0
                    // steps fall below it, and the lower bound is hand-set to 50.0 like the other
                    // presets.
                    it.minPower = 50.0
                    it.maxPower = 125.0
                    it.trainingNP = CourseCalculateTool.calculateNP(it, ftp)
                    it.trainingIF = CourseCalculateTool.calculateIF(it, ftp)
                    it.trainingTss = CourseCalculateTool.calculateTSS(it, ftp)
                }
                //endregion
                val courses = OfficialCourses(
                    mutableListOf(
                        basicRange2_1,
                        basicRange2_2,
                        improveRange4_1,
                        improveRange4_2,
                        intervalRange6_1,
                        intervalRange6_2
                    )
                )
                // The courses are stored first and assigned second. If writing throws, the
                // assignment below is skipped, officialCourse keeps its earlier value, and the
                // exception goes to the coroutine's uncaught-exception handling.
                fs.writerForOfficialCourses(context, courses)
                // The six presets are published in the order they are listed, and this assignment
                // happens on the background thread that built them.
                officialCourse = courses
            }
        } else {
            // On this path the stored courses are used as they are, with no new ranges or metrics
            // computed from the current ftp.
            officialCourse = courses
        }
    }
}
