/*
 * Shows a dialog whose update button closes it first and then passes an empty string to the
 * supplied listener, leaving any follow-up to the caller.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.quarovik.oblebex.core.databinding.DialogDespinFailLayoutBinding
import com.quarovik.oblebex.core.ui.BaseDialog

class DespinFailFragment (context: Context,val listener: Consumer<String>) : BaseDialog<DialogDespinFailLayoutBinding>(
    context
) {
    override fun initView() {
        super.initView()
        mBinding.btnUpdate.setOnClickListener {
            dismiss()
            listener.accept("")
        }
    }
}
