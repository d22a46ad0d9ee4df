/*
 * Shows a full-width dialog with a title and body text, both set at construction, which closes
 * when its close image is tapped.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.ViewGroup
import com.quarovik.oblebex.core.databinding.DialogTipBinding
import com.quarovik.oblebex.core.ui.BaseDialog

/**
 * @description: 小贴士
 */
class TipFragment(
    context: Context,
    val title: String,
    val content: String
) : BaseDialog<DialogTipBinding>(context, width = ViewGroup.LayoutParams.MATCH_PARENT) {

    override fun initView() {
        super.initView()
        mBinding.tvTipName.text = title
        mBinding.tvTipDesc.text = content
        // Closing only dismisses the dialog and reports nothing back.
        mBinding.imgClose.setOnClickListener {
            dismiss()
        }
    }
}
