/*
 * Shows Bluetooth devices in a RecyclerView. Each row has a signal icon, the name, the signal
 * value and a status area chosen by the device's ConnectState. updateDataList swaps in a whole new
 * list and redraws every row. refreshDevice copies only the signal onto an already listed device
 * and redraws that one row. Taps pass the row's Device to the click consumer through the debounce
 * helper.
 */
package com.quarovik.oblebex.core.ui.components.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.ItemBluetoothDeviceBinding
import com.quarovik.oblebex.core.ext.debounce

class BluetoothDeviceAdapter(private val context: Context, private val click: Consumer<Device>) :
    RecyclerView.Adapter<BluetoothDeviceAdapter.ViewHolder>() {
    /**
     * The adapter's own list. Only updateDataList and refreshDevice change it, and it holds the
     * same Device objects the caller passed in.
     */
    private val mDataList = mutableListOf<Device>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateDataList(list: List<Device>) {
        // Clearing and refilling keeps a separate list, so later edits to the caller's list are
        // not shown until this method is called again.
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches rows by deviceAddress and copies only signal, so status and name keep their stored
     * values. The return exits the whole method at the first match. An unknown address changes
     * nothing and adds no row.
     */
    fun refreshDevice(device: Device) {
        mDataList.forEachIndexed { index, it ->
            if (it.deviceAddress == device.deviceAddress) {
                it.signal = device.signal
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = mDataList[position]
        // signalRank is used directly as a drawable resource id.
        holder.binding.itemSign.setImageResource(device.signalRank)
        holder.binding.itemTitle.text = device.deviceName
        // A signal of -67 is shown as "-67dbm".
        holder.binding.itemSignText.text = "${device.signal}dbm"
        // Rows are recycled, so every branch sets both views' visibility. Otherwise a reused row
        // would keep the look of its previous device.
        when (device.status) {
            ConnectState.INIT -> {
                holder.binding.linkImageStatus.setVisibility(View.INVISIBLE)
                holder.binding.itemRight.setVisibility(View.VISIBLE)
            }

            ConnectState.CONNECTING -> {
                holder.binding.itemRight.setVisibility(View.INVISIBLE)
                holder.binding.linkImageStatus.setVisibility(View.VISIBLE)
                holder.binding.linkImageStatus.setImageResource(R.mipmap.search_loading)
                // The image turns a full 360 degrees around its own centre (0.5 of its width and
                // height), once per 1000 ms.
                val ra = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                ra.repeatCount = 10000
                ra.duration = 1000

                // 旋转的样式
                ra.interpolator = LinearInterpolator()
                holder.binding.linkImageStatus.setAnimation(ra)
            }

            ConnectState.CONNECTED -> {
                holder.binding.itemRight.setVisibility(View.INVISIBLE)
                // Stops a spinner left on this view from an earlier CONNECTING bind.
                holder.binding.linkImageStatus.clearAnimation()
                holder.binding.linkImageStatus.setVisibility(View.VISIBLE)
                holder.binding.linkImageStatus.setImageResource(R.mipmap.update_success)
            }

            ConnectState.DISCONNECTED -> {
                holder.binding.itemRight.setVisibility(View.INVISIBLE)
                holder.binding.linkImageStatus.setVisibility(View.VISIBLE)
                holder.binding.linkImageStatus.clearAnimation()
                holder.binding.linkImageStatus.setImageResource(R.mipmap.reconnected)
            }
        }
        // The listener is replaced on each bind, so it always holds the device now at this
        // position.
        holder.binding.root.setOnClickListener(
            debounce(500L) {
                click.accept(device)
            }
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(val binding: ItemBluetoothDeviceBinding) :
        RecyclerView.ViewHolder(binding.root)

}
