/*
 * Applies the speed-mode F1 ratio only when the user lifts off the seek bar; the progress and
 * start-touch callbacks do nothing.
 */
package com.raldarex.chengdian.ui.page.devices

import android.widget.SeekBar
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.ItemF1ModelBinding

class F1SpeedModeSeekBarListener(private val binding: ItemF1ModelBinding,private val fragment:F1DetailFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is read from the binding's seekbarSpeed rather than from the seekBar argument.
        // For example, 65 shows "65%" and is passed to setF1RatioBySpeedMode only while a BLE
        // device is connected.
        binding.seekbarSpeed.apply {
            binding.tvSpeedF1Speed.text = "${progress}%"
            if (BLEManager.connectedDevice != null){
                fragment.mViewModel.setF1RatioBySpeedMode(progress)
            }
        }
    }
}
