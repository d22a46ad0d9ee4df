/*
 * Holds the inputs for a geometric conversion, runs the conversion, and reports the result to the
 * UI through a StateFlow for the screen state and a SharedFlow for one-off events. The update
 * methods change only an InputState. startTransform switches the state to Transforming, computes
 * on the IO dispatcher, emits a Transformed event, then either moves to TransFormed, which embeds
 * the original input, or restores that input. back2InputState returns from TransFormed to that
 * embedded input. formatStemParam builds the stem label text, optionally with colored values.
 */
package com.raldarex.chengdian.core.viewmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.viewModelScope
import com.raldarex.chengdian.core.R
import com.raldarex.chengdian.core.ui.components.DisposableViewModel
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.ResUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class GeometricCalcViewModel : DisposableViewModel() {

    companion object {
        private const val TAG = "GeometricCalcViewModel"

        // 默认车把参数
        const val DEFAULT_STEM_LENGTH = 80
        const val DEFAULT_STEM_ANGLE = -7

        private const val SEAT_TUBE_EXTRA1 = 448.5
        private const val SEAT_TUBE_EXTRA2 = 115
        private const val SLIDE_RAIL_EXTRA = 70
        private const val RUDDER_TUBE_EXTRA = 36
        private const val X2_EXTRA = 362
        private const val Y2_EXTRA = 495

        /**
         * Closed ranges: a rounded tube value passes when it equals either end, so 0 and 300 are
         * both valid seat tube values.
         */
        private val SEAT_TUBE_RANGE = 0..300
        private val TOP_TUBE_RANGE = 0..130
        private val SLIDE_RAIL_RANGE = 0..85
        private val RUDDER_TUBE_RANGE = 0..140
    }

    private val _uiState: MutableStateFlow<UIState> =
        MutableStateFlow(UIState.InputState(stemLen = DEFAULT_STEM_LENGTH, stemAngle = DEFAULT_STEM_ANGLE))

    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val _eventFlow: MutableSharedFlow<Event> = MutableSharedFlow()
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * Only an InputState is edited, and an unrecognised viewId leaves the state unchanged. update
     * may rerun the lambda if the state changed concurrently, so the lambda has no side effects.
     */
    fun updateBaseParam(viewId: Int, value: Int) {
        _uiState.update { state ->
            if (state is UIState.InputState) {
                when (viewId) {
                    R.id.tv_x1_value -> state.copy(x1 = value)
                    R.id.tv_y1_value -> state.copy(y1 = value)
                    R.id.tv_x2_value -> state.copy(x2 = value)
                    R.id.tv_y2_value -> state.copy(y2 = value)
                    else -> state
                }
            } else {
                state
            }
        }
    }

    /**
     * Ignored while Transforming or TransFormed, so stem edits cannot alter a result already
     * shown.
     */
    fun updateStemParam(len: Int, angle: Int) {
        _uiState.update { state ->
            if (state is UIState.InputState) {
                state.copy(stemLen = len, stemAngle = angle)
            } else {
                state
            }
        }
    }

    fun startTransform() {
        viewModelScope.launch {
            // The input is captured once here and reused for TransFormed and for restoring on
            // failure. A call made while already Transforming returns without starting a second
            // run.
            val state = uiState.value
            if (state !is UIState.InputState) return@launch
            try {
                _uiState.value = UIState.Transforming

                val result = transTransformInternal(state)
                // The event is emitted for valid and out-of-range results alike, before the state
                // changes. Only an all-valid result reaches TransFormed, and otherwise the input
                // returns for editing.
                _eventFlow.emit(Event.Transformed(result))

                _uiState.value = if (result.isValid()) {
                    UIState.TransFormed(state, result.seatTubeVal, result.slideRailVal, result.topTubeVal, result.rudderTubeVal)
                } else {
                    state
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "transform failed:${e.message}")
                _uiState.value = state
                _eventFlow.emit(Event.Transformed(null))
            }
        }
    }

    /**
     * Restores the input embedded in TransFormed. OnBackPress is emitted even when the state was
     * not TransFormed.
     */
    fun back2InputState() {
        _uiState.update { state ->
            if (state is UIState.TransFormed) {
                state.inputState
            } else {
                state
            }
        }

        viewModelScope.launch {
            _eventFlow.emit(Event.OnBackPress)
        }
    }

    fun formatStemParam(stemLen: Int, stemAngle: Int, highlight: Boolean = false): CharSequence {
        val lenPart = String.format(Locale.US, "%dmm", stemLen)
        val anglePart = String.format(Locale.US, "%d°", stemAngle)
        val lenStr = ResUtil.getString(com.raldarex.chengdian.base.R.string.stem_length)
        val angleStr = ResUtil.getString(com.raldarex.chengdian.base.R.string.stem_angle)
        return if (highlight) {
            SpannableStringBuilder().apply {
                append("*")
                    .append(lenStr).append(":")
                var start: Int
                // start is taken before appending, so each span covers exactly the number and its
                // unit, for example "80mm".
                start = this.length
                append(lenPart)
                setSpan(ForegroundColorSpan(Color.parseColor("#0CC1A6")), start, start + lenPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                append(" | ")
                    .append(angleStr).append(":")
                start = this.length
                append(anglePart)
                setSpan(ForegroundColorSpan(Color.parseColor("#0CC1A6")), start, start + anglePart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            // The plain form has the same layout as the highlighted one, for example "*<length
            // label>:80mm | <angle label>:-7°".
            String.format(Locale.US, "*%s:%s | %s:%s", lenStr, lenPart, angleStr, anglePart)
        }
    }

    data class TransformResult(
        val seatTubeVal: Int,
        val slideRailVal: Int,
        val topTubeVal: Int,
        val rudderTubeVal: Int
    ) {
        /**
         * True only when all four rounded values fall in their companion ranges.
         */
        fun isValid(): Boolean = seatTubeValid && slideRailValid && topTubeValid && rudderTubeValid

        val seatTubeValid get() = seatTubeVal in SEAT_TUBE_RANGE
        val slideRailValid get() = slideRailVal in SLIDE_RAIL_RANGE
        val topTubeValid get() = topTubeVal in TOP_TUBE_RANGE
        val rudderTubeValid get() = rudderTubeVal in RUDDER_TUBE_RANGE
    }

    // Converts the measured coordinates and stem parameters into frame tube values
    private suspend fun transTransformInternal(param: UIState.InputState): TransformResult = withContext(Dispatchers.IO) {
        if (!param.isValid()) {
            throw IllegalArgumentException("invalid param: $param")
        }

        // Degrees are passed as whole numbers. Example: y1 = 700 gives 700 / sin 74° ≈ 728.2,
        // minus 448.5 and 115 gives ≈ 164.7, which rounds to 165 and lies within 0..300. The 563.5
        // on the next line equals the sum of those two extras.
        val seatTubeVal: Double = param.y1!!.div(sin(74)).minus(SEAT_TUBE_EXTRA1).minus(SEAT_TUBE_EXTRA2)
        val slideRailVal: Double = param.x1!!.plus(SLIDE_RAIL_EXTRA)
            .minus((seatTubeVal + 563.5) * cos(74))

        // The stem's projection, length times the cosine or sine of (angle + 18)°, is removed from
        // the x2 and y2 offsets. With the defaults, 80 and -7 use 11°.
        val a = param.x2!!.minus(X2_EXTRA).minus(param.stemLen * cos(param.stemAngle + 18))
        val b = param.y2!!.minus(Y2_EXTRA).minus(param.stemLen * sin(param.stemAngle + 18))
        // a and b are combined with fixed 72°, 7° and 79° terms into the two remaining tube
        // values.
        val topTubeVal: Double = (a * sin(72) + b * cos(72)) / sin(79)
        val rudderTubeVal: Double = (b * cos(7) - a * sin(7)) / sin(79) - RUDDER_TUBE_EXTRA

        checkResult(param, seatTubeVal, slideRailVal, topTubeVal, rudderTubeVal)

        // roundToInt rounds halves upward, so 164.5 becomes 165.
        TransformResult(
            seatTubeVal = seatTubeVal.roundToInt(),
            slideRailVal = slideRailVal.roundToInt(),
            topTubeVal = topTubeVal.roundToInt(),
            rudderTubeVal = rudderTubeVal.roundToInt()
        ).also {
            LogHelper.logd(TAG, "transTransformInternal $param -> $it")
        }.also {
            // The result is returned at least one second after the calculation, so the
            // Transforming state lasts at least that long.
            delay(1000)
        }
    }

    private fun checkResult(
        param: UIState.InputState,
        seatTubeVal: Double,
        slideRailVal: Double,
        topTubeVal: Double,
        rudderTubeVal: Double
    ) {
    }

    /**
     * Both helpers take whole degrees and convert them to radians for java.lang.Math.
     */
    private fun sin(degree: Int): Double = Math.sin(Math.toRadians(degree.toDouble()))

    private fun cos(degree: Int): Double = Math.cos(Math.toRadians(degree.toDouble()))
}
