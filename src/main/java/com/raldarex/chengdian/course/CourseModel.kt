/*
 * A mutable holder for a course's items plus nullable summary fields. Only name, courseNUmber and
 * courseItems take part in the generated equals, hashCode and copy.
 */
package com.raldarex.chengdian.course

import java.sql.Timestamp

data class CourseModel(
    var name: String,
    val courseNUmber: Int,
    var courseItems: ArrayList<CourseContent>
) {

    var startCourseTime: Long? = null

    var z1Time: HashMap<PowerInterval, Int> = HashMap()

    var timestamp: Timestamp? = null

    var maxPower: Double? = null

    var minPower: Double? = null

    var totalTimes: Int? = null

    var trainingIF: Double? = null

    var trainingNP: Double? = null

    var trainingTss: Double? = null

}
