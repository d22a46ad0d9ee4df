/*
 * Applies a time picked as hours, minutes and seconds to the selected segment of a
 * CreateCoursesActivity. It sets the segment's times, syncs the minute and second seekbars and
 * labels, sums totalTimes over all segments, then redraws through updateSelectedInfo.
 */
package com.raldarex.chengdian.ui.page

import com.raldarex.chengdian.ui.dialog.TimePickFragment

internal class CreateCoursesTimeCallback(private val activity: CreateCoursesActivity) :
    TimePickFragment.Callback {
    override fun onTimeSelect(hour: Int, min: Int, sec: Int) {
        activity.model.courseItems[activity.currentIdx].times =
            hour * 3600 + min * 60 + sec
        // The minute label and seekbar show total minutes with hours folded in: 1 h 5 min shows
        // 65min.
        activity.binding.tvTimeMinute.setText((hour * 60 + min).toString() + "min")
        activity.binding.tvTimeSecond.setText("$sec" + "s")
        activity.binding.seekbarMinute.setProgress(hour * 60 + min)
        activity.binding.seekbarSecond.setProgress(sec)

        // A zero duration is not allowed, fall back to one second
        if (hour == 0 && min == 0 && sec == 0) {
            activity.model.courseItems[activity.currentIdx].times = 1
            activity.binding.tvTimeSecond.setText("1s")
            activity.binding.seekbarSecond.setProgress(1)
        }
        var totalTimes = 0
        for (content in activity.model.courseItems) {
            totalTimes += content.times
        }
        activity.model.totalTimes = totalTimes

        activity.binding.courseContentDisplay.setCourseContent(activity.model, activity.currentIdx)
        activity.updateSelectedInfo(activity.currentIdx, activity.model)
        activity.showMinuteMarker(hour * 60 + min > 30)


        // Read back from the seekbar so currSec reflects the 1 s fallback.
        activity.currSec = (activity.binding.seekbarSecond.getProgress())
    }
}
