/*
 * Shows a dialog that runs one calibration round and switches its layout between four states:
 * initial, in progress, succeeded and failed. Pressing confirm or retry calls startJiaoZhun, which
 * shows the spinner and invokes the caller's startCalibration. When timeoutMillis is non-null, it
 * also schedules failTask on the title view. A Boolean arriving on zeroCalibrationResult cancels
 * that pending task and shows success or failure, and dismissing the dialog detaches observers
 * tied to owner.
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
import com.quarovik.oblebex.core.ext.SingleLiveEvent
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R

/**
 * The width is 80% of the screen width, so a 1080 px wide screen gives 864 px. timeoutMillis
 * defaults to 5000 ms, and null disables the timeout, so only a result can end the in-progress
 * state.
 */
class ZeroCalibrationFragment(
    context: Context,
    // 校准描述文本
    private val desc: String,
    // 校准结果
    private val zeroCalibrationResult: SingleLiveEvent<Boolean>,
    private val owner: LifecycleOwner,
    private val timeoutMillis: Long? = 5 * 1000L,
    private val startCalibration: () -> Unit,
) : BaseDialog<DialogZeroCalibrationBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8f).toInt()
) {
    /**
     * Built in initView and used both by the timeout post in startJiaoZhun and by the cancel in
     * the result observer; both need this same instance for removeCallbacks to match the post.
     */
    private var failTask: Runnable? = null

    override fun initView() {
        super.initView()

        mBinding.tvZeroTitle.text = context.getString(R.string.device_power_meter)
        mBinding.tvDesc.text = desc

        // Runs only if no result arrives within timeoutMillis, and applies the same view changes
        // as the observer's failure branch.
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

        //校准接果分发到ui
        zeroCalibrationResult.observe(owner) {
            // Cancels the pending timeout first, so a result at 3 s within a 5 s window is not
            // overwritten by the failure screen at 5 s.
            mBinding.tvZeroTitle.removeCallbacks(failTask)
            // True leads to the success layout and false to the failure layout; both hide the
            // spinner and the other panels.
            if (it) {
                //成功状态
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
                //失败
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

        //关闭 X
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        //关闭 x
        mBinding.tvCancel2.setOnClickListener {
            dismiss()
        }
        // Tapping the success panel closes the dialog.
        mBinding.llJiaoZhunSucceed.setOnClickListener { dismiss() }
        // Retry and confirm share one start path, so a retry resets the layout to in progress and
        // schedules a new timeout.
        mBinding.tvRetry.setOnClickListener {
            //重试
            startJiaoZhun(mBinding)
        }
        //开始校准
        mBinding.tvConfirm.setOnClickListener {
            startJiaoZhun(mBinding)
        }
    }

    /**
     * Resets the views to in progress before calling startCalibration, so a result delivered
     * during that call still replaces the in-progress layout.
     */
    private fun startJiaoZhun(mBinding: DialogZeroCalibrationBinding) {
        mBinding.ivIconAnimation.visibility = View.VISIBLE
        mBinding.ivIcon.visibility = View.GONE

        mBinding.llInit.visibility = View.GONE
        mBinding.tvCalibrationResult.visibility = View.GONE
        mBinding.llJiaoZhunFail.visibility = View.GONE
        mBinding.llJiaoZhunSucceed.visibility = View.GONE
        mBinding.llJiaoZhunIng.visibility = View.VISIBLE

        // Rotates a full turn around the view's own centre, since both pivots are 0.5 relative to
        // self.
        val rotateAnimation =
            RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        // 10000 repeats of 1000 ms each keep the spinner turning for about 10000 s, far longer
        // than the default 5 s timeout.
        rotateAnimation.repeatCount = 10000
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        mBinding.imgLoading.setAnimation(rotateAnimation)

        startCalibration.invoke()

        if (timeoutMillis != null) {
            // Posted on tvZeroTitle, the same view the observer removes it from.
            mBinding.tvZeroTitle.postDelayed(failTask, timeoutMillis)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // removeObservers(owner) drops every observer registered with this owner on the event, not
        // only this dialog's, so later results no longer reach these views.
        zeroCalibrationResult.removeObservers(owner)
    }
}
