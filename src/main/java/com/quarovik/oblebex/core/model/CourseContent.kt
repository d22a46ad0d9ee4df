package com.quarovik.oblebex.core.model

import kotlin.math.max
import kotlin.math.min

 data class CourseContent (
	var times: Int,
	var leftPower: Double,
	var rightPower: Double,
){
    var deltaPower: Double = 0.0
    var selected:Boolean = false
    /**
     * The higher and the lower of leftPower and rightPower.
     */
    val maxPower :Double get() = max(leftPower,rightPower)
    val minPower :Double get() = min(leftPower,rightPower)


}
