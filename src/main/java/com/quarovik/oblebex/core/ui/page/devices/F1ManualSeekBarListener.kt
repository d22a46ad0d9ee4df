/*
 * Applies the manual-mode speed only when the user releases the F1 seek bar. The label shows the
 * progress as a percentage, and the view model receives the value only while a device is
 * connected.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.widget.SeekBar
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.ItemF1ModelBinding

/**
 * 手动模式滚动条触摸监听器
 */
internal class F1ManualSeekBarListener(
    private val binding: ItemF1ModelBinding, private val fragment: F1DetailFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        binding.tvManualF1Speed.text = "${binding.seekbarManual.progress}%"
        // Moves during the drag send nothing, so each release sends one value; for example,
        // releasing at 40 shows "40%" and passes 40.
        BLEManager.getConnectedDevice()?.let {
            fragment.mViewModel.setF1SpeedByManualModel(binding.seekbarManual.progress)
        }
    }
}
