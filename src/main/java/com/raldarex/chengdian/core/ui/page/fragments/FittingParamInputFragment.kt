/*
 * Fragment where the user enters the four coordinates X1, Y1, X2 and Y2 and the stem length and
 * angle, then starts a transform. Every edit opens a FittingParamInputDialog, and its result goes
 * to a GeometricCalcViewModel that is scoped to the activity. Any other fragment in the same
 * activity that asks for that view model gets the same instance. The screen never updates its own
 * fields directly: it redraws only from the view model's uiState, so an edit appears once the view
 * model emits a new state. The Transform button calls startTransform, which drives the view
 * between the input display and a busy animation.
 */
package com.raldarex.chengdian.core.ui.page.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseBindingFragment
import com.raldarex.chengdian.core.databinding.FragmentFittingParamInputBinding
import com.raldarex.chengdian.core.ui.dialog.FittingParamInputDialog
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.ResUtil
import com.raldarex.chengdian.core.viewmodel.GeometricCalcViewModel
import com.raldarex.chengdian.core.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

@SuppressLint("SetTextI18n")
class FittingParamInputFragment: BaseBindingFragment<FragmentFittingParamInputBinding>() {

    companion object {
        private const val TAG = "FittingParamInputFragment"
        /**
         * Inclusive limits in millimetres for each of X1..Y2; both ends also appear in the
         * dialog's tip text.
         */
        private val FITTING_PARAM_RANGE = 1..2000
        /**
         * Stem limits: length 30..200 mm and angle -30..30 degrees, given to the dialog and
         * printed in its tips.
         */
        private val T7_STEM_LENGTH_RANGE = 30..200
        private val T7_STEM_ANGLE_RANGE = -30..30
    }

    /**
     * Created on first use through requireActivity, so it must not be touched before the fragment
     * is attached.
     */
    private val mViewModel: GeometricCalcViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[GeometricCalcViewModel::class.java]
    }

    override fun initData() {
    }

    override fun initView(rootView: View) {
    }

    override fun initEvent() {
        // Collection is tied to viewLifecycleOwner's scope, so it stops when the view is
        // destroyed. A TransFormed state still redraws from its embedded inputState, which keeps
        // the fields filled after a transform.
        mViewModel.uiState.onEach { state ->
            LogHelper.logd(TAG, "uiState changed:$state")
            when(state) {
                is UIState.InputState -> refreshUI(state)
                is UIState.Transforming -> onStartTransforming()
                is UIState.TransFormed -> refreshUI(state.inputState)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The TextView passed here is also the key: its id is what updateBaseParam receives to
        // tell which coordinate changed.
        mBinding.apply {
            agentClick(tvX1Value, "X1")
            agentClick(tvY1Value, "Y1")
            agentClick(tvX2Value, "X2")
            agentClick(tvY2Value, "Y2")
            tvStemParam.setOnClickListener {
                editT7Param()
            }
            tvTransform.setOnClickListener {
                mViewModel.startTransform()
            }
        }
    }

    /**
     * 编辑把立长度、角度
     */
    private fun editT7Param() {
        // Stem editing proceeds only in InputState; during Transforming or TransFormed the click
        // does nothing.
        val curInputState = mViewModel.uiState.value as? UIState.InputState ?: return
        // Results come back in the order of the configs, so results[0] is the length and
        // results[1] the angle. Locale.US keeps the tip digits ASCII, for example "<stem
        // length>[30~200]".
        FittingParamInputDialog.newBuilder(requireContext())
            .title(ResUtil.getString(R.string.stem))
            .inputConfig(
                FittingParamInputDialog.Builder.BaseParamConfig(
                    ResUtil.getString(R.string.stem_length),
                    curInputState.stemLen,
                    defaultValue = 80,
                    T7_STEM_LENGTH_RANGE,
                    unit = "mm",
                    defaultTips = String.format(Locale.US, "%s[%d~%d]", ResUtil.getString(R.string.stem_length), T7_STEM_LENGTH_RANGE.first, T7_STEM_LENGTH_RANGE.last)
                ),
                FittingParamInputDialog.Builder.BaseParamConfig(
                    ResUtil.getString(R.string.stem_angle),
                    curInputState.stemAngle,
                    defaultValue = -7,
                    T7_STEM_ANGLE_RANGE,
                    unit = "°",
                    defaultTips = String.format(Locale.US, "%s[%d°~%d°]", ResUtil.getString(R.string.stem_angle), T7_STEM_ANGLE_RANGE.first, T7_STEM_ANGLE_RANGE.last)
                )
            )
            .supportReset(true)
            .onResult { results ->
                results[0].toInt().let { stemLength ->
                    mViewModel.updateStemParam(stemLen = stemLength, results[1].toInt())
                }
            }.build().show()
    }

    /**
     * 根据传入的 [UIState.InputState] 更新界面展示
     */
    private fun refreshUI(inputState: UIState.InputState) {
        // A null coordinate leaves that TextView's previous text in place rather than clearing it.
        // The Transform button follows isValid, which re-enables it after onStartTransforming
        // disabled it.
        LogHelper.logd(TAG, "refreshWithInputState $inputState")
        mBinding.apply {
            // Hides and stops the animation that onStartTransforming started.
            lottieView.visibility = View.GONE
            lottieView.pauseAnimation()
            inputState.x1?.let { tvX1Value.text = it.toString() }
            inputState.y1?.let { tvY1Value.text = it.toString() }
            inputState.x2?.let { tvX2Value.text = it.toString() }
            inputState.y2?.let { tvY2Value.text = it.toString() }
            tvTransform.isEnabled = inputState.isValid
            tvStemParam.text = mViewModel.formatStemParam(inputState.stemLen, inputState.stemAngle, hasUnit = true)
        }
    }

    /**
     * 开始转换，更新UI
     */
    private fun onStartTransforming() {
        mBinding.apply {
            // Disabling the button blocks repeated startTransform calls while a transform runs.
            tvTransform.isEnabled = false
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        }
    }

    private fun agentClick(textView: TextView, symbol: String) {
        textView.setOnClickListener {
            // The current text is the prefill; text that is not an integer, such as an empty
            // field, gives null.
            FittingParamInputDialog.newBuilder(requireContext())
                .title(symbol)
                .inputConfig(FittingParamInputDialog.Builder.BaseParamConfig(
                    null,
                    textView.text.toString().toIntOrNull(),
                    range = FITTING_PARAM_RANGE,
                    unit = "mm",
                    defaultTips = ResUtil.getString(R.string.input_range, symbol, FITTING_PARAM_RANGE.first, FITTING_PARAM_RANGE.last)
                ))
                .onResult { results ->
                    results[0].toInt().let { distValue ->
                        mViewModel.updateBaseParam(textView.id, distValue)
                    }
                }.build().show()
        }
    }

}
