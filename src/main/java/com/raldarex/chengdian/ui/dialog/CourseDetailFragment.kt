/*
 * Shows a dialog with a course's details and lets the user start, edit or delete it. initView
 * hides editing and deletion for official courses and wires the buttons. It then fills in the
 * name, total time, TSS and IF. Six zone bars show each zone's share of the total time, and the
 * whole course goes to the chart view. Starting a course passes it through the shared
 * CourseStartModel holder rather than through the Intent.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.DialogCourseDetailBinding
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.ui.model.CourseModel
import com.raldarex.chengdian.ui.model.CourseStartModel
import com.raldarex.chengdian.ui.model.FileStorage
import com.raldarex.chengdian.ui.model.PowerInterval
import com.raldarex.chengdian.ui.page.CoursesStartActivity
import com.raldarex.chengdian.ui.page.CreateCoursesActivity
import com.raldarex.chengdian.ui.page.MyCoursesActivity
import java.util.Locale
import kotlin.math.roundToInt

class CourseDetailFragment(var activity: Context, var course: CourseModel, var officialCourse: Boolean): BaseDialog<DialogCourseDetailBinding>(activity)  {
    override fun initView() {
        super.initView()
        //系统默认课程，不能删除
        if (officialCourse) {
            mBinding.tvEditCourse.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the delete button's space in the layout, so the
            // remaining views do not shift.
            mBinding.tvDelete.visibility = View.INVISIBLE
        }
        // Close and start ignore repeat taps within 500 ms, so a double tap cannot launch
        // CoursesStartActivity twice; edit and delete have no such guard.
        mBinding.imgClose.setOnClickListener(debounce(500L) {
            dismiss()
        })
        mBinding.tvStart.setOnClickListener(debounce(500L) {
            // The course and its start time are stored before the activity is launched, so both
            // are already set when CoursesStartActivity is created.
            CourseStartModel.courseModel = course
            course.startCourseTime = System.currentTimeMillis()
            activity.startActivity(Intent(activity, CoursesStartActivity::class.java))
            dismiss()
        })
        mBinding.tvEditCourse.setOnClickListener {
            val intent = Intent(activity, CreateCoursesActivity::class.java)
            // The extra named "courseName" carries the course timestamp's time value, not its
            // name, and is null when timestamp is null.
            intent.putExtra("courseName", course.timestamp?.time)
            activity.startActivity(intent)
            dismiss()
        }
        mBinding.tvDelete.setOnClickListener {
            FileStorage().deleteOwnerCourses(activity, course)
            dismiss()
            // After the course is removed from storage, a MyCoursesActivity host reloads its list
            // so the deleted entry disappears; other hosts are not refreshed.
            if (activity is MyCoursesActivity) {
                (activity as MyCoursesActivity).loadData()
            }
        }
        mBinding.tvCourseName.text = course.name
        // With a null totalTimes the call is skipped and the text is set to null.
        mBinding.tvTime.text = course.totalTimes?.let { DateUtil.formatSecToHHMMSS(it) }
        mBinding.tvTss.text = course.trainingTss?.toInt()?.toString()
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 0.85.
        mBinding.tvIf.text = String.format(Locale.US, "%.2f", course.trainingIF)

        // Each bar is that zone's seconds times 100 divided by the total, rounded. For example,
        // 300 s in a 1200 s course gives 25. A zone missing from the map counts as 0, and a null
        // total divides by 1. All six zones are read from the z1Time map.
        mBinding.progressBarZ1.progress = (((course.z1Time[PowerInterval.Z1] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ2.progress = (((course.z1Time[PowerInterval.Z2] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ3.progress = (((course.z1Time[PowerInterval.Z3] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ4.progress = (((course.z1Time[PowerInterval.Z4] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ5.progress = (((course.z1Time[PowerInterval.Z5] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ6.progress = (((course.z1Time[PowerInterval.Z6] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()

        // The labels read back the rounded bar values, so the text always matches the bar.
        mBinding.tvZ1Percent.text = "${mBinding.progressBarZ1.progress}%"
        mBinding.tvZ2Percent.text = "${mBinding.progressBarZ2.progress}%"
        mBinding.tvZ3Percent.text = "${mBinding.progressBarZ3.progress}%"
        mBinding.tvZ4Percent.text = "${mBinding.progressBarZ4.progress}%"
        mBinding.tvZ5Percent.text = "${mBinding.progressBarZ5.progress}%"
        mBinding.tvZ6Percent.text = "${mBinding.progressBarZ6.progress}%"

        mBinding.courseDetailView.setCourseModel(course)
    }
}
