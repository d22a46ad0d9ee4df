/*
 * Shows a full-width bottom sheet with three non-cyclic wheels for hours (00–23), minutes and
 * seconds (00–59), preset from the course's total seconds. Confirming reads each wheel's current
 * index, passes the values to the Callback as hour, minute and second, and closes the dialog.
 * Cancelling closes it without calling back.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.quarovik.oblebex.core.databinding.DialogTimePickBinding
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import java.util.Locale

/**
 * @description: 选择课程时分秒dialog
 */
class TimePickFragment(
    context: Context,
    private val course: CourseContent,
    private val listener: Callback,
) :
    BaseDialog<DialogTimePickBinding>(
        context,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.BOTTOM
    ) {


    /**
     * The wheel listeners update these, but confirming overwrites them from currentItem, so the
     * reported values never depend on whether a wheel fired its listener.
     */
    private var hour = 0
    private var min = 0
    private var sec = 0

    override fun initView() {
        super.initView()

        // Labels are zero-padded and start at 0 with step 1, so a wheel index equals its numeric
        // value.
        val hours = ArrayList<String>()
        for (i in 0 until 24) {
            hours.add(String.format(Locale.US, "%02d", i))
        }

        val mins1 = ArrayList<String>()
        val mins2 = ArrayList<String>()


        for (i in 0 until 60) {
            mins1.add(String.format(Locale.US, "%02d", i))
            mins2.add(String.format(Locale.US, "%02d", i))
        }

        mBinding.wheelHour.adapter = ArrayWheelAdapter(hours)
        // course.times is in seconds, so 3725 gives hour 3725/3600 = 1, minute 3725%3600/60 = 2
        // and second 3725%60 = 5.
        mBinding.wheelHour.currentItem = course.times / 3600
        mBinding.wheelHour.label = "h"
        initWheelStyle(mBinding.wheelHour)

        mBinding.wheelHour.setOnItemSelectedListener {
            hour = it
        }

        mBinding.wheelMin.adapter = ArrayWheelAdapter(mins1)
        mBinding.wheelMin.currentItem = course.times % 3600 / 60
        mBinding.wheelMin.label = "m"
        initWheelStyle(mBinding.wheelMin)
        mBinding.wheelMin.setOnItemSelectedListener {
            min = it
        }

        mBinding.wheelSec.adapter = ArrayWheelAdapter(mins2)
        mBinding.wheelSec.currentItem = course.times % 60
        mBinding.wheelSec.label = "s"
        initWheelStyle(mBinding.wheelSec)
        mBinding.wheelSec.setOnItemSelectedListener {
            sec = it
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // A time is reported only from this button, while tvCancel dismisses without calling the
        // listener.
        mBinding.tvComplete.setOnClickListener {
            hour = mBinding.wheelHour.currentItem
            min = mBinding.wheelMin.currentItem
            sec = mBinding.wheelSec.currentItem
            listener.onTimeSelect(hour, min, sec)
            dismiss()
        }

    }


    /**
     * Gives all three wheels the same look: five visible rows, no wrap-around past the ends, white
     * centre text, grey outer text and a wrapping divider.
     */
    private fun initWheelStyle(wheel: WheelView) {
        wheel.isCyclic = false
        wheel.itemsVisibleCount = 5
        wheel.setTextColorCenter(context.resources.getColor(R.color.font_white))
        wheel.setTextColorOut(context.resources.getColor(R.color.font_gray))
        wheel.setDividerType(WheelView.DividerType.WRAP)
        wheel.setDividerColor(context.resources.getColor(R.color.bg_main_list))
    }

    interface Callback {
        fun onTimeSelect(hour: Int, min: Int, sec: Int)
    }


}
