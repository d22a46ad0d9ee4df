/*
 * Mirrors the declivity seek bar's progress into declivityText as a percentage and calls the
 * fragment's showSaveBtn only for user changes made while t3SettingView is shown.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.widget.SeekBar
import androidx.core.view.isVisible
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding

class DeclivitySeekBarListener(
    private val binding: BikeTrainerSettingLayoutBinding,
    private val fragment: T2DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Programmatic progress updates skip this branch and only refresh the label.
        if (binding.t3SettingView.isVisible) {
            if (fromUser) {
                fragment.showSaveBtn()
            }
        }
        //坡度
        binding.declivityText.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
