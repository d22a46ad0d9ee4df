/*
 * Shows a slide rail tip dialog with a fixed width from 270 via ScreenUtil.dp2px, closed by its
 * positive button.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogSlideRailTipBinding
import com.raldarex.chengdian.helpers.ScreenUtil

class SlideRailTipsDialog(context: Context):BaseDialog<DialogSlideRailTipBinding>(context,width = ScreenUtil.dp2px(context, 270f)) {

    override fun initView() {
        super.initView()
        mBinding.tvPositive.setOnClickListener { dismiss() }
    }
}
