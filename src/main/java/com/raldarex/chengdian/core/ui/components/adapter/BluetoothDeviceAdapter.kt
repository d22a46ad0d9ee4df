/*
 * Lists Bluetooth devices in a RecyclerView, showing each one's signal icon, name, signal strength
 * and connection state, and passes taps to the given consumer. updateDataList replaces the whole
 * list and redraws every row. refreshDevice changes the signal of one stored device in place and
 * redraws only that row. Each row's icons are picked from the device's ConnectState.
 */
package com.raldarex.chengdian.core.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ble.model.ConnectState
import com.raldarex.chengdian.core.ble.model.Device
import com.raldarex.chengdian.core.databinding.ItemBluetoothDeviceBinding
import com.raldarex.chengdian.core.ext.debounce

class BluetoothDeviceAdapter(
    private val context: Context,
    private val click: Consumer<Device>
) : RecyclerView.Adapter<BluetoothDeviceAdapter.ViewHolder>() {
    /**
     * Owned by the adapter and filled by copying, so the caller's list is never held or changed
     * here.
     */
    private val mDataList: ArrayList<Device> = ArrayList<Device>()

    fun updateDataList(list: List<Device>) {
        mDataList.clear()
        mDataList.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * Matches on deviceAddress and stops at the first match. Only the signal is copied onto the
     * stored entry, so a changed status in the argument is ignored. An unknown address changes
     * nothing.
     */
    fun refreshDevice(device: Device) {
        for ((i, dev) in mDataList.withIndex()) {
            if (dev.deviceAddress == device.deviceAddress) {
                dev.signal = device.signal
                notifyItemChanged(i)
                break
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(context), parent,false)
        return ViewHolder(binding)
    }

    /**
     * Holders are recycled, so each state branch sets the visibility of both itemRight and
     * linkImageStatus, leaving nothing from an earlier row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = mDataList[position]
        holder.binding.itemSign.setImageResource(device.signalRank)
        holder.binding.itemTitle.text = device.deviceName
        holder.binding.itemSignText.text = "${device.signal}dbm"
        when (device.status) {
            ConnectState.INIT -> {
                holder.binding.linkImageStatus.visibility = View.INVISIBLE
                holder.binding.itemRight.visibility = View.VISIBLE
            }

            ConnectState.CONNECTING -> {
                holder.binding.itemRight.visibility = View.INVISIBLE
                holder.binding.linkImageStatus.visibility = View.VISIBLE
                holder.binding.linkImageStatus.setImageResource(R.mipmap.search_loading)
                // Turns the icon a full 0 to 360 degrees about its own center.
                val rotate = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // With 1000 ms per turn and 10000 repeats, the spinner runs for about 10000
                // seconds unless a later state clears it.
                rotate.repeatCount = 10000
                rotate.duration = 1000
                rotate.interpolator = LinearInterpolator()
                holder.binding.linkImageStatus.animation = rotate
            }

            ConnectState.CONNECTED -> {
                holder.binding.itemRight.visibility = View.INVISIBLE
                // Stops any spinner left from a CONNECTING bind before the success icon is shown.
                holder.binding.linkImageStatus.clearAnimation()
                holder.binding.linkImageStatus.visibility = View.VISIBLE
                holder.binding.linkImageStatus.setImageResource(R.mipmap.update_success)
            }

            ConnectState.DISCONNECTED -> {
                holder.binding.itemRight.visibility = View.INVISIBLE
                holder.binding.linkImageStatus.visibility = View.VISIBLE
                holder.binding.linkImageStatus.clearAnimation()
                holder.binding.linkImageStatus.setImageResource(R.mipmap.reconnected)
            }
        }

        // The listener captures the device bound at this position and is replaced on every bind.
        // The 500L.debounce wrapper from the ext package is passed the callback.
        holder.binding.root.setOnClickListener(500L.debounce {
            click.accept(device)
        })
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(
        val binding: ItemBluetoothDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
