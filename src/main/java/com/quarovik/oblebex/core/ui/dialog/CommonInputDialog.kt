/*
 * Asks for an integer inside [min, max], prefilled with defaultNum, and passes an accepted value
 * to action. initView fills the labels, focuses the field and asks for the soft keyboard after 300
 * ms. Confirm checks the input, while Cancel only dismisses. A text watcher keeps the clear icon
 * visible only while the field holds text.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.util.Consumer
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogCommonInputBinding
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil
import kotlin.math.roundToInt

/**
 * The width passed to BaseDialog is the full screen width, because (1.0).roundToInt() is 1.
 */
@SuppressLint( "SetTextI18n" )
class CommonInputDialog(
    context: Context,
    var title: String,
    var min: Int,
    var max: Int,
    var defaultNum: Int,
    var unit: String,
    var cancelStr: String = ResUtil.getString( R.string.btn_cancel ),
    var confirmStr: String = ResUtil.getString( R.string.btn_confirm ),
    var action: Consumer<Int>
) : BaseDialog<DialogCommonInputBinding>(
    context,
    width = ScreenHelper.getScreenWidth( context ) * (1.0).roundToInt()
) {

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        // With min 1, max 100 and unit "kg", "[1kg-100kg]" goes into the template, and the same
        // string becomes both the hint and the error text.
        val descStr = ResUtil.getString( R.string.data_range_template, "[$min$unit-$max$unit]" )
        mBinding.etInput.setText( defaultNum.toString() )
        mBinding.tvUnit.text = unit
        mBinding.tvDesc.text = descStr
        mBinding.tvError.text = descStr
        mBinding.tvCancel.text = cancelStr
        mBinding.tvConfirm.text = confirmStr

        // Sets the icon's starting state here, because the watcher is added after the default text
        // is set and never saw that change.
        mBinding.ivDelete.visibility = if (mBinding.etInput.text.toString().isEmpty()) View.GONE else View.VISIBLE
        mBinding.etInput.requestFocus()
        mBinding.etInput.postDelayed( {
            val manager = context.getSystemService( Context.INPUT_METHOD_SERVICE ) as InputMethodManager
            manager.showSoftInput( mBinding.etInput, InputMethodManager.SHOW_IMPLICIT )
        }, 300 )

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvConfirm.setOnClickListener {
            // For example, with min 1 and max 100, "abc" or "150" shows the error. An out-of-range
            // number such as "99999999999" also shows it, since toIntOrNull returns null. "50"
            // hides the error, dismisses, and then passes 50 to action.
            val inputValue = mBinding.etInput.text.toString()
            if (inputValue.isEmpty()) {
                mBinding.tvError.visible()
            } else {
                val intValue = inputValue.toIntOrNull()
                if (intValue == null || intValue < min || intValue > max) {
                    mBinding.tvError.visible()
                } else {
                    mBinding.tvError.visibleGone()
                    dismiss()
                    action.accept( intValue )
                }
            }
        }

        mBinding.ivDelete.setOnClickListener {
            // Clearing the text fires the watcher, which hides this icon.
            mBinding.etInput.setText( "" )
        }

        mBinding.etInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.ivDelete.visibility = if (mBinding.etInput.text.toString().isEmpty()) View.GONE else View.VISIBLE
            }
        } )
    }

}
