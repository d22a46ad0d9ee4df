/*
 * Holds the six integers from one T6 calculation and checks each one against a fixed inclusive
 * range in the companion object. isValid is true only when all six checks pass.
 */
package com.quarovik.oblebex.feature.geometric.t6

data class T6GeometricCalcResult(
    val leftSeatTubeVal: Int,
    val rightSeatTubeVal: Int,
    val seatTubeRailVal: Int,
    val leftRudderTubeVal: Int,
    val rightRudderTubeVal: Int,
    val rudderTubeRailVal: Int,
) {
    /**
     * The && chain stops at the first range check that fails, so a seatTubeRailVal of 21 makes the
     * whole result invalid whatever the other fields hold.
     */
    fun isValid(): Boolean {
        return isLeftSeatTubeValid()
                && isRightSeatTubeValid()
                && isSeatTubeRailValid()
                && isLeftRudderTubeValid()
                && isRightRudderTubeValid()
                && isRudderTubeRailValid()
    }

    fun isLeftSeatTubeValid() : Boolean{
        // Both ends of the range count as valid: 550 and 850 pass, while 549 and 851 fail. The
        // five checks below follow the same pattern with their own ranges.
        return LEFT_SEAT_TUBE_RANGE.first <= leftSeatTubeVal
                && leftSeatTubeVal <= LEFT_SEAT_TUBE_RANGE.last
    }

    fun isRightSeatTubeValid() : Boolean {
        return RIGHT_SEAT_TUBE_RANGE.first <= rightSeatTubeVal
                && rightSeatTubeVal <= RIGHT_SEAT_TUBE_RANGE.last
    }

    fun isSeatTubeRailValid() : Boolean {
        return SEAT_TUBE_RAIL_RANGE.first <= seatTubeRailVal
                && seatTubeRailVal <= SEAT_TUBE_RAIL_RANGE.last
    }

    fun isLeftRudderTubeValid() : Boolean {
        return LEFT_RUDDER_TUBE_RANGE.first <= leftRudderTubeVal
                && leftRudderTubeVal <= LEFT_RUDDER_TUBE_RANGE.last
    }

    fun isRightRudderTubeValid() : Boolean {
        return RIGHT_RUDDER_TUBE_RANGE.first <= rightRudderTubeVal
                && rightRudderTubeVal <= RIGHT_RUDDER_TUBE_RANGE.last
    }

    fun isRudderTubeRailValid() : Boolean {
        return RUDDER_TUBE_RAIL_RANGE.first <= rudderTubeRailVal
                && rudderTubeRailVal <= RUDDER_TUBE_RAIL_RANGE.last
    }

    /**
     * Inclusive bounds read by the per-field checks. They live on the companion, so every instance
     * compares against the same ranges.
     */
    companion object {
        val LEFT_SEAT_TUBE_RANGE: IntRange = 550..850
        val RIGHT_SEAT_TUBE_RANGE: IntRange = 136..224
        val SEAT_TUBE_RAIL_RANGE: IntRange = 0..20
        val LEFT_RUDDER_TUBE_RANGE: IntRange = 520..780
        val RIGHT_RUDDER_TUBE_RANGE: IntRange = 370..445
        val RUDDER_TUBE_RAIL_RANGE: IntRange = 0..170
    }
}
