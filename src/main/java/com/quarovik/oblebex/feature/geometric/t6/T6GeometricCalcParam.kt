/*
 * Groups four nullable integers that count as usable only together.
 */
package com.quarovik.oblebex.feature.geometric.t6

/**
 * 坐标参数，各项默认为 null。
 */
data class T6GeometricCalcParam(
    val x1: Int? = null,
    val y1: Int? = null,
    val x2: Int? = null,
    val y2: Int? = null,
) {
    /**
     * Zero counts as set here; only null marks a coordinate as missing.
     */
    val isValid: Boolean
        get() = x1 != null && x2 != null && y1 != null && y2 != null
}
