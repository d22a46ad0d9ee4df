/*
 * Drives ElectrocardiogramScreen from a local state holder rather than device input. A remembered
 * MutableState starts Idle. The start callback switches it to Recording and launches a loop that
 * appends a sample every 50 ms. The stop callback cancels that loop and keeps the last RecordInfo
 * as Finished. All reads and writes go through ecgStateOf and setEcgState, and the loop and the
 * stop step share one scope from rememberCoroutineScope.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object `ComposableSingletons$ElectrocardiogramScreenKt` {
    /**
     * Both callbacks are remembered with the coroutine scope as key, so they keep the same
     * identity across recompositions and are rebuilt only if the scope changes.
     */
    internal val `lambda$-225514187`: @Composable () -> Unit =
        {
            val state =
                remember {
                    // remember keeps this holder across recompositions, and every write to its
                    // value recomposes the code that read it.
                    mutableStateOf(
                        EcgUiState(
                            86,
                            RecordState.Idle
                        )
                    )
                }
            val coroutineScope =
                rememberCoroutineScope()
            val ecgUiState = ecgStateOf(state)

            val function0: () -> Unit =
                remember(coroutineScope) {
                    {
                        startRecording(coroutineScope, state)
                    }
                }
            val function02: () -> Unit =
                remember(coroutineScope) {
                    {
                        stopRecording(coroutineScope, state)
                    }
                }
            ElectrocardiogramScreen(
                ecgUiState,
                onStartRecord = function0,
                onStopRecord = function02
            )
        }
}

private fun ecgStateOf(mutableStateOf: MutableState<EcgUiState>) = mutableStateOf.value

private fun startRecording(
    coroutineScope: CoroutineScope,
    mutableStateOf: MutableState<EcgUiState>,
) {
    // The same EcgData instance is passed to the initial RecordInfo and to every RecordInfo the
    // loop builds below.
    val ecgData = EcgData(3000)
    setEcgState(
        mutableStateOf,
        ecgStateOf(mutableStateOf)
            .copy(
                recordState =
                    RecordState.Recording(
                        recordInfo =
                            RecordInfo(
                                "",
                                0L,
                                ecgData,
                                0L
                            )
                    )
            )
    )

    // Feeds simulated samples every 50 ms until the scope is cancelled.
    coroutineScope.launch {
        var elapsedTime = 0

        while (true) {
            delay(50)
            // The sample is computed before the increment, so the first tick adds 0 and the
            // twentieth adds 190.
            ecgData.add((elapsedTime * 10).toFloat())
            elapsedTime++

            val bpm = elapsedTime * 38L

            // Integer division: after 19 ticks 950 / 1000 gives 0, and after 20 ticks 1000 / 1000
            // gives 1, with bpm then at 760.
            val displaySeconds = (elapsedTime * 50L) / 1000

            // Each tick copies the current state, so fields other than recordState keep their
            // values.
            setEcgState(
                mutableStateOf,
                ecgStateOf(mutableStateOf)
                    .copy(
                        recordState =
                            RecordState.Recording(
                                recordInfo =
                                    RecordInfo(
                                        "",
                                        bpm,
                                        ecgData,
                                        displaySeconds
                                    )
                            )
                    )
            )
        }
    }
}

private fun stopRecording(
    coroutineScope: CoroutineScope,
    mutableStateOf: MutableState<EcgUiState>,
) {
    val ecgUiState = ecgStateOf(mutableStateOf)
    // Idle and Finished states fall through unchanged, which also guarantees the cast below
    // succeeds.
    if (ecgUiState.recordState is RecordState.Recording) {
        // The loop is cancelled before the write. If it were still running, its next tick would
        // replace Finished with a new Recording. cancelChildren cancels every coroutine launched
        // in this scope, not only the sampling loop.
        coroutineScope.coroutineContext.cancelChildren()
        setEcgState(
            mutableStateOf,
            ecgStateOf(mutableStateOf)
                .copy(
                    recordState =
                        RecordState.Finished(
                            (ecgStateOf(mutableStateOf).recordState as RecordState.Recording).recordInfo
                        )
                )
        )
    }
}

private fun setEcgState(
    mutableStateOf: MutableState<EcgUiState>,
    ecgUiState: EcgUiState,
) {
    // This is the single write point for the holder, and the loop, start and stop all use it.
    mutableStateOf.value = ecgUiState
}
