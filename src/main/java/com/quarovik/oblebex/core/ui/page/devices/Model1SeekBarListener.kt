/*
 * Shows the model1 seek bar's progress as kilograms in tenths and, on user drags while
 * t3SettingView is visible, calls the fragment's showSaveBtn.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.widget.SeekBar
import androidx.core.view.isVisible
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class Model1SeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.isVisible) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        // Dividing by 10.0 gives one decimal: progress 725 shows "72.5kg", and 700 shows "70.0kg".
        binding.model1Text.text = "${progress / 10.0}kg"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
