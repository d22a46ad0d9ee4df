/*
 * Displays the vehicle weight seek bar's progress in tenths of a kilogram and calls the fragment's
 * showSaveBtn for user drags while t3SettingView is visible.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.widget.SeekBar
import androidx.core.view.isVisible
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class VehicleWeightSeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.isVisible) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        // Progress 855 becomes 85.5 through the Double division and shows as "85.5kg".
        binding.vehicleWeightText.text = "${progress / 10.0}kg"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
