/*
 * Builds a number-entry dialog whose field starts with originalVal selected and the soft keyboard
 * raised after a short delay. Save parses the text as a Double and ignores text that does not
 * parse. A value outside min..max flashes the tip red for half a second and leaves the dialog
 * open. A value in range is rounded to one decimal, the dialog is dismissed, and then listener
 * receives the value.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.text.InputType
import android.view.inputmethod.InputMethodManager

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogInputValueBinding

import java.util.Locale

class InputValueFragment(
    context: Context,
    var title: String,
    var tips: String,
    var originalVal: String,
    var min: Int,
    var max: Int,
    var supportDecimal: Boolean = false,
    var listener: Consumer<Double>,
) :
    BaseDialog<DialogInputValueBinding>(context, width = -1) {

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvTip.text = tips
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvSave.setOnClickListener {
            val editValue = mBinding.edtValue.text.toString().toDoubleOrNull()
            if (editValue == null) {
                return@setOnClickListener
            }
            // Both bounds are inclusive: with min 0 and max 100, both 0 and 100 are accepted,
            // while 100.5 or -1 gives the warning.
            val isWarning = editValue > max || editValue < min
            if (isWarning) {
                mBinding.tvTip.setTextColor(context.resources.getColor(R.color.red))
                // After 500 ms the tip goes back to gray, so repeated bad saves each give a short
                // flash.
                mBinding.tvTip.postDelayed({
                    mBinding.tvTip.setTextColor(context.resources.getColor(R.color.font_gray))
                }, 500)
            } else {
                val formattedValue = String.format(Locale.US, "%.1f", editValue)
                val roundedValue = formattedValue.toDouble()
                // The dialog is dismissed before listener runs, so the listener sees it already
                // closed.
                dismiss()
                listener.accept(roundedValue)
            }
        }
        // Only when supportDecimal is set is the decimal flag added; otherwise the field keeps the
        // input type from its layout.
        if (supportDecimal) {
            mBinding.edtValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        mBinding.edtValue.setText(originalVal)
        mBinding.edtValue.isFocusable = true
        mBinding.edtValue.isFocusableInTouchMode = true
        mBinding.edtValue.requestFocus()
        // Runs 300 ms after the text and focus are set; selecting all lets the first keystroke
        // replace the prefilled value.
        mBinding.edtValue.postDelayed({
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            mBinding.edtValue.selectAll()
        }, 300)
    }
}
