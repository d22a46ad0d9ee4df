/*
 * Shows a dialog for editing an FTP value, prefilled with original and accepting whole numbers
 * from 50 to 400. A valid value goes to the TrainHomeViewModel and to CourseHomeManager, which
 * saves it.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.quarovik.oblebex.core.databinding.DialogEditTrainInfoBinding
import com.quarovik.oblebex.core.ext.clicks
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.course.CourseHomeManager
import com.quarovik.oblebex.core.viewmodel.TrainHomeViewModel

class EditTrainInfoFragment(
    context: Context, private var original: Int,
    private var model: TrainHomeViewModel
) :
    BaseDialog<DialogEditTrainInfoBinding>(context) {
    override fun initView() {
        super.initView()
        mBinding.tvCancel.clicks {
            dismiss()
        }
        mBinding.tvConfirm.clicks {
            // Empty or non-numeric input becomes 0 and fails the range check. 50 and 400 pass,
            // while 49 or 401 flash the hint red.
            val ftp = mBinding.input.text.toString().toIntOrNull() ?: 0
            if (ftp > 400 || ftp < 50) {
                mBinding.subTitle.setTextColor(context.resources.getColor(R.color.red))
                // After 500 ms the hint turns gray again, and the dialog stays open for another
                // try.
                mBinding.subTitle.postDelayed({
                    mBinding.subTitle.setTextColor(context.resources.getColor(R.color.font_gray))
                }, 500)
                return@clicks
            }
            model.updateFTP(ftp)
            dismiss()
            // The text is parsed again, this time as a Double, but it already passed as an
            // in-range Int, so it gives the same number.
            CourseHomeManager.ftp = mBinding.input.text.toString().toDouble()
            CourseHomeManager.saveFTP(context)
        }
        mBinding.subTitle.text = context.resources.getString(R.string.data_range_template,"[50W-400W]")
        mBinding.input.setText(original.toString())
        mBinding.input.isFocusable = true;//设置输入框可聚集
        mBinding.input.isFocusableInTouchMode = true;//设置触摸聚焦
        mBinding.input.requestFocus()//请求焦点
        // Waits 300 ms before toggling the soft keyboard and selecting all text, so typing
        // replaces the prefilled value.
        mBinding.input.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            mBinding.input.selectAll()
        }, 300)
    }
}
