/*
 * Prompts for a single number, checks it against the inclusive min to max range and passes the
 * rounded value to listener. When decimals are supported, DecimalDigitsInputFilter blocks any edit
 * that would leave more than decimalSize fractional digits. The field is preloaded with
 * originalVal and the keyboard is then raised.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogInputValueBinding
import java.util.Locale

class InputValueFragment(
    context: Context,
    var title: String,
    var tips: String,
    var originalVal: String,
    var min: Int,
    var max: Int,
    var supportDecimal: Boolean = false,
    val decimalSize: Int = 0,
    var listener: Consumer<Double>
) : BaseDialog<DialogInputValueBinding>(context, 0, ViewGroup.LayoutParams.MATCH_PARENT) {

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvTip.text = tips
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvSave.setOnClickListener {
            val inputNumber = mBinding.edtValue.text.toString().toDoubleOrNull()
            // Empty or unparseable input is ignored without any message, and the dialog stays
            // open.
            if (inputNumber == null) {
                return@setOnClickListener
            } else if (inputNumber > max || inputNumber < min) {
                mBinding.tvTip.setTextColor(context.resources.getColor(R.color.red))
                mBinding.tvTip.postDelayed({
                    mBinding.tvTip.setTextColor(context.resources.getColor(R.color.font_gray))
                }, 500)
                return@setOnClickListener
            }

            // Rounds to decimalSize places when decimals are supported, otherwise to one place.
            // For example, 3.14159 with decimalSize 2 gives 3.14, and 12 without decimals gives
            // 12.0.
            val formattedNumber = String.format(Locale.US, "%.${if (supportDecimal) decimalSize else 1}f", inputNumber).toDouble()
            dismiss()
            listener.accept(formattedNumber)
        }

        if (supportDecimal) {
            mBinding.edtValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Assigning filters replaces any filters the field already had from its layout.
            mBinding.edtValue.filters = arrayOf(DecimalDigitsInputFilter(decimalSize))
        }

        // This runs after the filter is installed, so originalVal also passes through it.
        mBinding.edtValue.setText(originalVal)
        mBinding.edtValue.isFocusable = true
        mBinding.edtValue.isFocusableInTouchMode = true
        mBinding.edtValue.requestFocus()
        // After 300 ms the keyboard is forced open and the text is selected, so the first
        // keystroke replaces the preloaded value.
        mBinding.edtValue.postDelayed({
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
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
            val insertedText = source.subSequence(start, end)
            // Builds the text as it would read after the edit, so the checks apply to the result.
            // With decimalDigits 2, typing 1 after 3.14 gives 3.141, which has three fractional
            // digits and is rejected by returning an empty string.
            val updatedText = dest.subSequence(0, dstart).toString() + insertedText + dest.subSequence(dend, dest.length).toString()

            // 检查更新后的文本是否满足约束
            if (updatedText == ".") {
                // 如果文本只有小数点，返回"0."
                return "0."
            } else if (updatedText.contains(".")) {
                val parts = updatedText.split(".")
                if (parts.size > 1 && parts[1].length > decimalDigits) {
                    return ""
                }
            }

            // 如果不需要修改，返回 null 表示接受输入
            return null
        }
    }
}
