/*
 * Fills a full-width dialog with one course's summary: name, duration, TSS, IF, six power-zone
 * share bars with percentage labels, and a chart view given the same course. Everything is set
 * once in initView from the course passed in. The buttons then start, edit or delete that course,
 * and each one closes the dialog. When officialCourse is true, the edit button is removed and the
 * delete button is hidden.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.quarovik.oblebex.core.databinding.DialogCourseDetailBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.PowerInterval
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.ui.page.CoursesStartActivity
import com.quarovik.oblebex.core.ui.page.CreateCoursesActivity
import com.quarovik.oblebex.core.ui.page.MyCoursesActivity
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.course.FileStorage
import java.util.Locale
import kotlin.math.roundToInt

class CourseDetailFragment(var activity: Context, var course: CourseModel, var officialCourse: Boolean) :
    BaseDialog<DialogCourseDetailBinding>(activity, width = ViewGroup.LayoutParams.MATCH_PARENT) {

    override fun initView() {
        super.initView()
        // Edit uses GONE, which frees its space, while delete uses INVISIBLE, which keeps its
        // space in the layout.
        if (officialCourse) {
            mBinding.tvEditCourse.visibility = View.GONE
            mBinding.tvDelete.visibility = View.INVISIBLE
        }
        this.mBinding.imgClose.setOnClickListener (debounce(500L) {
            dismiss()
        })

        // The course is stored in CourseStartModel and stamped with the current time before
        // CoursesStartActivity is launched, so both are already set when that activity is created.
        this.mBinding.tvStart.setOnClickListener (debounce(500L) {
            CourseStartModel.courseModel = course
            course.startCourseTime = System.currentTimeMillis()
            val intent = Intent(activity, CoursesStartActivity::class.java)
            activity.startActivity(intent)
            dismiss()
        })

        // Unlike close and start, edit and delete are not wrapped in debounce. The course's
        // timestamp in milliseconds, or null, is sent under the extra key "courseName".
        this.mBinding.tvEditCourse.setOnClickListener {
            val intent = Intent(activity, CreateCoursesActivity::class.java)
            intent.putExtra("courseName", course.timestamp?.time)
            activity.startActivity(intent)
            dismiss()
        }

        this.mBinding.tvDelete.setOnClickListener {
            FileStorage().deleteOwnerCourses(activity, course)
            this.dismiss()
            // The dialog is dismissed before anything else. The host list is reloaded only when
            // the dialog was opened from MyCoursesActivity.
            if (activity is MyCoursesActivity) {
                (activity as MyCoursesActivity).loadData()
            }
        }

        mBinding.tvCourseName.text = course.name
        mBinding.tvTime.text = course.totalTimes?.let { DateUtil.formatSecToHHMMSS(it.toLong()) }
        mBinding.tvTss.text = course.trainingTss?.toInt()?.toString()
        mBinding.tvIf.text = String.format(Locale.US, "%.2f", course.trainingIF)

        // Each bar gets that zone's seconds as a rounded percentage of totalTimes. A missing zone
        // counts as 0, and a null total is treated as 1. For example, 300 s in Z2 out of 1200 s
        // gives 300*100.0/1200 = 25.
        mBinding.progressBarZ1.progress = (((course.z1Time[PowerInterval.Z1] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ2.progress = (((course.z1Time[PowerInterval.Z2] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ3.progress = (((course.z1Time[PowerInterval.Z3] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ4.progress = (((course.z1Time[PowerInterval.Z4] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ5.progress = (((course.z1Time[PowerInterval.Z5] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()
        mBinding.progressBarZ6.progress = (((course.z1Time[PowerInterval.Z6] ?: 0) * 100.0) / (course.totalTimes ?: 1)).roundToInt()

        // The labels read back each bar's stored progress rather than recomputing it, so the text
        // shows the value the bar actually holds.
        mBinding.tvZ1Percent.text = "${mBinding.progressBarZ1.progress}%"
        mBinding.tvZ2Percent.text = "${mBinding.progressBarZ2.progress}%"
        mBinding.tvZ3Percent.text = "${mBinding.progressBarZ3.progress}%"
        mBinding.tvZ4Percent.text = "${mBinding.progressBarZ4.progress}%"
        mBinding.tvZ5Percent.text = "${mBinding.progressBarZ5.progress}%"
        mBinding.tvZ6Percent.text = "${mBinding.progressBarZ6.progress}%"
        mBinding.courseDetailView.setCourseModel(course)
    }

}
