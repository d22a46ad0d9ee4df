/*
 * Shows a tips dialog as wide as the screen less 60 dp, with a title and a scrollable body taken
 * from a TipsInfo.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogSettingInfoLayoutBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.page.devices.TipsInfo

class BikeTrainSettingFragment(context: Context, var tipsInfo: TipsInfo) :
    BaseDialog<DialogSettingInfoLayoutBinding>(
        context,
        width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dp2px(context, 60f)
    ) {

    /**
     * Views are filled in show() rather than initView(), after super.show() runs, so they are set
     * again on every show and a changed tipsInfo appears next time.
     */
    override fun show() {
        super.show()

        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.updateInfoText.setText(tipsInfo.tips)
        mBinding.blueTitle.setText(tipsInfo.title)

        mBinding.dialogClose.setOnClickListener {
            dismiss()
        }
    }
}
