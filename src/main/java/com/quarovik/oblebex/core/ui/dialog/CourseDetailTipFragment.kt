/*
 * Shows a small fixed-width popup for one point on a course chart: the elapsed time, the target
 * power in watts at that time, and the length of the segment under it. The user's FTP is read from
 * storage once, when the popup is built, and the label texts are set at the same time. showTipView
 * only fills in the values and places the popup. It moves the popup if it is already showing and
 * opens it otherwise.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.utils.course.CourseCalculateTool
import com.quarovik.oblebex.core.utils.course.FileStorage

class CourseDetailTipFragment(context: Context, var course: CourseModel) : PopupWindow(context) {

    /**
     * This value is read once in init, so an existing popup does not see a later change to the
     * stored value.
     */
    private var ftp = 0
    private val tvTime: TextView
    private val labelTime: TextView
    private val tvFTp: TextView
    private val labelFTp: TextView
    private val tvPeriod:TextView
    private val labelPeriod:TextView
    init {
        ftp = FileStorage().readForPower(context)
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_course_detail_tip, null)
        tvTime = contentView.findViewById(R.id.tv_time)
        labelTime = contentView.findViewById(R.id.label_time)
        tvFTp = contentView.findViewById(R.id.tv_ftp)
        labelFTp = contentView.findViewById(R.id.label_ftp)
        tvPeriod = contentView.findViewById(R.id.tv_period)
        labelPeriod = contentView.findViewById(R.id.label_period)
        width = ScreenUtil.dp2px(context, 150f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        labelTime.text = "${context.resources.getString(com.quarovik.oblebex.core.ui.R.string.time)}:"
        labelFTp.text = "${context.resources.getString(com.quarovik.oblebex.core.ui.R.string.target_ftp)}:"
        labelPeriod.text = "${context.resources.getString(com.quarovik.oblebex.core.ui.R.string.group_time)}:"
    }

    fun showTipView(target: View, x: Float, y: Float, timeSec: Int, content: CourseContent) {

        this.tvTime.text = DateUtil.formatSecToHHMMSS(timeSec.toLong())
        // The calculator's "power" entry is a percentage of FTP, and a missing entry gives 0 W.
        // For example, 75 with an FTP of 200 gives 75*200/100 = 150 W.
        val percent = CourseCalculateTool.getPowerForFTP(timeSec, course)["power"]?:0
        val power = (percent)*ftp/100
        this.tvFTp.text = "${power}W"
        this.tvPeriod.text = DateUtil.formatSecToHHMMSS(content.times.toLong())
        // Passing -1 for width and height to update keeps the current size and only moves the
        // popup.
        if (isShowing) {
            update(x.toInt(), y.toInt(), -1, -1)
        } else {
            showAtLocation(target, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
    }
}
