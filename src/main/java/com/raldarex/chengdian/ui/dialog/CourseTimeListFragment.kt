/*
 * Shows a dialog listing a course's segments, with two toggle buttons that switch the power column
 * between percent of FTP and watts. initView builds a CourseTimeListAdapter over the course's
 * courseItems and the ftp passed in. Each toggle restyles both buttons, sets the adapter's mode
 * and rebinds every row.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogCourseTimeListBinding
import com.raldarex.chengdian.ui.model.CourseModel

class CourseTimeListFragment(context: Context, var model: CourseModel, var ftp:Int): BaseDialog<DialogCourseTimeListBinding>(context) {
    /**
     * Null until initView runs; the click handlers reach it with safe calls.
     */
    private var adapter: CourseTimeListAdapter? = null
    private var currentType = 0
    override fun initView() {
        super.initView()
        mBinding.imgClose.setOnClickListener {
            dismiss()
        }
        // The adapter gets the model's own courseItems list, so both read the same list.
        adapter  = CourseTimeListAdapter(this.context, model.courseItems, ftp)
        mBinding.rvList.adapter = adapter
        mBinding.rvList.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        // FTP mode highlights the left button, greys the right one, and sets adapter mode 0.
        // notifyDataSetChanged is needed because changing currentType alone does not redraw the
        // rows that are already bound.
        mBinding.tvFtp.setOnClickListener {
            currentType = 0
            mBinding.tvFtp.background = this.context.resources.getDrawable(R.drawable.bg_btn_left_round_blue_488987)
            mBinding.tvFtp.setTextColor(this.context.resources.getColor(com.raldarex.chengdian.base.R.color.font_white))
            mBinding.tvWatt.background = this.context.resources.getDrawable(R.drawable.bg_btn_right_round_bule)
            mBinding.tvWatt.setTextColor(this.context.resources.getColor(com.raldarex.chengdian.base.R.color.font_gray))
            adapter?.currentType = 0
            adapter?.notifyDataSetChanged()

        }

        // Watt mode mirrors the FTP handler: the right button is highlighted, and mode 1 makes the
        // adapter convert each percent into watts using ftp.
        mBinding.tvWatt.setOnClickListener {
            currentType = 1
            mBinding.tvFtp.background = this.context.resources.getDrawable(R.drawable.bg_btn_left_round_bule)
            mBinding.tvFtp.setTextColor(this.context.resources.getColor(com.raldarex.chengdian.base.R.color.font_gray))
            mBinding.tvWatt.background = this.context.resources.getDrawable(R.drawable.bg_btn_right_round_blue_488987)
            mBinding.tvWatt.setTextColor(this.context.resources.getColor(com.raldarex.chengdian.base.R.color.font_white))
            adapter?.currentType = 1
            adapter?.notifyDataSetChanged()
        }
    }

}
