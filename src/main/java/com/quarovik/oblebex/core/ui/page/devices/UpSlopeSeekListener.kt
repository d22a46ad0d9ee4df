/*
 * Seek bar listener for the uphill parameter. Progress is a whole percentage shown in
 * upSlopeValue, so 60 shows "60%". A user drag calls showSaveBtn only while the settings panel is
 * visible; a change set from code only updates the label.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class UpSlopeSeekListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment :T1DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        binding.upSlopeValue.text = "$progress%"
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
