/*
 * Shows a zero-calibration dialog that switches between idle, in-progress, succeeded and failed
 * layouts. Confirm or retry spins the loading image, calls startCalibration and posts failTask on
 * tvZeroTitle to run five seconds later. A value from zeroCalibrationResult cancels that pending
 * task and shows success for true or failure for false. If no value arrives in time, failTask
 * shows the failure layout. initView must run before startJiaoZhun, because failTask and the
 * observer are created there.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.view.animation.RotateAnimation
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogZeroCalibrationBinding
import com.raldarex.chengdian.core.ext.SingleLiveEvent
import com.evvatix.commonhelper.ScreenHelper

/**
 * Width is 80% of the screen width, truncated to an int. For example, 1080 px gives 864 px.
 */
class ZeroCalibrationFragment(
    context: Context,
    private val desc: String,
    private val zeroCalibrationResult: SingleLiveEvent<Boolean>,
    private val owner: LifecycleOwner,
    private val startCalibration: () -> Unit
) : BaseDialog<DialogZeroCalibrationBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8F).toInt()
) {
    /**
     * Timeout handler built in initView. The observer cancels it and startJiaoZhun schedules it.
     */
    private var failTask: Runnable? = null

    override fun initView() {
        super.initView()
        mBinding.tvDesc.text = desc

        failTask = Runnable {
            mBinding.ivIconAnimation.isVisible = false
            mBinding.ivIcon.isVisible = true
            mBinding.ivIcon.setImageResource(R.drawable.jiaozhun_fail)
            mBinding.tvCalibrationResult.isVisible = true
            mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_failed))
            mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_fail)

            mBinding.llInit.isVisible = false
            mBinding.llJiaoZhunIng.isVisible = false
            mBinding.llJiaoZhunSucceed.isVisible = false
            mBinding.llJiaoZhunFail.isVisible = true
        }

        zeroCalibrationResult.observe(owner) {
            // Cancel the pending timeout first so a late failTask cannot overwrite the result
            // shown below. It is removed through the same view that posted it.
            mBinding.tvZeroTitle.removeCallbacks(failTask)

            if (it) {
                mBinding.ivIconAnimation.isVisible = false
                mBinding.ivIcon.isVisible = true
                mBinding.ivIcon.setImageResource(R.drawable.jiaozhun_succeed)
                mBinding.tvCalibrationResult.isVisible = true
                mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_succeed))
                mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_success)

                mBinding.llInit.isVisible = false
                mBinding.llJiaoZhunIng.isVisible = false
                mBinding.llJiaoZhunFail.isVisible = false
                mBinding.llJiaoZhunSucceed.isVisible = true
            } else {
                mBinding.ivIconAnimation.isVisible = false
                mBinding.ivIcon.isVisible = true
                mBinding.ivIcon.setImageResource(R.drawable.jiaozhun_fail)
                mBinding.tvCalibrationResult.isVisible = true
                mBinding.tvCalibrationResult.setTextColor(context.getColor(R.color.text_failed))
                mBinding.tvCalibrationResult.text = context.getString(R.string.calibration_fail)

                mBinding.llInit.isVisible = false
                mBinding.llJiaoZhunIng.isVisible = false
                mBinding.llJiaoZhunSucceed.isVisible = false
                mBinding.llJiaoZhunFail.isVisible = true
            }
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvCancel2.setOnClickListener {
            dismiss()
        }

        mBinding.llJiaoZhunSucceed.setOnClickListener {
            dismiss()
        }

        // Retry and confirm both restart the whole calibration flow from the in-progress state.
        mBinding.tvRetry.setOnClickListener {
            startJiaoZhun(mBinding)
        }

        mBinding.tvConfirm.setOnClickListener {
            startJiaoZhun(mBinding)
        }
    }

    /**
     * The parameter shadows the property of the same name, but both call sites pass that same
     * binding.
     */
    private fun startJiaoZhun(mBinding: DialogZeroCalibrationBinding) {
        mBinding.ivIconAnimation.isVisible = true
        mBinding.ivIcon.isVisible = false
        mBinding.llInit.isVisible = false
        mBinding.tvCalibrationResult.isVisible = false
        mBinding.llJiaoZhunFail.isVisible = false
        mBinding.llJiaoZhunSucceed.isVisible = false
        mBinding.llJiaoZhunIng.isVisible = true

        // One full turn around the image centre. With 10000 repeats of 1000 ms each, it keeps
        // spinning through the whole wait.
        val animation = RotateAnimation(
            0F,
            360F,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5F,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5F
        )
        //设置重复次数
        animation.repeatCount = 10000
        //设置动画的过渡时间
        animation.duration = 1000
        //设置动画的过渡模式
        animation.interpolator = LinearInterpolator()

        mBinding.imgLoading.animation = animation

        // The request is sent before the timer is posted, so the five seconds count from the
        // request.
        startCalibration.invoke()

        // 5 * 1000 ms is 5 s. If no result is observed by then, failTask shows the failure state.
        mBinding.tvZeroTitle.postDelayed(failTask, 5 * 1000)
    }

    override fun dismiss() {
        super.dismiss()
        // Detach after closing so later calibration events no longer update this dialog's views.
        zeroCalibrationResult.removeObservers(owner)
    }
}
