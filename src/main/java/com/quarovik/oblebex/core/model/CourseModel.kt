/*
 * Holds a named course as a list of CourseContent steps plus nullable summary fields that stay
 * null until set elsewhere.
 */
package com.quarovik.oblebex.core.model

import java.sql.Timestamp

 data class CourseModel(
	 var name: String,
	 val courseNUmber: Int,
	 var courseItems: ArrayList<CourseContent>,

) {
    var totalTimes: Int? = null
    var minPower: Double? = null
    var maxPower: Double? = null
    var trainingTss: Double? = null
    var trainingIF: Double? = null
    var trainingNP: Double? = null
    var timestamp: Timestamp?=null
    var startCourseTime: Long? = null
    /**
     * Starts empty, holding one Int per PowerInterval key.
     */
    var z1Time : HashMap<PowerInterval,Int> = HashMap<PowerInterval, Int>()

}
