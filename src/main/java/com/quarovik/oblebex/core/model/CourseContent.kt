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
     * Computed once at construction; later changes to leftPower or rightPower do not update these.
     */
    var maxPower :Double = max(leftPower,rightPower)
    var minPower :Double = min(leftPower,rightPower)


}
