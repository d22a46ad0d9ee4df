/*
 * Applies a time picked for the segment at activity.currentIdx to both the course model and the
 * time widgets, then updates the course total and the activity's display. A zero result is stored
 * and shown as one second.
 */
package com.raldarex.chengdian.core.ui.page

import com.raldarex.chengdian.core.ui.dialog.TimePickFragment

class CreateCoursesTimeSelectListener (private val activity: CreateCoursesActivity) : TimePickFragment.Callback {
    override fun onTimeSelect(hour: Int, min: Int, sec: Int) {

        // A segment's length is kept in seconds, so 1 h 2 min 5 s is stored as 3725.
        activity.model.courseItems[activity.currentIdx].times = hour * 3600 + min * 60 + sec
        // The minute label folds the hours in, so 1 h 2 min shows as "62min", while the minute
        // seekbar gets only min.
        activity.binding.tvTimeMinute.text = ((hour * 60) + min).toString() + "min"
        activity.binding.tvTimeSecond.text = "${sec}s"
        activity.binding.seekbarMinute.progress = min
        activity.binding.seekbarSecond.progress = sec


        // A zero-length segment is clamped to one second
        if (hour == 0 && min == 0 && sec == 0) {
            activity.model.courseItems[activity.currentIdx].times = 1
            activity.binding.tvTimeSecond.text = "1s"
            activity.binding.seekbarSecond.progress = 1
        }
        // The total is summed again over every segment rather than adjusted by the difference, so
        // it stays correct after the one-second clamp.
        var total = 0
        activity.model.courseItems.forEach {
            total += it.times
        }
        activity.model.totalTimes = total
        activity.binding.courseContentDisplay.setCourseContent(activity.model, activity.currentIdx)
        activity.updateSelectedInfo(activity.currentIdx, activity.model)
        activity.showMinuteMarker(min > 30)
        // currSec is read back from the seekbar so it reflects the clamp to 1.
        activity.currSec = activity.binding.seekbarSecond.progress
    }
}
