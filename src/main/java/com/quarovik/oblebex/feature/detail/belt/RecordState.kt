/*
 * Recording states: Idle carries nothing, while Recording and Finished each carry a RecordInfo.
 */
package com.quarovik.oblebex.feature.detail.belt

sealed interface RecordState {
    data object Idle : RecordState

    data class Recording(
        val recordInfo: RecordInfo,
    ) : RecordState

    data class Finished(
        val recordInfo: RecordInfo,
    ) : RecordState
}
