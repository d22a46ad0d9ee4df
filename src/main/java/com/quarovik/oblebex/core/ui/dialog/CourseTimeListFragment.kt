/*
 * Opens a full-width dialog that lists one course's segments through CourseTimeListAdapter. Two
 * toggle buttons switch the list between FTP-percentage and watt display. Each toggle swaps the
 * highlight drawable and text colour between the buttons, passes the chosen mode to the adapter
 * and redraws every row. The list starts in FTP mode, which matches the adapter's own default.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.databinding.DialogCourseTimeListBinding
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.page.COURSE_TYPE_FTP
import com.quarovik.oblebex.core.ui.page.COURSE_TYPE_WATT

class CourseTimeListFragment(context: Context, var model: CourseModel, var ftp:Int):  BaseDialog<DialogCourseTimeListBinding>(context, width = ViewGroup.LayoutParams.MATCH_PARENT) {
    private var currentType = COURSE_TYPE_FTP //0:ftp 1:power
    private var adapter: CourseTimeListAdapter?=null
    override fun initView() {
        super.initView()
        mBinding.imgClose.setOnClickListener {
            dismiss()
        }

        // The adapter receives a copy of this dialog's ftp Int, so changing ftp after initView
        // does not reach the rows.
        adapter = CourseTimeListAdapter(context, model.courseItems, ftp)
        mBinding.rvList.adapter = adapter
          mBinding.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.tvFtp.setOnClickListener {
            currentType = COURSE_TYPE_FTP
            mBinding.tvFtp.background = context.resources.getDrawable(R.drawable.bg_btn_left_round_blue_488987)
            mBinding.tvFtp.setTextColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.font_white))
            mBinding.tvWatt.background = context.resources.getDrawable(R.drawable.bg_btn_right_round_bule)
            mBinding.tvWatt.setTextColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.font_gray))
            // Inside apply, the name currentType resolves to the adapter's property, not this
            // dialog's, and the adapter's property is what the rows read.
            adapter?.apply {
                currentType = COURSE_TYPE_FTP
            }
            // notifyDataSetChanged rebinds all rows, since every power label depends on the mode.
            adapter?.notifyDataSetChanged()
        }
        mBinding.tvWatt.setOnClickListener {
            currentType = COURSE_TYPE_WATT
            mBinding.tvFtp.background = context.resources.getDrawable(R.drawable.bg_btn_left_round_bule)
            mBinding.tvFtp.setTextColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.font_gray))
            mBinding.tvWatt.background = context.resources.getDrawable(R.drawable.bg_btn_right_round_blue_488987)
            mBinding.tvWatt.setTextColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.font_white))
            adapter?.apply {
                currentType = COURSE_TYPE_WATT
            }
            adapter?.notifyDataSetChanged()
        }
    }
}
