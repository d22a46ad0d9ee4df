/*
 * Holds the four rounded tube values from the T7 geometry calculation and checks each against its
 * own range, and isValid is true only when all four are in range.
 */
package com.quarovik.oblebex.feature.geometric.t7

data class T7GeometricCalcResult(
    // 座管（由y1计算）
    val seatTubeVal: Int,
    // 滑轨（由x1计算）
    val slideRailVal: Int,
    // 上管
    val topTubeVal: Int,
    // 尾管
    val rudderTubeVal: Int,
) {

    companion object {
        /**
         * Ranges are inclusive, so 0 and 300 are valid seat tube values while -1 and 301 are not.
         */
        private val SEAT_TUBE_RANGE = 0..300

        private val TOP_TUBE_RANGE = 0..130
        private val SLIDE_RAIL_RANGE = 0..85

        private val RUDDER_TUBE_RANGE = 0..140
    }

    // 座管计算是否在有效范围
    val seatTubeValid: Boolean
        get() = seatTubeVal in SEAT_TUBE_RANGE

    // 滑轨计算是否在有效范围
    val slideRailValid: Boolean
        get() = slideRailVal in SLIDE_RAIL_RANGE

    // 上管计算是否在有效范围
    val topTubeValid: Boolean
        get() = topTubeVal in TOP_TUBE_RANGE

    // 尾管计算是否在有效范围
    val rudderTubeValid: Boolean
        get() = rudderTubeVal in RUDDER_TUBE_RANGE

    // 结果是否有效
    fun isValid(): Boolean {
        return seatTubeValid && slideRailValid && topTubeValid && rudderTubeValid
    }
}
