/*
 * Collects a number from the user, checks it against min and max, rounds it and hands it to
 * listener. initView fills the title and tip, wires Cancel and Save, and restricts the field to
 * decimal input when supportDecimal is set. It then pre-fills originalVal, focuses the field, and
 * opens the keyboard and selects the text after a short delay. DecimalDigitsInputFilter checks
 * each edit against the text it would produce.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.util.Consumer
import com.quarovik.oblebex.core.databinding.DialogInputValueBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import java.util.Locale

/**
 * Asks for a number in [min, max] and, after closing, passes it to listener rounded to decimalSize
 * decimal places with supportDecimal, else to one.
 */
class InputValueFragment(
    context: Context,
    var title: String,
    var tips: String,
    var originalVal: String,
    var min: Int,
    var max: Int,
    var supportDecimal: Boolean = false,
    val decimalSize: Int = 1,
    var listener: Consumer<Double>
) : BaseDialog<DialogInputValueBinding>(context, width = ViewGroup.LayoutParams.MATCH_PARENT) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvTip.text = tips

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvSave.setOnClickListener {
            // Text that does not parse as a number, including an empty field, makes Save do
            // nothing and leaves the dialog open.
            val input = mBinding.edtValue.text.toString().toDoubleOrNull()
                ?: return@setOnClickListener
            // An out-of-range value flashes the tip red for 500 ms and keeps the dialog open; the
            // bounds themselves are accepted.
            if (input > max || input < min) {
                mBinding.tvTip.setTextColor(context.resources.getColor(R.color.red))
                mBinding.tvTip.postDelayed({
                    mBinding.tvTip.setTextColor(context.resources.getColor(R.color.font_gray))
                }, 500)
                return@setOnClickListener
            }
            // Rounds through a US-locale string so the decimal separator is always a dot, e.g.
            // decimalSize 2 turns 3.14159 into 3.14, and without supportDecimal 2.76 becomes 2.8.
            val value = String.format(Locale.US, "%.${if (supportDecimal) decimalSize else 1}f", input).toDouble()
            // The dialog closes before listener runs, so the listener can open another dialog.
            dismiss()
            listener.accept(value)
        }

        if (supportDecimal) {
            mBinding.edtValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            mBinding.edtValue.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(decimalSize))
        }

        mBinding.edtValue.setText(originalVal)
        mBinding.edtValue.isFocusable = true
        mBinding.edtValue.isFocusableInTouchMode = true //是否可以获取焦点
        mBinding.edtValue.requestFocus()
        // After 300 ms the keyboard is toggled and the whole pre-filled text is selected, so the
        // first keystroke replaces it.
        mBinding.edtValue.postDelayed({
            //延迟弹出输入法
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            mBinding.edtValue.selectAll()
        }, 300)
    }

    private class DecimalDigitsInputFilter(private val decimalDigits: Int) : InputFilter {

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Rebuilds the text the field would hold after this edit: the kept prefix, the
            // inserted part, then the kept suffix.
            val s1 = dest.toString().substring(0, dstart)
            val s2 = source.subSequence(start, end)
            val s3 = dest.toString().substring(dend)
            val text = "$s1$s2$s3"

            // 首位不能输入小数点
            if (text == ".") {
                // A lone dot, such as typing "." into an empty field, is replaced with "0.".
                return "0."
            }

            // For example, with decimalDigits 2, typing "4" after "1.23" gives "1.234", whose part
            // after the dot has 3 characters, so the edit is dropped.
            if (text.contains(".")) {
                val list = text.split(".")
                if (list.size > 1) {
                    if (list[1].length > decimalDigits) {
                        return ""
                    }
                }
            }

            // Null tells the framework to accept the edit unchanged.
            return null
        }
    }
}
