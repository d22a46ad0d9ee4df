/*
 * Binds a list of course segments to rows that show duration and power. Power appears either as a
 * percentage of FTP or as watts worked out from the given ftp value. The display mode is the
 * public currentType, which the owning dialog sets before calling notifyDataSetChanged.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.ui.page.COURSE_TYPE_FTP
import com.quarovik.oblebex.core.utils.DateUtil
import kotlin.math.roundToInt

class CourseTimeListAdapter(private val context: Context, private val dataList: ArrayList<CourseContent>,var ftp:Int) :
    RecyclerView.Adapter<CourseTimeListAdapter.ViewHolder>() {

     var currentType = COURSE_TYPE_FTP

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvPower: TextView = itemView.findViewById(R.id.tv_power)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_course_time_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvTime.text = DateUtil.formatSecToMMSS(item.times.toLong())
        // A segment with equal start and end power shows one value; otherwise it shows a range. In
        // watt mode, each percentage is rounded first and then scaled with integer division. For
        // example, 87.6% at an FTP of 250 gives 88*250/100 = 220 W.
        if(currentType == COURSE_TYPE_FTP){
            holder.tvPower.text = if(item.leftPower==item.rightPower)"${item.leftPower.roundToInt()}%FTP" else "${item.leftPower.roundToInt()}%-${item.rightPower.roundToInt()}%FTP"
        }else{
            holder.tvPower.text = if(item.leftPower==item.rightPower)"${item.leftPower.roundToInt()*ftp/100}W" else "${item.leftPower.roundToInt()*ftp/100}W-${item.rightPower.roundToInt()*ftp/100}W"
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
