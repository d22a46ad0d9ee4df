/*
 * Lets the user enter four coordinate values (X1, Y1, X2, Y2) and a stem length and angle, then
 * start a transform, all through a GeometricCalcViewModel shared at activity scope. initEvent
 * collects the view model's uiState: InputState and TransFormed refresh the fields, and
 * Transforming disables the button and plays the animation. Taps on the value labels and the stem
 * label open a FittingParamInputDialog limited to a fixed range. Its result goes to
 * updateBaseParam or updateStemParam.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.common.ui.fragment.BaseBindingFragment
import com.raldarex.chengdian.databinding.FragmentFittingParamInputBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.dialog.FittingParamInputDialog
import com.raldarex.chengdian.ui.viewmodel.GeometricCalcViewModel
import com.raldarex.chengdian.ui.viewmodel.UIState
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FittingParamInputFragment : BaseBindingFragment<FragmentFittingParamInputBinding>() {
    companion object {
        private const val TAG = "FittingParamInputFragment"
        /**
         * Inclusive ranges whose first and last values also fill the dialog descriptions, e.g. the
         * stem length text ends in "[30~200]".
         */
        private val FITTING_PARAM_RANGE = 1..2000
        private val T7_STEM_LENGTH_RANGE = 30..200
        private val T7_STEM_ANGLE_RANGE = -30..30
    }
    /**
     * Scoped to the activity, so fragments of the same activity get one instance. Lazy because
     * requireActivity only works once the fragment is attached.
     */
    private val mViewModel: GeometricCalcViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[GeometricCalcViewModel::class.java]
    }

    override fun initEvent() {
        // Launched in the view lifecycle scope, so collection ends with the view whose binding it
        // writes to.
        mViewModel.uiState.onEach {
            LogHelper.logd(TAG, "uiState changed:$it")
            when (it) {
                is UIState.InputState -> {
                    refreshUI(it)
                }

                is UIState.Transforming -> {
                    onStartTransforming()
                }

                is UIState.TransFormed -> {
                    // After a transform, the fields show the inputs that the result was built
                    // from.
                    refreshUI(it.inputState)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each label is both the display and the tap target for its value, and its current text
        // seeds the dialog.
        agentClick(mBinding.tvX1Value, "X1")
        agentClick(mBinding.tvY1Value, "Y1")
        agentClick(mBinding.tvX2Value, "X2")
        agentClick(mBinding.tvY2Value, "Y2")

        mBinding.tvStemParam.setOnClickListener {
            editT7Param()
        }

        mBinding.tvTransform.setOnClickListener {
            mViewModel.startTransform()
        }
    }

    private fun editT7Param() {
        // Editing is only possible in InputState. While transforming or after a transform, the tap
        // is ignored.
        val inputState = mViewModel.uiState.value as? UIState.InputState ?: return
        val lengthConfig = FittingParamInputDialog.Builder.BaseParamConfig(
            title = ResUtil.getString(R.string.stem_length),
            initValue = inputState.stemLen,
            hint = 80,
            valueRange = T7_STEM_LENGTH_RANGE,
            unit = "mm",
            description = String.format(
                Locale.US,
                "%s[%d~%d]",
                ResUtil.getString(R.string.stem_length),
                T7_STEM_LENGTH_RANGE.first,
                T7_STEM_LENGTH_RANGE.last
            )
        )
        val angleConfig = FittingParamInputDialog.Builder.BaseParamConfig(
            title = ResUtil.getString(R.string.stem_angle),
            initValue = inputState.stemAngle,
            hint = -7,
            valueRange = T7_STEM_ANGLE_RANGE,
            unit = "°",
            description = String.format(
                Locale.US,
                "%s[%d°~%d°]",
                ResUtil.getString(R.string.stem_angle),
                T7_STEM_ANGLE_RANGE.first,
                T7_STEM_ANGLE_RANGE.last
            )
        )
        FittingParamInputDialog.newBuilder(requireContext())
            .title(ResUtil.getString(R.string.stem))
            .inputConfig(lengthConfig, angleConfig)
            .supportReset(true)
            .onResult {
                // Results arrive in the order the configs were passed to inputConfig: index 0 is
                // length and index 1 is angle.
                val len = it[0] as Int
                val angle = it[1] as Int
                mViewModel.updateStemParam(len, angle)
            }.build().show()
    }

    private fun refreshUI(inputState: UIState.InputState) {
        LogHelper.logd(TAG, "refreshWithInputState $inputState")
        with(mBinding) {
            // Stops the animation that onStartTransforming may have started.
            lottieView.visibility = View.GONE
            lottieView.pauseAnimation()
            // A null field leaves the label's previous text in place rather than clearing it.
            inputState.x1?.let { tvX1Value.text = it.toString() }
            inputState.y1?.let { tvY1Value.text = it.toString() }
            inputState.x2?.let { tvX2Value.text = it.toString() }
            inputState.y2?.let { tvY2Value.text = it.toString() }
            // The transform button is only enabled while the view model reports the input as
            // valid.
            tvTransform.isEnabled = inputState.isValid
            tvStemParam.text = mViewModel.formatStemParam(
                inputState.stemLen,
                inputState.stemAngle,
                prettyShow = true
            )
        }
    }

    private fun onStartTransforming() {
        with(mBinding) {
            // Disabled so startTransform cannot be triggered again while the animation runs. Only
            // refreshUI can re-enable it.
            tvTransform.isEnabled = false
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        }
    }

    // Opens an input dialog for one base parameter and stores the result by the view's id.
    private fun agentClick(textView: TextView, paramName: String) {
        textView.setOnClickListener {
            FittingParamInputDialog.newBuilder(requireContext())
                .title(paramName)
                .inputConfig(
                    FittingParamInputDialog.Builder.BaseParamConfig(
                        title = null,
                        initValue = textView.text.toString().toIntOrNull(),
                        valueRange = FITTING_PARAM_RANGE,
                        unit = "mm",
                        description = ResUtil.getString(
                            R.string.input_range,
                            paramName, FITTING_PARAM_RANGE.first, FITTING_PARAM_RANGE.last
                        )
                    )
                )
                .onResult {
                    // The label's view id tells the view model which of the four coordinates
                    // changed.
                    mViewModel.updateBaseParam(textView.id, it[0] as Int)
                }
                .build()
                .show()
        }
    }

    /**
     * No setup is needed here, because all wiring happens in initEvent.
     */
    override fun initData() {
    }

    override fun initView(rootView: View) {
    }
}
