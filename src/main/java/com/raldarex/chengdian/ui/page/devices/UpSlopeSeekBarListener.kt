/*
 * Keeps the up-slope label in step with its seek bar and calls the owning fragment's showSaveBtn
 * for edits made by the user.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.raldarex.chengdian.databinding.BikeTrainerSettingLayoutBinding

class UpSlopeSeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
            fragment.showSaveBtn()
        }
        // The label shows the raw progress with a percent sign, so 8 becomes "8%", and it updates
        // whether or not the change came from the user.
        binding.upSlopeValue.text = "${progress}%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }


}
