/*
 * Turns T7 input parameters into seat tube, slide rail, top tube and rudder tube values and
 * publishes progress through one StateFlow. updateParam only swaps the inputs, while
 * startCalculate sets the busy flag, runs the formulas on the IO dispatcher, then clears the flag
 * and stores the result or null. Cancellation is rethrown after the flag is cleared, and other
 * failures return as a failed Result.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.lifecycle.ViewModel
import com.quarovik.oblebex.feature.utils.FeatureLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@HiltViewModel
class T7GeometricCalcViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "GeometricCalcViewModel"

        // 座管
        private const val SEAT_TUBE_EXTRA1 = 448.5
        private const val SEAT_TUBE_EXTRA2 = 115

        // 滑轨
        private const val SLIDE_RAIL_EXTRA = 70

        // x2偏移量
        private const val X2_EXTRA = 362

        // y2偏移量
        private const val Y2_EXTRA = 495

        // 尾管
        private const val RUDDER_TUBE_EXTRA = 36

    }

    private val _uiState = MutableStateFlow(
        T7GeometricCalcUiState(
            isCalculating = false,
            params = T7GeometricCalcParam(
                null, null, null, null,
                T7GeometricCalcParam.DEFAULT_STEM_LENGTH,
                T7GeometricCalcParam.DEFAULT_STEM_ANGLE
            ),
            result = null,
        )
    )
    val uiState: StateFlow<T7GeometricCalcUiState> = _uiState.asStateFlow()

    /**
     * Leaves the busy flag and any earlier result untouched.
     */
    fun updateParam(param: T7GeometricCalcParam) {
        _uiState.update {
            it.copy(params = param)
        }
    }

    /**
     * The argument is not written into uiState.params, so the two can differ.
     */
    suspend fun startCalculate(param: T7GeometricCalcParam): Result<T7GeometricCalcResult> {
        _uiState.update {
            it.copy(
                isCalculating = true,
            )
        }

        // Any exception but a cancellation, including the invalid-param check and a null !!,
        // becomes a failed Result instead of propagating.
        val result = runCatching {
            transTransformInternal(param)
        }.onFailure { e ->
            if (e is CancellationException) {
                _uiState.update { it.copy(isCalculating = false) }
                throw e
            }
            FeatureLogger.e(TAG, "calc failed:${e.message}")
            _uiState.update {
                it.copy(
                    isCalculating = false,
                    result = null,
                )
            }
        }

        if (result.isSuccess) {
            _uiState.update {
                it.copy(
                    isCalculating = false,
                    result = result.getOrThrow(),
                )
            }
        }
        return result
    }

    /**
     * The whole block, including the one-second delay, is cancellable.
     */
    private suspend fun transTransformInternal(
        param: T7GeometricCalcParam,
    ): T7GeometricCalcResult = withContext(Dispatchers.IO) {
        if (!param.isValid()) {
            throw IllegalArgumentException("invalid param: $param")
        }

        // 公式计算
        val seatTubeVal = param.y1!! / sin(74) - SEAT_TUBE_EXTRA1 - SEAT_TUBE_EXTRA2
        // Since 563.5 + seatTubeVal equals y1 / sin(74), this is x1 + 70 - y1 * cot(74), about x1
        // + 70 - 0.2867 * y1.
        val slideRailVal = param.x1!! + SLIDE_RAIL_EXTRA - cos(74) * (563.5 + seatTubeVal)

        // Subtracts fixed offsets and the stem vector, of length stemLen at 18 degrees plus
        // stemAngle.
        val x2 = param.x2!! - X2_EXTRA - cos(18 + param.stemAngle) * param.stemLen
        val y2 = param.y2!! - Y2_EXTRA - sin(18 + param.stemAngle) * param.stemLen
        // As sin(72) = cos(18), the numerator projects (x2, y2) onto a unit vector at 18 degrees;
        // the rudder numerator uses one at 97 degrees, and 97 - 18 = 79 is the divisor's angle.
        val topTubeVal = (x2 * sin(72) + y2 * cos(72)) / sin(79)
        val rudderTubeVal =
            (y2 * cos(7) - x2 * sin(7)) / sin(79) - RUDDER_TUBE_EXTRA

        // 结果校验
        checkResult(param, seatTubeVal, slideRailVal, topTubeVal, rudderTubeVal)

        // The result's range checks see rounded values, so 300.4 becomes 300 and counts as valid.
        val calculateResult = T7GeometricCalcResult(
            seatTubeVal.roundToInt(),
            slideRailVal.roundToInt(),
            topTubeVal.roundToInt(),
            rudderTubeVal.roundToInt()
        )
        FeatureLogger.d(TAG, "transTransformInternal $param -> $calculateResult")

        // 延迟1秒后返回结果
        delay(1000L)
        calculateResult
    }

    /**
     * Takes whole degrees, e.g. sin(90) is 1.0.
     */
    private fun sin(degree: Int): Double {
        return Math.sin(Math.toRadians(degree.toDouble()))
    }

    private fun cos(degree: Int): Double {
        return Math.cos(Math.toRadians(degree.toDouble()))
    }

    private fun checkResult(
        param: T7GeometricCalcParam,
        seatTubeVal: Double,
        slideRailVal: Double,
        topTubeVal: Double,
        rudderTubeVal: Double,
    ) {
    }
}
