/*
 * One-button dialog whose update button closes it and calls back the caller-supplied listener.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogDespinFailLayoutBinding

// 反拆解失败
class DespinFailFragment(
    context: Context,
    val listener: Consumer<String>
) : BaseDialog<DialogDespinFailLayoutBinding>(context) {
    override fun initView() {
        super.initView()
        mBinding.btnUpdate.setOnClickListener {
            // Closes before notifying, so the listener runs with this dialog already gone.
            dismiss()
            listener.accept("")
        }
    }
}
