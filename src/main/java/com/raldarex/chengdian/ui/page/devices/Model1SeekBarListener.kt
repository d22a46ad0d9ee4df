/*
 * Keeps the model1 weight label in step with its seek bar and calls the owning fragment's
 * showSaveBtn for edits made by the user.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import android.widget.SeekBar
import com.raldarex.chengdian.databinding.BikeTrainerSettingLayoutBinding

class Model1SeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (binding.t3SettingView.visibility == View.VISIBLE && fromUser)
            fragment.showSaveBtn()
        // Progress counts tenths of a kilogram and is divided as a Double, so 755 becomes "75.5kg"
        // and 700 becomes "70.0kg".
        binding.model1Text.text = "${(progress / 10.0)}kg"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
