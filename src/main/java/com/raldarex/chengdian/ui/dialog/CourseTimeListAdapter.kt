/*
 * Binds a course's segments into list rows, each showing the segment's duration and its target
 * power. currentType picks the power format: 0 shows percent of FTP, and any other value shows
 * watts from the given ftp. The owning dialog changes currentType and then rebinds the rows.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldarex.chengdian.R
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.ui.model.CourseContent
import java.util.ArrayList
import kotlin.math.roundToInt

class CourseTimeListAdapter(private val context: Context,
                            private val dataList: ArrayList<CourseContent>,
                            var ftp: Int): RecyclerView.Adapter<CourseTimeListAdapter.ViewHolder>() {
     /**
      * Set from outside; it has no effect until the rows are rebound.
      */
     var currentType = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_course_time_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = dataList[position]
        holder.tvTime.text = DateUtil.formatSecToMMSS(content.times)
        if (currentType == 0) {
            // A segment whose start and end power are equal shows one value; otherwise it shows a
            // start-to-end range.
            holder.tvPower.text = if (content.leftPower == content.rightPower) {
                "${content.leftPower.roundToInt()}%FTP"
            } else {
                "${content.leftPower.roundToInt()}%-${content.rightPower.roundToInt()}%FTP"
            }
        } else {
            // The percent is rounded first and then scaled with integer division. For example,
            // 88.6% with ftp 250 becomes 89 * 250 / 100 = 222W, because the remainder is dropped.
            holder.tvPower.text = if (content.leftPower == content.rightPower) {
                "${(content.leftPower.roundToInt() * ftp / 100)}W"
            } else {
                "${(content.leftPower.roundToInt() * ftp / 100)}W-${(content.rightPower.roundToInt() * ftp / 100)}W"
            }
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val  tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvPower: TextView = itemView.findViewById(R.id.tv_power)
    }
}
