/*
 * Lists courses from an ArrayList the caller owns. The list is kept as given and never copied, and
 * the adapter has no method to change it, so the caller must make changes and notify the adapter.
 * Each row fills a summary view plus name, total time, TSS and IF. Tapping a row opens a
 * CourseDetailFragment for that course.
 */
package com.quarovik.oblebex.core.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.dialog.CourseDetailFragment
import com.quarovik.oblebex.core.ui.widgets.CoursesSummaryView
import com.quarovik.oblebex.core.utils.DateUtil
import java.util.Locale

class CoursesAdapter(
    private val context: Context,
    private val dataList: ArrayList<CourseModel>,
    private val officialCourse:Boolean=false,
) :
    RecyclerView.Adapter<CoursesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_courses, parent, false
            )
        )
    }


    override fun onBindViewHolder(
        holder: CoursesAdapter.ViewHolder,
        position: Int
    ) {
        val model = dataList[position]
        holder.courseSummary.setCoursesContent(model)
        holder.tvName.setText(model.name)
        // totalTimes is read as seconds and formatted by DateUtil. A null value sets null text,
        // which leaves the view empty.
        holder.tvTime.setText(model.totalTimes?.let { DateUtil.formatSecToHHMMSS(it.toLong()) })
        holder.tvTSS.setText(model.trainingTss?.toInt()?.toString())
        // Locale.US keeps a dot as the decimal mark on every device locale, so 0.8456 shows as
        // "0.85".
        holder.tvIF.setText(String.format(Locale.US, "%.2f", model.trainingIF))
        holder.itemView.setOnClickListener {
            // A new dialog is built on each tap, using the adapter's context rather than the
            // row's.
            CourseDetailFragment(context,model,officialCourse).show()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The views are looked up once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val courseSummary: CoursesSummaryView = itemView.findViewById(R.id.course_summary)
        val tvName: TextView = itemView.findViewById(R.id.tv_course_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvTSS: TextView = itemView.findViewById(R.id.tv_tss)
        val tvIF: TextView = itemView.findViewById(R.id.tv_if)
    }

}
