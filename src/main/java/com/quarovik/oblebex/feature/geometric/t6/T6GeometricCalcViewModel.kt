/*
 * Runs the T6 geometric calculation and publishes its progress through one StateFlow. updateParam
 * only stores the inputs. startCalculate takes its own param, sets the busy flag, waits one
 * second, then computes on the IO dispatcher. It ends by storing the result or clearing it.
 */
package com.quarovik.oblebex.feature.geometric.t6

import androidx.lifecycle.ViewModel
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@HiltViewModel
class T6GeometricCalcViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(
        T6GeometricCalcUiState(
            isCalculating = false,
            params = T6GeometricCalcParam(),
            result = null,
        )
    )
    val uiState: StateFlow<T6GeometricCalcUiState> = _uiState.asStateFlow()

    fun updateParam(param: T6GeometricCalcParam) {
        _uiState.update {
            it.copy(params = param)
        }
    }

    /**
     * Returns the Result as well as updating the state, so a caller sees the exception while the
     * UI sees result = null. runCatching also catches CancellationException, so that case resets
     * isCalculating and rethrows to keep coroutine cancellation working.
     */
    suspend fun startCalculate(param: T6GeometricCalcParam): Result<T6GeometricCalcResult> {
        _uiState.update {
            it.copy(isCalculating = true)
        }
        val res = runCatching {
            delay(1000)
            transTransformInternal(param)
        }
        res.getOrElse { ex ->
            if (ex is CancellationException) {
                _uiState.update { it.copy(isCalculating = false) }
                throw ex
            }
            FeatureLogger.e(TAG, "calc failed:${ex.message}")
            _uiState.update {
                it.copy(isCalculating = false, result = null)
            }
        }
        res.getOrNull()?.let { result ->
            _uiState.update {
                it.copy(isCalculating = false, result = result)
            }
        }
        return res
    }

    private suspend fun transTransformInternal(param: T6GeometricCalcParam): T6GeometricCalcResult {
        return withContext(Dispatchers.IO) {
            // A param that fails isValid throws IllegalArgumentException here, and startCalculate
            // turns it into a failed Result.
            require(param.isValid) { "invalid param: $param" }
            val y2 = param.y2!!
            // Example with a y1 input of 700 and cot ≈ 0.2867: y1 becomes 660, rightSeatTubeVal is
            // 660 × 0.2867 − 20 ≈ 169.3, which rounds to 169. leftSeatTubeVal stores 660 rather
            // than the input.
            val y1 = param.y1!! - 40
            val rightRudderTubeVal = (y2 * cot() + 221.4).roundToInt()
            val rightSeatTubeVal = (y1 * cot() - 20).roundToInt()
            val rudderTubeRailVal = (param.x2!! - 221.4 - y2 * cot()).roundToInt()
            val seatTubeRailVal = (param.x1!! + 20 - y1 * cot()).roundToInt()
            val result = T6GeometricCalcResult(
                leftSeatTubeVal = y1,
                rightSeatTubeVal = rightSeatTubeVal,
                seatTubeRailVal = seatTubeRailVal,
                leftRudderTubeVal = y2,
                rightRudderTubeVal = rightRudderTubeVal,
                rudderTubeRailVal = rudderTubeRailVal,
            )
            checkResult(result)
            return@withContext result
        }
    }

    private fun checkResult(result: T6GeometricCalcResult) {
        // Adds back the offsets subtracted above, so seatY1 recovers x1 and seatY3 recovers x2 up
        // to rounding. seatY2 restores the input y1. Nothing is compared; the four values are only
        // logged.
        val seatY1 = result.leftSeatTubeVal * cot() - 20 + result.seatTubeRailVal
        val seatY2 = result.leftSeatTubeVal + 40
        val seatY3 = result.leftRudderTubeVal * cot() + 221.4 + result.rudderTubeRailVal
        val seatY4 = result.leftRudderTubeVal

        FeatureLogger.d(
            "T6Calculator",
            "checkResult $result -> \n $seatY1 $seatY2 $seatY3 $seatY4"
        )
    }

    /**
     * With the default 74 degrees this returns 1 / tan(74°) ≈ 0.2867. Every call in this class
     * uses that default.
     */
    private fun cot(degree: Int = 74): Double {
        return 1 / tan(Math.toRadians(degree.toDouble()))
    }

    companion object {
        private const val TAG = "T6GeometricCalcViewModel"
    }
}
