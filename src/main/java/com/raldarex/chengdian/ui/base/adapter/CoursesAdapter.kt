/*
 * Shows course summaries in a RecyclerView and opens CourseDetailFragment for the tapped course.
 * Each row's summary view receives the whole CourseModel, and the text fields show its name, total
 * time, TSS and IF. officialCourse is only passed on to the detail view.
 */
package com.raldarex.chengdian.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldarex.chengdian.R
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.ui.dialog.CourseDetailFragment
import com.raldarex.chengdian.ui.model.CourseModel
import com.raldarex.chengdian.ui.widgets.CoursesSummaryView

import java.util.Locale

/**
 * dataList is kept by reference, not copied, so changes the caller makes appear after a notify
 * call.
 */
class CoursesAdapter(private val context: Context ,private val dataList: ArrayList<CourseModel>, private val officialCourse:Boolean = false) :
    RecyclerView.Adapter<CoursesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_courses, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val beans = dataList[position]
        holder.courseSummary.setCoursesContent(beans)
        holder.tvName.text = beans.name
        // A null totalTimes leaves the text null, which TextView shows as empty.
        holder.tvTime.text = beans.totalTimes?.let { DateUtil.formatSecToHHMMSS(it) }
        // If trainingTss is fractional, toInt drops the fraction, so 45.8 shows as "45".
        holder.tvTSS.text = beans.trainingTss?.toInt()?.toString()
        // Locale.US keeps a dot as the decimal separator, so 0.876 shows as "0.88".
        holder.tvIF.text = String.format(Locale.US,"%.2f", beans.trainingIF)
        holder.itemView.setOnClickListener {
            CourseDetailFragment(context, beans, officialCourse).show()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks each view up once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val courseSummary: CoursesSummaryView = itemView.findViewById(R.id.course_summary)
        val tvName: TextView = itemView.findViewById(R.id.tv_course_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvTSS: TextView = itemView.findViewById(R.id.tv_tss)
        val tvIF: TextView = itemView.findViewById(R.id.tv_if)

    }
}
