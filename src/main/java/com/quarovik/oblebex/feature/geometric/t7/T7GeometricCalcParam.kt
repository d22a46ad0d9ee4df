/*
 * Holds two optional points plus a required stem length and angle, with their defaults and allowed
 * ranges.
 */
package com.quarovik.oblebex.feature.geometric.t7

data class T7GeometricCalcParam(
    val x1: Int? = null,
    val y1: Int? = null,
    val x2: Int? = null,
    val y2: Int? = null,
    val stemLen: Int,
    val stemAngle: Int
) {
    /**
     * True only when all four coordinates are set; the stem values are not checked against their
     * ranges here.
     */
    fun isValid(): Boolean = x1 != null && x2 != null && y1 != null && y2 != null

    companion object {
        const val DEFAULT_STEM_LENGTH = 80
        const val DEFAULT_STEM_ANGLE = -7

        val STEM_LENGTH_RANGE = 30..200

        val STEM_ANGLE_RANGE = -30..30
    }
}
