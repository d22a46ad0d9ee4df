/*
 * Dialog listing the geometry values from a TransformResult. Each of the seat tube, top tube,
 * slide rail and rudder tube rows is shown only when its valid flag is false. Each row's label and
 * millimetre value are filled in whether or not the row is visible.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.View

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogGeometricResultInvalidBinding
import com.raldarex.chengdian.ui.viewmodel.GeometricCalcViewModel

import java.util.Locale

class GeometricResultDialog(context: Context, private val result: GeometricCalcViewModel.TransformResult) : BaseDialog<DialogGeometricResultInvalidBinding>(context) {

    override fun initView() {
        super.initView()
        mBinding.seatTubeGroup.visibility = if (result.seatTubeValid) View.GONE else View.VISIBLE
        // Locale.US keeps digits and punctuation the same across device locales; a value of 520
        // reads 520mm.
        mBinding.tvSeatTube.text = String.format(Locale.US, "%s:", context.getString(R.string.seat_tube))
        mBinding.tvSeatTubeVal.text = String.format(Locale.US, "%dmm", result.seatTubeVal)
        mBinding.topTubeGroup.visibility = if (result.topTubeValid) View.GONE else View.VISIBLE
        mBinding.tvTopTube.text = String.format(Locale.US, "%s:", context.getString(R.string.top_tube))
        mBinding.tvTopTubeVal.text = String.format(Locale.US, "%dmm", result.topTubeVal)
        mBinding.slideRailGroup.visibility = if (result.slideRailValid) View.GONE else View.VISIBLE
        mBinding.tvSlideRail.text = String.format(Locale.US, "%s:", context.getString(R.string.slide_rail))
        mBinding.tvSlideRailVal.text = String.format(Locale.US, "%dmm", result.slideRailVal)
        // Same rule as the other rows with the condition written the other way round: invalid
        // means visible.
        mBinding.rudderTubeGroup.visibility = if (!result.rudderTubeValid) View.VISIBLE else View.GONE
        mBinding.tvRudderTube.text = String.format(Locale.US, "%s:", context.getString(R.string.rudder_tube))
        mBinding.tvRudderTubeVal.text = String.format(Locale.US, "%dmm", result.rudderTubeVal)

        // The positive button only closes the dialog.
        mBinding.tvPositive.setOnClickListener {
            dismiss()
        }
    }
}
