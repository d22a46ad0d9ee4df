/*
 * Models three states: InputState holds optional coordinates and stem values, Transforming marks
 * work in progress, and TransFormed keeps the originating InputState with four computed integers.
 */
package com.raldarex.chengdian.core.viewmodel

sealed class UIState {

    data class InputState(
        val x1: Int? = null,
        val y1: Int? = null,
        val x2: Int? = null,
        val y2: Int? = null,
        val stemLen: Int,
        val stemAngle: Int
    ) : UIState() {
        /**
         * Only the four coordinates can be null, so only they are checked.
         */
        fun isValid() = x1 != null && x2 != null && y1 != null && y2 != null

    }

    data object Transforming : UIState()

    data class TransFormed(
        val inputState: InputState,
        val seatTubeVal: Int,
        val slideRailVal: Int,
        val topTubeVal: Int,
        val rudderTubeVal: Int
    ) : UIState()

}
