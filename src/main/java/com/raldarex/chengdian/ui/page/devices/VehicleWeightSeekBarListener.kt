/*
 * Keeps the vehicle-weight label in step with its seek bar and calls the owning fragment's
 * showSaveBtn for edits made by the user.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.raldarex.chengdian.databinding.BikeTrainerSettingLayoutBinding

class VehicleWeightSeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE && fromUser)
            fragment.showSaveBtn()
        // Progress counts tenths of a kilogram and is divided as a Double, so 125 becomes "12.5kg"
        // and 120 becomes "12.0kg".
        binding.vehicleWeightText.text = "${(progress / 10.0)}kg"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
