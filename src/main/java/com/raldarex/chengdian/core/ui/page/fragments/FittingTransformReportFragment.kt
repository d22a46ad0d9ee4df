/*
 * Result screen for a finished transform, which reacts only to TransFormed states from the
 * activity-scoped GeometricCalcViewModel. It echoes the entered coordinates and stem settings and
 * shows four computed values: slide rail, rudder tube, seat tube and top tube. Retransform calls
 * back2InputState on the shared view model, and the input screen observes that same uiState. Save
 * draws the report container into a bitmap and stores it in the album.
 */
package com.raldarex.chengdian.core.ui.page.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseBindingFragment
import com.raldarex.chengdian.core.databinding.FragmentFittingTransformReportBinding
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.ui.dialog.SlideRailTipsDialog
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.ResUtil
import com.raldarex.chengdian.core.viewmodel.GeometricCalcViewModel
import com.raldarex.chengdian.core.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.saveToAlbum
import java.util.Locale

@SuppressLint("SetTextI18n")
class FittingTransformReportFragment : BaseBindingFragment<FragmentFittingTransformReportBinding>() {

    companion object {
        private const val TAG = "FittingTransformReportFragment"
    }

    private val viewModel: GeometricCalcViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[GeometricCalcViewModel::class.java]
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {

    }

    override fun initEvent() {
        // Other states are ignored, so the views keep the last TransFormed values.
        viewModel.uiState.onEach { state ->
            LogHelper.logd(TAG, "uiState changed:$state")
            if(state is UIState.TransFormed) {
                refreshUI(state)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        mBinding.apply {
            paramReport.imgSlideRailInfo.setOnClickListener { showSlideRailTipDialog() }
            tvRetransform.setOnClickListener { back2ParamInput() }
            tvSaveAlbum.setOnClickListener {
                saveReport()
            }
        }
    }

    private fun refreshUI(state: UIState.TransFormed) {
        mBinding.apply {
            state.inputState.run {
                x1?.let { fittingReport.tvX1Value.text = it.toString() }
                x2?.let { fittingReport.tvX2Value.text = it.toString() }
                y1?.let { fittingReport.tvY1Value.text = it.toString() }
                y2?.let { fittingReport.tvY2Value.text = it.toString() }

                // Unlike the input screen, hasUnit is not passed here.
                tvStemParam.text = viewModel.formatStemParam(stemLen, stemAngle)
            }

            paramReport.apply {
                tvSlideRail.text = formatParamVal(R.string.slide_rail, state.slideRailVal)
                tvRudderTube.text = formatParamVal(R.string.rudder_tube, state.rudderTubeVal)
                tvSeatTube.text = formatParamVal(R.string.seat_tube, state.seatTubeVal)
                tvTopTube.text = formatParamVal(R.string.top_tube, state.topTubeVal)
            }
        }
    }

    /**
     * For example, a value of 520 gives "<label>:520mm"; Locale.US keeps the digits ASCII.
     */
    private fun formatParamVal(@StringRes id: Int, value: Int): String {
        return String.format(Locale.US, "%s:%dmm", ResUtil.getString(id), value)
    }

    /**
     * 保存图片
     */
    private fun saveReport() {
        mBinding.reportContainer.run {
            isDrawingCacheEnabled = true
            // post defers the capture until queued layout has run, so width and height are
            // measured; createBitmap throws if either is zero.
            post {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                draw(canvas)
                // The current time in milliseconds goes into the file name, so repeated saves get
                // distinct names.
                bitmap.saveToAlbum(
                    requireContext(),
                    "t7ParamReport${System.currentTimeMillis()}.jpg",
                    "OBLEBEX"
                )
                destroyDrawingCache()
                // The success toast follows saveToAlbum directly, with no check of its outcome.
                toast(ResUtil.getString(R.string.common_image_save_succeed))
            }
        }
    }

    private fun back2ParamInput() {
        LogHelper.logd(TAG, "back2ParamInput $isAdded")
        // This only switches the shared state; the input fragment reacts to the resulting
        // InputState.
        viewModel.back2InputState()
    }

    private fun showSlideRailTipDialog() {
        // context?.let skips the dialog when the fragment is not attached.
        context?.let { SlideRailTipsDialog(it).show() }
    }

}
