/*
 * Holds one set of optional readings as an immutable data class: every numeric field defaults to
 * null, so callers set only the values they have, while isLeftConnect defaults to false.
 */
package com.quarovik.oblebex.ble.api.model

data class P2NotifyData(
    val power: Int? = null,
    val lefCdcBalance: Int? = null,
    val rightCdcBalance: Int? = null,
    val leftTorqueBenefits: Int? = null,
    val rightTorqueBenefits: Int? = null,
    val leftBalance: Int? = null,
    val isLeftConnect: Boolean = false,
    val leftId: Int? = null,
    val cadence: Int? = null,
    val crankLength: Float? = null,
    val timeSeconds: Long? = null,
    val leftStartAngle: Float? = null,
    val leftEndAngle: Float? = null,
    val leftPeakStartAngle: Float? = null,
    val leftPeakEndAngle: Float? = null,
    val rightStartAngle: Float? = null,
    val rightEndAngle: Float? = null,
    val rightPeakStartAngle: Float? = null,
    val rightPeakEndAngle: Float? = null,
    val ridingPosture: Int? = null,
    val moduleCtrl: Int? = null
) {
    val isHighLevelDataModeOn: Boolean get() {
        // A null moduleCtrl counts as off; otherwise only bit value 4 is tested, so 6 gives true
        // and 3 gives false.
        return moduleCtrl != null && (moduleCtrl and FLAG_HIGH_LEVEL_DATA) != 0
    }

    companion object {
        const val FLAG_HIGH_LEVEL_DATA = 0b00000100
    }
}
