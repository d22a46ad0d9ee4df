/*
 * Seek bar listener for bike weight. Progress counts tenths of a kilogram and is shown in
 * vehicleWeightText, so 85 shows "8.5kg". A user drag reveals the save control only while the
 * settings panel is visible; a change set from code only updates the label.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class VehicleWeightSeekListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment :T1DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        binding.vehicleWeightText.text = "${progress / 10.0}kg"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
