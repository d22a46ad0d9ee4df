/*
 * Shows a tip dialog as wide as the screen, which closes only through its close icon.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogLrBalanceTipBinding
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

/**
 * 1.0f.roundToInt() is 1, so the width is the screen width times one; a 1080 px screen gives 1080.
 */
class LRBalanceTipDialog(context: Context) :
    BaseDialog<DialogLrBalanceTipBinding>(
        context, width = ScreenHelper.getScreenWidth(context) * 1.0f.roundToInt(),
    ) {

    override fun initView() {
        super.initView()
        mBinding.ivClose.setOnClickListener { dismiss() }
    }
}
