/*
 * Shows a full-width dialog that asks for a whole number within an inclusive min to max range. It
 * opens with the default value filled in and the keyboard raised. On confirm it rejects empty,
 * non-numeric and out-of-range input by showing the range hint as an error. Otherwise it dismisses
 * and hands the value to action. A delete icon clears the field and is shown only while the field
 * has text.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.databinding.DialogCommonInputBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

/**
 * The width is the full screen width, rounded.
 */
class CommonInputDialog(context: Context,
                        var title: String,
                        var min: Int,
                        var max: Int,
                        var defaultNum: Int,
                        var unit: String,
                        var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
                        var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                        var action: Consumer<Int>
) : BaseDialog<DialogCommonInputBinding>(context, width = (ScreenHelper.getScreenWidth(context) * 1.0).roundToInt()) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        // With min 1, max 100 and unit "%", the range shown is "[1%-100%]", used both as the hint
        // and as the error text.
        val str = ResUtil.getString(R.string.data_range_template, "[$min$unit-$max$unit]")
        // The default is filled in without checking it against min and max.
        mBinding.etInput.setText(defaultNum.toString())
        mBinding.tvUnit.text = unit
        mBinding.tvDesc.text = str
        mBinding.tvError.text = str
        mBinding.tvCancel.text = cancelStr
        mBinding.tvConfirm.text = confirmStr
        // Set once here to match the default text; the watcher below keeps it in sync afterward.
        mBinding.ivDelete.visibility = if (mBinding.etInput.text.toString().isEmpty()) View.GONE else View.VISIBLE
        mBinding.etInput.requestFocus()
        // The keyboard is requested after a 300 ms post, once the focused field can take input.
        mBinding.etInput.postDelayed({
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mBinding.etInput, InputMethodManager.SHOW_IMPLICIT)
        }, 300)
        mBinding.tvCancel.setOnClickListener { this.dismiss() }
        // Rejects empty text, text that is not an integer or is too large for Int (toIntOrNull
        // gives null), and values outside min..max, inclusive at both ends. The error stays
        // visible until valid input is confirmed.
        mBinding.tvConfirm.setOnClickListener {
            val i = mBinding.etInput.text.toString()
            if (i.isEmpty()) {
                mBinding.tvError.visible()
                return@setOnClickListener
            }
            val value = i.toIntOrNull()
            if (value == null || value < min || value > max) {
                mBinding.tvError.visible()
                return@setOnClickListener
            }
            mBinding.tvError.visibleGone()
            // The dialog is dismissed before action receives the value.
            dismiss()
            action.accept(value)
        }

        mBinding.ivDelete.setOnClickListener { mBinding.etInput.setText("") }
        // Only afterTextChanged acts, toggling the delete icon on every edit, including the clear
        // done by the delete icon.
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mBinding.ivDelete.visibility = if (mBinding.etInput.text.toString().isEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
