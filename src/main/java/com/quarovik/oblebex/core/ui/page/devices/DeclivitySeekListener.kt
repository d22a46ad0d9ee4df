/*
 * Seek bar listener for the downhill parameter. Progress is a whole percentage shown in
 * declivityText, so 40 shows "40%". A user drag calls showSaveBtn only while the settings panel is
 * visible; a change set from code only updates the label.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class DeclivitySeekListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment :T1DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        binding.declivityText.text = "${progress}%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
