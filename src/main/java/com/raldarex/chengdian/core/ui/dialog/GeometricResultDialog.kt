/*
 * Shows a dialog that lists the frame measurements from a GeometricCalcViewModel.TransformResult
 * which failed validation, each as a label and a millimetre value. initView reads the result once.
 * It hides every row whose valid flag is true, still fills all four label and value pairs, and
 * makes the positive button close the dialog.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.view.View
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogGeometricResultInvalidBinding
import com.raldarex.chengdian.core.viewmodel.GeometricCalcViewModel
import java.util.Locale

class GeometricResultDialog(context: Context, private val result: GeometricCalcViewModel.TransformResult) :
    BaseDialog<DialogGeometricResultInvalidBinding>(context) {
    override fun initView() {
        super.initView()
        // A row is shown only when its measurement is invalid. Valid rows are set to GONE, so they
        // take no space in the layout.
        mBinding.seatTubeGroup.visibility = if (result.seatTubeValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvSeatTube.text = String.format(Locale.US, "%s:", context.getString(R.string.seat_tube))
        // %d needs an integral value, and Locale.US keeps the digits ASCII, so a value of 520
        // renders as 520mm.
        mBinding.tvSeatTubeVal.text = String.format(Locale.US, "%dmm", result.seatTubeVal)
        mBinding.topTubeGroup.visibility = if (result.topTubeValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvTopTube.text = String.format(Locale.US, "%s:", context.getString(R.string.top_tube))
        mBinding.tvTopTubeVal.text = String.format(Locale.US, "%dmm", result.topTubeVal)
        mBinding.slideRailGroup.visibility = if (result.slideRailValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvSlideRail.text = String.format(Locale.US, "%s:", context.getString(R.string.slide_rail))
        mBinding.tvSlideRailVal.text = String.format(Locale.US, "%dmm", result.slideRailVal)
        mBinding.rudderTubeGroup.visibility = if (result.rudderTubeValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvRudderTube.text = String.format(Locale.US, "%s:", context.getString(R.string.rudder_tube))
        mBinding.tvRudderTubeVal.text = String.format(Locale.US, "%dmm", result.rudderTubeVal)

        // Closing is the dialog's only action, and it passes nothing back to the caller.
        mBinding.tvPositive.setOnClickListener {
            dismiss()
        }
    }
}
