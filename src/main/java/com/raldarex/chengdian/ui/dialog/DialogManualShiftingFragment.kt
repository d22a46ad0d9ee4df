/*
 * Dialog that shows the left and right hand-off values from T7ViewModel, with battery state for
 * each connected side, and lets the user bind or unbind each side. updateHandManual reads the view
 * model's current values and sets every label, icon and visibility. The shift buttons pick their
 * action by comparing their own label text. Unbinding goes through a confirmation dialog and
 * reports the side to unBindAction. Binding opens SelectManualShiftingActivity with a MANUAL_TYPE
 * extra.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.util.Consumer

import com.airbnb.lottie.LottieAnimationView
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogManualShiftingBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.ui.page.SelectManualShiftingActivity
import com.raldarex.chengdian.ui.viewmodel.devices.T7ViewModel
import com.evvatix.commonhelper.ScreenHelper

/**
 * unBindAction receives true for the left side and false for the right, and only after the user
 * confirms.
 */
class DialogManualShiftingFragment(
    context: Context,
    val viewModel: T7ViewModel,
    var unBindAction: Consumer<Boolean>
) : BaseDialog<DialogManualShiftingBinding>(context) {

    override fun initView() {
        super.initView()
        // Sets the shift button labels that the click handlers below compare against, so the first
        // click takes the right branch.
        updateHandManual()
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvLeftShifting.setOnClickListener {
            // A label equal to the unbind string means this side is connected, as set by
            // updateHandManual; any other label, the bind text, opens the selection page for the
            // left side.
            if (mBinding.tvLeftShifting.text.toString() == context.getString(R.string.t7_handoff_unbind)) {
                dismiss()
                showUnBindHandDialog(true)
            } else {
                val intent = Intent(context, SelectManualShiftingActivity::class.java)
                intent.putExtra("MANUAL_TYPE", "MANUAL_TYPE_LEFT")
                context.startActivity(intent)
            }
        }
        mBinding.tvRightShifting.setOnClickListener {
            if (mBinding.tvRightShifting.text.toString() == context.getString(R.string.t7_handoff_unbind)) {
                // This dialog closes before the confirmation opens, so the confirmation is shown
                // on its own.
                dismiss()
                showUnBindHandDialog(false)
            } else {
                val intent = Intent(context, SelectManualShiftingActivity::class.java)
                intent.putExtra("MANUAL_TYPE", "MANUAL_TYPE_RIGHT")
                context.startActivity(intent)
            }

        }
    }


    /**
     * Builds a confirmation dialog whose result is forwarded to unBindAction as the side flag only
     * when it is true; a false result does nothing.
     */
    private fun showUnBindHandDialog(isLeft: Boolean) {
        val title: String = ResUtil.getString(R.string.t7_handoff_unbind_title)
        val action = Consumer<Boolean> { result: Boolean ->
            if (result) {
                unBindAction.accept(isLeft)
            }
        }
        CommonTitleDialog(
            context,title,
            action = action
        ).show()
    }

    fun updateHandManual() {

        // A raw value of 0 or 0xFFFF is treated as no hand-off on that side; either one blanks the
        // value text, offers binding and hides that battery row.
        val leftHandDisconnected =
            (viewModel.leftHandOff.value == 0 || viewModel.leftHandOff.value == 0xFFFF)
        val rightHandDisconnected =
            (viewModel.rightHandOff.value == 0 || viewModel.rightHandOff.value == 0xFFFF)

        mBinding.tvLeftHandOff.text = if (leftHandDisconnected)  ""  else "${viewModel.leftHandOff.value}"
        mBinding.tvRightHandOff.text = if (rightHandDisconnected) ""  else ("${viewModel.rightHandOff.value}")


        // The tip is hidden only when both sides are connected; one missing side is enough to show
        // it.
        if (!leftHandDisconnected && !rightHandDisconnected) {
            mBinding.tvTip.visibility = View.GONE
        } else {
            mBinding.tvTip.visibility = View.VISIBLE
        }
        mBinding.tvLeftShifting.apply {
            // Disconnected sides offer binding with a green arrow; connected sides offer unbinding
            // with the disconnect icon, and this label is what the click handler tests.
            setText(if (leftHandDisconnected) R.string.go_bind else R.string.t7_handoff_unbind)
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (leftHandDisconnected) R.drawable.arrow_green else R.drawable.t7_handoff_disconnect,
                0
            )
        }
        mBinding.tvRightShifting.apply {
            setText(if (rightHandDisconnected) R.string.go_bind else R.string.t7_handoff_unbind)
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (rightHandDisconnected) R.drawable.arrow_green else R.drawable.t7_handoff_disconnect,
                0
            )
        }

        if (leftHandDisconnected) {
            mBinding.llLeftHandle.visibility = View.GONE
        } else {
            mBinding.llLeftHandle.visibility = View.VISIBLE
            // Battery is read only for a connected side, because the row is hidden otherwise.
            showHandBatteryStatus(
                mBinding.ivLeftHandle, mBinding.ivLeftHandleLottie, mBinding.tvLeftHandStatus,
                viewModel.shiftLeftBattery.value!!
            )
        }
        if (rightHandDisconnected) {
            mBinding.llRightHandle.visibility = View.GONE
        } else {
            mBinding.llRightHandle.visibility = View.VISIBLE
            showHandBatteryStatus(
                mBinding.ivRightHandle, mBinding.ivRightHandleLottie, mBinding.tvRightHandStatus,
                viewModel.shiftRightBattery.value!!
            )
        }
    }

    /**
     * 根据电量显示电池状态，这个接口仅用于更新显示手柄电池状态
     * @param ivHandle 用于显示电池图标（正常）
     * @param ivBatteryLow 用于显示电池图标(低电量)
     * @param tvStatus 用于显示电池状态
     * @param battery 当前电量
     */
    private fun showHandBatteryStatus(
        ivHandle: ImageView, ivBatteryLow: LottieAnimationView,
        tvStatus: TextView, @IntRange(from = 0, to = 255) battery: Int
    ) {
        // 0xFF shows the grey lost-contact state, above 9 is normal, and 0 to 9 shows the Lottie
        // low-battery view instead of the icon; for example 10 gives normal and 9 gives low.
        if (battery == 0xFF) {
            //已失联
            ivHandle.setImageResource(com.raldarex.chengdian.R.drawable.shape_circle_grey)
            ivHandle.visibility = View.VISIBLE
            ivBatteryLow.visibility = View.GONE
            tvStatus.setText(R.string.disconneted)
            tvStatus.setTextColor(context.getColor(R.color.battery_grey))
        } else if (battery > 9) {
            //当前电量正常
            ivHandle.setImageResource(R.drawable.t7_hand_battery_normal)
            ivHandle.visibility = View.VISIBLE
            ivBatteryLow.visibility = View.GONE
            tvStatus.setText(R.string.battery_normal)
            tvStatus.setTextColor(context.getColor(R.color.battery_normal))
        } else {
            //当前电量低
            ivHandle.visibility = View.GONE
            ivBatteryLow.visibility = View.VISIBLE
            tvStatus.setText(R.string.battery_low)
            tvStatus.setTextColor(context.getColor(R.color.battery_low))
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // setLayout first fills the width, then the attributes narrow it to 80% of the screen
            // width; on a 1080 px wide screen that is 864 px, with height wrapping content.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val attributes = this.attributes
            attributes?.apply {
                width = (ScreenHelper.getScreenWidth(context) * 0.8f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            this.attributes = attributes
        }
    }
}
