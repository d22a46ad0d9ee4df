/*
 * Lists Bluetooth devices in a RecyclerView, showing each one's signal, name and connection state.
 * updateDataList replaces the whole list, while refreshDevice patches the signal of a device
 * already listed and redraws only that row. A tap on a row passes that row's Device to the click
 * consumer.
 */
package com.raldarex.chengdian.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView

import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.ItemBluetoothDeviceBinding

class BluetoothDeviceAdapter(private val context: Context,private val click: Consumer<Device>): RecyclerView.Adapter<BluetoothDeviceAdapter.ViewHolder>() {
    /**
     * Holds the same Device instances the caller passed in, so the signal change made by
     * refreshDevice is visible to the caller too.
     */
    private val mDataList = ArrayList<Device>()

    fun updateDataList(list:List<Device>){
        mDataList.clear()
        mDataList.addAll(list)
        // Rebinds every row, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    /**
     * Matches by deviceAddress and stops at the first hit; an address not in the list is ignored,
     * not added. Only signal is copied, so the incoming device's other fields are dropped.
     */
    fun refreshDevice(device:Device){
        for ((index,device1) in mDataList.withIndex()){
            if (device1.deviceAddress == device.deviceAddress){
                device1.signal = device.signal
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = mDataList[position]
        // signalRank is used directly as a drawable resource id.
        holder.binding.itemSign.setImageResource(device.signalRank)
        holder.binding.itemTitle.text = device.deviceName
        // For example, a signal of -67 shows as "-67dbm".
        holder.binding.itemSignText.text = "${device.signal}dbm"

        // Holders are recycled, so every branch sets the visibility of both views to overwrite
        // what an earlier row left behind.
        when(device.status){
            ConnectState.INIT -> {
                holder.binding.linkImageStatus.visibility = View.INVISIBLE
                holder.binding.itemRight.visibility = View.VISIBLE
            }
            ConnectState.CONNECTING ->{
                holder.binding.itemRight.visibility = View.INVISIBLE
                holder.binding.linkImageStatus.visibility = View.VISIBLE
                holder.binding.linkImageStatus.setImageResource(R.mipmap.search_loading)
                // Rotates about the icon's centre, one full turn per 1000 ms, and the linear
                // interpolator keeps the speed constant.
                val rotateAnimation = RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
                rotateAnimation.repeatCount = 10000
                rotateAnimation.duration = 1000
                rotateAnimation.interpolator = LinearInterpolator()
                holder.binding.linkImageStatus.animation = rotateAnimation
            }
            ConnectState.CONNECTED ->{
                holder.binding.itemRight.visibility = View.INVISIBLE
                // Clears any spin left by a CONNECTING bind on this recycled holder.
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

        // The lambda captures this row's Device object. refreshDevice mutates that same object, so
        // a tap reports its latest signal.
        holder.binding.root.setOnClickListener(debounce(500){
            click.accept(device)
        })
    }

    override fun getItemCount(): Int = mDataList.size


    inner class ViewHolder(val binding: ItemBluetoothDeviceBinding):RecyclerView.ViewHolder(binding.root) {

    }
}
