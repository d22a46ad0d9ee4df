/*
 * Applies the manual-mode F1 speed only when the user lifts off the seek bar; the progress and
 * start-touch callbacks do nothing.
 */
package com.raldarex.chengdian.ui.page.devices

import android.widget.SeekBar
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.ItemF1ModelBinding

class F1ManualSpeedSeekBarListener(private val binding: ItemF1ModelBinding,private val fragment:F1DetailFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is read from the binding's seekbarManual rather than from the seekBar argument.
        // For example, 40 shows "40%" and is passed to setF1SpeedByManualModel only while a BLE
        // device is connected.
        binding.seekbarManual.apply {
            binding.tvManualF1Speed.text = "${progress}%"
            if (BLEManager.connectedDevice != null){
                fragment.mViewModel.setF1SpeedByManualModel(progress)
            }
        }
    }
}
