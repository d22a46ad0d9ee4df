/*
 * When the user releases the speed seek bar, writes its progress into the label as a percentage.
 * If a device is connected, it also passes the progress to setF1RatioBySpeedMode on the fragment's
 * view model, and changes during the drag are ignored.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.widget.SeekBar
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.ItemF1ModelBinding

internal class F1SpeedSeekBarListener(
    private val binding: ItemF1ModelBinding, private val fragment: F1DetailFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        binding.tvSpeedF1Speed.text = "${binding.seekbarSpeed.progress}%"
        BLEManager.getConnectedDevice()?.let {
            fragment.mViewModel.setF1RatioBySpeedMode(binding.seekbarSpeed.progress)
        }
    }
}
