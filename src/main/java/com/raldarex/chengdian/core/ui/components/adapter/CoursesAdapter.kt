/*
 * Binds course models to RecyclerView rows that show a summary view, the name, the formatted total
 * time, TSS and IF. Tapping a row opens a course detail dialog for that model, passing along
 * whether the list holds official courses. The list is used by reference, so changes to it only
 * show after the caller notifies the adapter.
 */
package com.raldarex.chengdian.core.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldarex.chengdian.core.R
import com.raldarex.chengdian.core.model.CourseModel
import com.raldarex.chengdian.core.ui.dialog.CourseDetailFragment
import com.raldarex.chengdian.core.ui.widgets.CoursesSummaryView
import com.raldarex.chengdian.core.utils.DateUtil
import java.util.Locale

class CoursesAdapter(
    private val context: Context,
    private val dataList: ArrayList<CourseModel>,
    private val officialCourse: Boolean = false
) : RecyclerView.Adapter<CoursesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_courses, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coursesModel = dataList[position]
        holder.courseSummary.setCoursesContent(coursesModel)

        holder.tvName.text = coursesModel.name
        // A null totalTimes sets the text to null, so the field shows empty.
        holder.tvTime.text = coursesModel.totalTimes?.let { DateUtil.formatSecToHHMMSS(it) }
        // TSS is cut to a whole number, not rounded: 85.7 shows as "85".
        holder.tvTSS.text = coursesModel.trainingTss?.toInt()?.toString()
        // Locale.US keeps a dot as the decimal mark, and %.2f rounds to two places: 0.8567 shows
        // as "0.86".
        holder.tvIF.text = String.format(Locale.US, "%.2f", coursesModel.trainingIF)
        holder.itemView.setOnClickListener {
            CourseDetailFragment(context, coursesModel, officialCourse).show()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val courseSummary = itemView.findViewById<CoursesSummaryView>(R.id.course_summary)

        val tvName: TextView = itemView.findViewById(R.id.tv_course_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvTSS: TextView = itemView.findViewById(R.id.tv_tss)
        val tvIF: TextView = itemView.findViewById(R.id.tv_if)
    }
}
