/*
 * Shows a dialog that drives a gyro calibration and displays its outcome. The confirm and retry
 * buttons both call startJiaoZhun, which switches to the in-progress panel, starts the spinner,
 * calls startCalibration and, if timeoutMillis is set, posts failTask to show the failure panel
 * after that delay. The caller reports the outcome through setCalibrationResult, which first
 * cancels the pending failTask on the same view and then shows the success or failure panel.
 * initView must run before either method, because it creates failTask and wires the buttons.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.LifecycleOwner
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogZeroCalibrationBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R

/**
 * A null timeoutMillis disables the automatic failure, so the dialog waits for
 * setCalibrationResult. The default waits 10 seconds.
 */
class GyroCalibrationFragment(
    context: Context,
    private val desc: String = context.getString(R.string.gyro_calibration_desc),
    private val owner: LifecycleOwner,
    private val timeoutMillis: Long? = 10_000,
    private val startCalibration: () -> Unit,
    private val onReconnect: () -> Unit
) : BaseDialog<DialogZeroCalibrationBinding>(
    context, width = (ScreenHelper.getScreenWidth(context)*0.8f).toInt()
) {
    /**
     * Built in initView and both posted and removed on tvZeroTitle. The post and the removal must
     * use the same view, or the cancel has no effect.
     */
    private var failTask: Runnable?=null

    override fun initView() {
        super.initView()
        mBinding.ivIconAnimation.visibility = View.GONE
        mBinding.ivIcon.visibility = View.VISIBLE
        mBinding.ivIcon.setImageResource(com.quarovik.oblebex.core.R.drawable.ic_gyro_calibration)
        mBinding.tvComplete.text = context.getString(R.string.please_reconnect)
        mBinding.tvZeroTitle.text = context.getString(R.string.gyro_calibration)
        mBinding.tvDesc.text = desc
        // Produces the same failure screen as the failure branch of setCalibrationResult, shown
        // here when no result arrives before the timeout.
        failTask = Runnable {
            mBinding.ivIconAnimation.visibility = View.GONE
            mBinding.ivIcon.visibility = View.VISIBLE
            mBinding.ivIcon.setImageResource(com.quarovik.oblebex.core.R.drawable.jiaozhun_fail)
            mBinding.tvCalibrationResult.visibility = View.VISIBLE
            mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_failed))
            mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_fail)
            mBinding.llInit.visibility = View.GONE
            mBinding.llJiaoZhunIng.visibility = View.GONE
            mBinding.llJiaoZhunSucceed.visibility = View.GONE
            mBinding.llJiaoZhunFail.visibility = View.VISIBLE
        }
        // Both cancel buttons close the dialog without calling onReconnect.
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvCancel2.setOnClickListener {
            dismiss()
        }
        // Only a tap on the success panel calls onReconnect, before the dialog closes.
        mBinding.llJiaoZhunSucceed.setOnClickListener {
            onReconnect()
            dismiss()
        }
        mBinding.tvRetry.setOnClickListener {
            startJiaoZhun(mBinding)
        }
        mBinding.tvConfirm.setOnClickListener {
            startJiaoZhun(mBinding)
        }
    }

    /**
     * Hides every result panel and the initial panel, then shows the in-progress panel. This runs
     * the same way on a first attempt and on a retry from the failure panel.
     */
    private fun startJiaoZhun(mBinding: DialogZeroCalibrationBinding) {
        mBinding.ivIcon.visibility = View.VISIBLE
        mBinding.ivIcon.setImageResource(com.quarovik.oblebex.core.R.drawable.ic_gyro_calibration)
        mBinding.llInit.visibility = View.GONE
        mBinding.tvCalibrationResult.visibility = View.GONE
        mBinding.llJiaoZhunFail.visibility = View.GONE
        mBinding.llJiaoZhunSucceed.visibility = View.GONE
        mBinding.llJiaoZhunIng.visibility = View.VISIBLE
        // Rotates a full turn about its own centre in 1000 ms with linear speed, repeated 10000
        // times, which is about 10000 seconds of spinning.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.repeatCount = 10000
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        mBinding.imgLoading.setAnimation(rotateAnimation)
        // startCalibration runs before the timeout is scheduled, so the timeout is counted from
        // the request.
        startCalibration()
        timeoutMillis?.let {
            mBinding.tvZeroTitle.postDelayed(failTask, it)
        }
    }

    fun setCalibrationResult(success: Boolean) {
        // Removing the pending timeout first stops a late failTask from replacing the reported
        // result.
        mBinding.tvZeroTitle.removeCallbacks(failTask)
        if (success) {
            mBinding.ivIconAnimation.visibility = View.GONE
            mBinding.ivIcon.visibility = View.VISIBLE
            mBinding.ivIcon.setImageResource(com.quarovik.oblebex.core.R.drawable.jiaozhun_succeed)
            mBinding.tvCalibrationResult.visibility = View.VISIBLE
            mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_succeed))
            mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_success)
            mBinding.llInit.visibility = View.GONE
            mBinding.llJiaoZhunIng.visibility = View.GONE
            mBinding.llJiaoZhunFail.visibility = View.GONE
            mBinding.llJiaoZhunSucceed.visibility = View.VISIBLE
        } else {
            mBinding.ivIconAnimation.visibility = View.GONE
            mBinding.ivIcon.visibility = View.VISIBLE
            mBinding.ivIcon.setImageResource(com.quarovik.oblebex.core.R.drawable.jiaozhun_fail)
            mBinding.tvCalibrationResult.visibility = View.VISIBLE
            mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_failed))
            mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_fail)
            mBinding.llInit.visibility = View.GONE
            mBinding.llJiaoZhunIng.visibility = View.GONE
            mBinding.llJiaoZhunSucceed.visibility = View.GONE
            mBinding.llJiaoZhunFail.visibility = View.VISIBLE
        }
    }
}
