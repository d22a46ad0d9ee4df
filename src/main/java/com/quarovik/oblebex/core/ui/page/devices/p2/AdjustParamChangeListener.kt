/*
 * Shows the seek bar's adjust value as a percentage taken from the detail fragment, and reveals
 * the save button after the user drags the bar.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.view.View
import android.widget.SeekBar
import com.quarovik.oblebex.core.databinding.LayoutP2SettingBinding

class AdjustParamChangeListener(
    private val binding: LayoutP2SettingBinding,
    private val fragment: P2DetailFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.tvParam.text = seekBar?.let { "${fragment.getAdjustParam(it)}%" } ?: "--"
        // Progress changes made in code update the text but leave the save button as it was.
        if (fromUser) {
            binding.tvSave.visibility = View.VISIBLE
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
