/*
 * Dialog for editing the FTP value. It preloads the current value, then opens the keyboard with
 * the text selected. On confirm it validates the input, pushes it to TrainHomeViewModel, then
 * stores and saves it in CourseHomeManager.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.DialogEditTrainInfoBinding
import com.raldarex.chengdian.ui.model.CourseHomeManager
import com.raldarex.chengdian.ui.viewmodel.TrainHomeViewModel

// 修改信息
class EditTrainInfoFragment(
    context: Context,
    private var original: Int, // 原来的值
    private var model: TrainHomeViewModel
) : BaseDialog<DialogEditTrainInfoBinding>(context) {
    override fun initView() {
        super.initView()
        mBinding.tvCancel.setOnClickListener(debounce(500L) {
            dismiss()
        })

        mBinding.tvConfirm.setOnClickListener(debounce(500L) {
            // Empty or non-numeric input becomes 0, so it fails the range check; the accepted
            // range is 50 to 400 inclusive, so 400 passes and 401 is rejected.
            val input = mBinding.input.text.toString().toIntOrNull() ?: 0
            if (input > 400 || input < 50) {
                // On rejection the subtitle that shows the range flashes red for 500 ms and the
                // dialog stays open.
                mBinding.subTitle.setTextColor(context.resources.getColor(R.color.red))
                mBinding.subTitle.postDelayed({
                    mBinding.subTitle.setTextColor(context.resources.getColor(R.color.font_gray))
                }, 500L)
                return@debounce
            }
            model.updateFTP(input)
            dismiss()
            CourseHomeManager.ftp = mBinding.input.text.toString().toDouble()
            CourseHomeManager.saveFTP(context)
        })
        mBinding.subTitle.text = context.resources.getString(R.string.data_range_template, "[50W-400W]")
        mBinding.input.setText(original.toString())
        mBinding.input.isFocusable = true
        mBinding.input.isFocusableInTouchMode = true
        mBinding.input.requestFocus()
        // Runs 300 ms after the focus request, then selects all so typing replaces the preloaded
        // value.
        mBinding.input.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            mBinding.input.selectAll()
        }, 300L)
    }
}
