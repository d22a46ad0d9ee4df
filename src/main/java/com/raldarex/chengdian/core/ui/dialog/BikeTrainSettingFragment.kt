/*
 * Shows a dialog whose title and scrollable tip text come from a TipsInfo, with a width equal to
 * the screen width minus 60 dp. The views are filled and the close listener is set on every call
 * to show, after super.show(). Because tipsInfo is mutable, changes to it appear the next time the
 * dialog is shown.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogSettingInfoLayoutBinding
import com.raldarex.chengdian.core.ui.page.devices.TipsInfo
import com.evvatix.commonhelper.ScreenHelper

class BikeTrainSettingFragment(
    context: Context,
    var tipsInfo: TipsInfo,
) : BaseDialog<DialogSettingInfoLayoutBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dp2px(context, 60f),
) {


    override fun show() {
        super.show()
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.updateInfoText.text = tipsInfo.tips
        mBinding.blueTitle.text = tipsInfo.title

        mBinding.dialogClose.setOnClickListener {
            dismiss()
        }
    }
}
