/*
 * Shows a dialog for binding and unbinding the left and right manual shifters, based on hand-off
 * values and battery levels read from the T7ViewModel. updateHandManual turns those values into
 * each side's label, end icon, visibility and battery status. The click handlers later branch on
 * the label text that call set. A side whose label reads unbind opens a confirmation dialog, whose
 * yes result reaches unBindAction with true for left. Otherwise SelectManualShiftingActivity opens
 * for that side. updateHandManual is public and reads only the current values, so the owner must
 * call it again for the labels to follow later changes.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer

import com.airbnb.lottie.LottieAnimationView
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogManualShiftingBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.page.MANUAL_TYPE
import com.quarovik.oblebex.core.ui.page.MANUAL_TYPE_LEFT
import com.quarovik.oblebex.core.ui.page.MANUAL_TYPE_RIGHT
import com.quarovik.oblebex.core.ui.page.SelectManualShiftingActivity
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.viewmodel.devices.T7ViewModel

/**
 * 手动换挡弹框
 */
class DialogManualShiftingFragment(
    context: Context, val viewModel: T7ViewModel, var unBindAction: Consumer<Boolean>,
) :
    BaseDialog<DialogManualShiftingBinding>(context) {

    override fun initView() {
        super.initView()
        // Fills the labels before the listeners are attached, because the click handlers choose
        // their branch from the label text this call sets.
        updateHandManual()
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvLeftShifting.setOnClickListener {
            // Comparing the shown label with the unbind string ties this branch to
            // updateHandManual: a bound side shows t7_handoff_unbind and an unbound side shows
            // go_bind.
            if (mBinding.tvLeftShifting.text.toString() == context.getString(R.string.t7_handoff_unbind)) {
                dismiss()
                // This dialog closes before the confirmation appears, so cancelling the
                // confirmation does not bring it back.
                showUnBindHandDialog(true)
            } else {
                // 左手换挡
                val intent = Intent(context, SelectManualShiftingActivity::class.java)
                // The activity learns which side to bind from this extra, and the right button
                // sends MANUAL_TYPE_RIGHT the same way.
                intent.putExtra(
                    MANUAL_TYPE,
                    MANUAL_TYPE_LEFT
                )
                context.startActivity(
                    intent
                )
            }
        }

        mBinding.tvRightShifting.setOnClickListener {
            if (mBinding.tvRightShifting.text.toString() == context.getString(R.string.t7_handoff_unbind)) {
                dismiss()
                showUnBindHandDialog(false)
            } else {
                val intent = Intent(context, SelectManualShiftingActivity::class.java)
                intent.putExtra(
                    MANUAL_TYPE,
                    MANUAL_TYPE_RIGHT
                )
                context.startActivity(
                    intent
                )
            }
        }
    }

    private fun showUnBindHandDialog(isLeft: Boolean) {
        CommonTitleDialog(
            context,
            ResUtil.getString(R.string.t7_handoff_unbind_title),
            action = {
                if (it) {
                    // Only a confirmed choice reaches unBindAction, carrying which side was
                    // chosen, and this class sends no unbind request itself.
                    unBindAction.accept(isLeft)
                }
            }).show()
    }

    fun updateHandManual() {
        // Both 0 and 65535, the all-ones 16-bit value, count as unbound. Any other value, such as
        // 1200, is shown as text.
        val leftDisconnect =
            viewModel.leftHandOff.value == 0 || viewModel.leftHandOff.value == 65535

        val rightDisconnect =
            viewModel.rightHandOff.value == 0 || viewModel.rightHandOff.value == 65535
        mBinding.tvLeftHandOff.text = if (leftDisconnect) "" else viewModel.leftHandOff.value.toString()
        mBinding.tvRightHandOff.text = if (rightDisconnect) "" else viewModel.rightHandOff.value.toString()
        // The tip shows if either side is unbound and hides only when both are bound.
        if (leftDisconnect || rightDisconnect) {
            mBinding.tvTip.visibility = View.VISIBLE
        } else {
            mBinding.tvTip.visibility = View.GONE
        }
        mBinding.tvLeftShifting.setText(
            if (leftDisconnect) R.string.go_bind else R.string.t7_handoff_unbind
        )
        // Only the end drawable is set, and the zeros clear start, top and bottom. An unbound side
        // gets the green arrow, a bound side the disconnect icon.
        mBinding.tvLeftShifting.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (leftDisconnect) com.quarovik.oblebex.core.R.drawable.arrow_green else com.quarovik.oblebex.core.R.drawable.t7_handoff_disconnect,
            0
        )
        mBinding.tvRightShifting.setText(
            if (rightDisconnect) R.string.go_bind else R.string.t7_handoff_unbind
        )
        mBinding.tvRightShifting.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (rightDisconnect) com.quarovik.oblebex.core.R.drawable.arrow_green else com.quarovik.oblebex.core.R.drawable.t7_handoff_disconnect,
            0
        )
        // For a bound side the battery value must already be set, because the !! throws on null.
        if (leftDisconnect) {
            mBinding.llLeftHandle.visibility = View.GONE
        } else {
            mBinding.llLeftHandle.visibility = View.VISIBLE
            showHandBatteryStatus(
                mBinding.ivLeftHandle, mBinding.ivLeftHandleLottie,
                mBinding.tvLeftHandStatus, viewModel.shiftLeftBattery.value!!
            )
        }
        if (rightDisconnect) {
            mBinding.llRightHandle.visibility = View.GONE
        } else {
            mBinding.llRightHandle.visibility = View.VISIBLE
            showHandBatteryStatus(
                mBinding.ivRightHandle, mBinding.ivRightHandleLottie,
                mBinding.tvRightHandStatus, viewModel.shiftRightBattery.value!!
            )
        }
    }

    private fun showHandBatteryStatus(
        ivHandle: ImageView, ivBatteryLow: LottieAnimationView,
        tvStatus: TextView,
        battery: Int,
    ) {
        // 255 means not connected. It is checked first so it is never read as a high battery
        // level.
        if (battery == 255) {
            ivHandle.setImageResource(com.quarovik.oblebex.core.R.drawable.shape_circle_grey)
            ivHandle.visibility = View.VISIBLE
            ivBatteryLow.visibility = View.GONE
            tvStatus.setText(R.string.disconneted)
            tvStatus.setTextColor(context.getColor(R.color.battery_grey))
        } else if (battery > 9) {
            ivHandle.setImageResource(com.quarovik.oblebex.core.R.drawable.t7_hand_battery_normal)
            ivHandle.visibility = View.VISIBLE
            ivBatteryLow.visibility = View.GONE
            tvStatus.setText(R.string.battery_normal)
            tvStatus.setTextColor(context.getColor(R.color.battery_normal))
        } else {
            ivHandle.visibility = View.GONE
            ivBatteryLow.visibility = View.VISIBLE
            tvStatus.setText(R.string.battery_low)
            tvStatus.setTextColor(context.getColor(R.color.battery_low))
        }
    }

    override fun onStart() {
        super.onStart()
        // setLayout applies first, then the attributes narrow the width to 80% of the screen, for
        // example 864 px on a 1080 px wide screen, while the height wraps its content.
        val window = window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val params = window?.attributes
        params?.width = (ScreenHelper.getScreenWidth(context) * .8f).toInt()
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }
}
