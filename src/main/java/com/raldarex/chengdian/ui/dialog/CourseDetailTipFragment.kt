/*
 * Shows a small popup with details for one point of a course chart: elapsed time, target power in
 * watts and the length of the current segment. The constructor reads the stored FTP once, inflates
 * the layout, fixes the width at 150 dp and sets the label texts. Each showTipView call refills
 * the values and either moves the open popup or shows it at the given position.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.raldarex.chengdian.R
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.model.CourseCalculateTool
import com.raldarex.chengdian.ui.model.CourseContent
import com.raldarex.chengdian.ui.model.CourseModel
import com.raldarex.chengdian.ui.model.FileStorage

class CourseDetailTipFragment(context: Context, var course: CourseModel): PopupWindow(context) {
    /**
     * The FTP is read only once, when the popup is built; a value saved later is not picked up by
     * this instance.
     */
    private  var ftp = FileStorage().readForPower(context)
    private var tvTime: TextView
    private var labelTime: TextView
    private var tvFTp: TextView
    private var labelFTp: TextView
    private var tvPeriod: TextView
    private var labelPeriod: TextView
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_course_detail_tip, null)
        tvTime = contentView.findViewById(R.id.tv_time)
        labelTime = contentView.findViewById(R.id.label_time)
        tvFTp = contentView.findViewById(R.id.tv_ftp)
        labelFTp = contentView.findViewById(R.id.label_ftp)
        tvPeriod = contentView.findViewById(R.id.tv_period)
        labelPeriod = contentView.findViewById(R.id.label_period)

        width = ScreenUtil.dp2px(context, 150f)
        height = WindowManager.LayoutParams.WRAP_CONTENT

        isOutsideTouchable = false
        setBackgroundDrawable(null)

        labelTime.text = context.resources.getString(com.raldarex.chengdian.base.R.string.time) + ":"
        labelFTp.text = context.resources.getString(com.raldarex.chengdian.base.R.string.target_ftp) + ":"
        labelPeriod.text = context.resources.getString(com.raldarex.chengdian.base.R.string.group_time) + ":"
    }

    fun showTipView(target: View, x:Float, y:Float, timeSec: Int, content : CourseContent) {
        tvTime.text = DateUtil.formatSecToHHMMSS(timeSec)
        // The target is the course's percent-of-FTP at timeSec scaled by the stored FTP. For
        // example, 75 with an FTP of 200 shows 150W. A result without a "power" key shows 0W.
        tvFTp.text = ((CourseCalculateTool.getPowerForFTP(timeSec, course)["power"] ?: 0) * ftp / 100).toString() + "W"
        tvPeriod.text = DateUtil.formatSecToHHMMSS(content.times)

        // Passing -1 for width and height keeps the popup's current size and only moves it, so
        // repeated calls while dragging reuse one window.
        if (isShowing) {
            update(x.toInt(), y.toInt(), -1, -1);
        } else {
            showAtLocation(target, (Gravity.NO_GRAVITY), x.toInt(), y.toInt());
        }

    }

}
