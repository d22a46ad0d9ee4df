/*
 * Holds one P2 notification as fields that default to null, or false for isLeftConnect, when not
 * supplied, and derives from the moduleCtrl bit mask whether high-level data mode is on.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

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
){
    companion object{
        /**
         * Bit 2 of moduleCtrl, so the mask value is 4.
         */
        const val FLAG_HIGH_LEVEL_DATA: Int = 1 shl 2
    }
    val isHighLevelDataModeOn: Boolean
        get() {
            // A null moduleCtrl reads as off; for example, 5 and 4 gives 4, which is on, while 3
            // and 4 gives 0, which is off.
            return moduleCtrl != null && (moduleCtrl and FLAG_HIGH_LEVEL_DATA) != 0
        }
}
