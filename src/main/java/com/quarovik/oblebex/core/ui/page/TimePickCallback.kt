/*
 * Applies a time picked in TimePickFragment to the selected step of a CreateCoursesActivity
 * through the activity's public fields, then refreshes its views.
 */
package com.quarovik.oblebex.core.ui.page

import com.quarovik.oblebex.core.ui.dialog.TimePickFragment

class TimePickCallback(private val activity: CreateCoursesActivity) : TimePickFragment.Callback {

    override fun onTimeSelect(hour: Int, min: Int, sec: Int) {
        activity.model.courseItems[activity.currentIdx].times =
            hour * 3600 + min * 60 + sec
        activity.binding.tvTimeMinute.text = "${hour * 60 + min}min"
        activity.binding.tvTimeSecond.text = "${sec}s"
        // The minute bar gets only the minute part, while the label counts hours as 60 minutes.
        // For example, 1 h 5 min shows "65min" with the bar at 5.
        activity.binding.seekbarMinute.progress = min
        activity.binding.seekbarSecond.progress = sec
        // A zero duration is bumped to one second
        if (hour == 0 && min == 0 && sec == 0) {
            activity.model.courseItems[activity.currentIdx].times = 1
            activity.binding.tvTimeSecond.text = "1s"
            activity.binding.seekbarSecond.progress = 1
        }
        activity.model.totalTimes = activity.model.courseItems.map { it.times }.sum()
        activity.binding.courseContentDisplay.setCourseContent(activity.model, activity.currentIdx)
        activity.updateSelectedInfo(activity.currentIdx, activity.model)
        activity.showMinuteMarker(min > 30)
        // currSec is read back from the second bar so the minute bar's zero-length check sees the
        // final seconds.
        activity.currSec = activity.binding.seekbarSecond.progress
    }
}
