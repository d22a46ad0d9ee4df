/*
 * Shows a title and scrollable tip text from a TipsInfo, in a dialog 60dp narrower than the
 * screen.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogSettingInfoLayoutBinding
import com.raldarex.chengdian.ui.page.devices.TipsInfo
import com.evvatix.commonhelper.ScreenHelper

/**
 * 设置信息提示
 */
class BikeTrainSettingFragment(
    ctx: Context,
    var tipsInfo: TipsInfo
) : BaseDialog<DialogSettingInfoLayoutBinding>(
    ctx,
    width = ScreenHelper.getScreenWidth(ctx) - ScreenHelper.dp2px(ctx, 60f)
) {
    override fun show() {
        // The views are filled after super.show() on every show, so a tipsInfo changed before
        // showing again updates the text.
        super.show()
        mBinding.run {
            // Lets tips longer than the view scroll inside it.
            updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
            updateInfoText.text = tipsInfo.tips
            blueTitle.text = tipsInfo.title
            dialogClose.setOnClickListener { dismiss() }
        }
    }
}
