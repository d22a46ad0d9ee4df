/*
 * Shows the result of a geometric transform held in GeometricCalcViewModel and lets the user save
 * it as an image. initEvent collects the view model's uiState, and only TransFormed states reach
 * refreshUI, which fills in the input coordinates, the stem text and four tube or rail values.
 * Buttons open a slide-rail tip dialog, return the view model to its input state, or render the
 * report container to a bitmap saved to the album. The view model is scoped to the activity, so
 * other fragments of that activity share the same state.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.common.ui.fragment.BaseBindingFragment
import com.raldarex.chengdian.databinding.FragmentFittingTransformReportBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.dialog.SlideRailTipsDialog
import com.raldarex.chengdian.ui.viewmodel.GeometricCalcViewModel
import com.raldarex.chengdian.ui.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.saveToAlbum
import java.util.Locale

class FittingTransformReportFragment : BaseBindingFragment<FragmentFittingTransformReportBinding>() {
    /**
     * Built from requireActivity(), which throws if the fragment is not attached; lazy defers this
     * until first use in initEvent.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            GeometricCalcViewModel::class.java
        )
    }

    override fun initView(rootView: View) {

    }

    override fun initData() {

    }

    override fun initEvent() {

        // Collection runs on viewLifecycleOwner's scope, so it stops when the view is destroyed
        // and never touches a dead binding; every other state is ignored.
        viewModel.uiState.onEach {

            LogHelper.logd(TAG, "uiState changed:$it")
            when (it) {
                is UIState.TransFormed -> {

                    refreshUI(it)
                }

                else -> {

                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        mBinding.paramReport.imgSlideRailInfo.setOnClickListener {
            showSlideRailTipDialog()
        }

        mBinding.tvRetransform.setOnClickListener {
            back2ParamInput()
        }

        mBinding.tvSaveAlbum.setOnClickListener {

            saveReport()
        }
    }


    private fun refreshUI(transFormed: UIState.TransFormed) {

        // A null coordinate is skipped, so its TextView keeps whatever text it had before rather
        // than being cleared.
        transFormed.inputState.x1?.run {
            mBinding.fittingReport.tvX1Value.text = "$this"
        }

        transFormed.inputState.x2?.run {
            mBinding.fittingReport.tvX2Value.text = "$this"
        }

        transFormed.inputState.y1?.run {
            mBinding.fittingReport.tvY1Value.text = "$this"
        }

        transFormed.inputState.y2?.run {
            mBinding.fittingReport.tvY2Value.text = "$this"
        }


        mBinding.tvStemParam.text =
            viewModel.formatStemParam(transFormed.inputState.stemLen, transFormed.inputState.stemAngle)


        with(mBinding.paramReport) {



            tvSlideRail.text = formatParamVal(R.string.slide_rail, transFormed.slideRailVal)
            tvRudderTube.text = formatParamVal(R.string.rudder_tube, transFormed.rudderTubeVal)
            tvSeatTube.text = formatParamVal(R.string.seat_tube, transFormed.seatTubeVal)
            tvTopTube.text = formatParamVal(R.string.top_tube, transFormed.topTubeVal)

        }


    }


    /**
     * Locale.US fixes the digit format; for example, a label "X" with value 125 gives "X:125mm".
     */
    private fun formatParamVal(@StringRes strId: Int, value: Int): String {
        return String.format(Locale.US, "%s:%dmm", ResUtil.getString(strId), value)
    }

    // Renders the report container into a bitmap and saves it to the photo album
    private fun saveReport() {

        val view = mBinding.reportContainer
        view.isDrawingCacheEnabled = true

        // Posting defers capture until the view has been laid out, so width and height are
        // measured; a zero width or height would make createBitmap throw.
        view.post {


            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            view.draw(canvas)

            bitmap.saveToAlbum(
                requireContext(),
                "t7ParamReport${System.currentTimeMillis()}.jpg",
                "ExampleAlbum"
            )
            view.destroyDrawingCache()

            toast(ResUtil.getString(R.string.common_image_save_succeed))

        }
    }

    private fun back2ParamInput() {
        LogHelper.logd(TAG, "back2ParamInput ${this.isAdded}")

        // Only the view model's state changes here; this fragment does no navigation itself.
        viewModel.back2InputState()
    }

    companion object {
        private const val TAG = "FittingTransformReportFragment"
    }

    private fun showSlideRailTipDialog() {
        // The context is null when the fragment is detached, in which case no dialog is shown.
        context?.run {
            SlideRailTipsDialog(this).show()
        }
    }
}
