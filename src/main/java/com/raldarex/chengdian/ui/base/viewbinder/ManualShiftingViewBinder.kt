/*
 * Binds each Device to the same row layout as the peripheral list, filling name, signal, a
 * position-based background and one icon per connect state. On a tap it first scans every item in
 * the adapter and proceeds only when none is connecting or connected. It then marks this item
 * CONNECTING, asks the adapter to rebind the row so the spinner shows, and passes the device to
 * onClick. Any later status change shows only when item.status is updated elsewhere and the row is
 * rebound.
 */
package com.raldarex.chengdian.ui.base.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.util.Consumer

import com.drakeet.multitype.ItemViewBinder
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.ItemDevicesBinding

class ManualShiftingViewBinder(
    private val onClick: Consumer<Device>
) : ItemViewBinder<Device, ManualShiftingHolder>() {
    /**
     * Set in onCreateViewHolder and needed by the flat-color branch of onBindViewHolder.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ManualShiftingHolder {
        context = inflater.context
        val binding = ItemDevicesBinding.inflate(inflater, parent, false)
        return ManualShiftingHolder(binding)
    }

    override fun onBindViewHolder(holder: ManualShiftingHolder, item: Device) {
        holder.binding.tvName.text = item.deviceName
        holder.binding.imgSign.setImageResource(item.signalRank)
        // A signal of -70 shows as "-70dbm".
        holder.binding.tvSign.text = "${item.signal}dbm"


        // Same placement rule as the peripheral rows: a size of one wins over first and last, then
        // first, then last, then middle.
        when {
            adapter.items.size == 1 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
                holder.binding.divider.visibility = View.GONE
            }

            getPosition(holder) == 0 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_top_12)
                holder.binding.divider.visibility = View.VISIBLE
            }

            getPosition(holder) == adapter.itemCount - 1 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_bottom_12)
                holder.binding.divider.visibility = View.GONE
            }

            else -> {
                holder.binding.root.setBackgroundColor(context.resources.getColor(com.raldarex.chengdian.base.R.color.bg_main))
                holder.binding.divider.visibility = View.VISIBLE
            }
        }

        // Success is hidden up front, so only the CONNECTED branch turns it on and the other
        // branches need not touch it.
        holder.binding.imgSuccess.visibility = View.INVISIBLE
        when (item.status) {
            ConnectState.INIT -> {
                holder.binding.imgArrow.visibility = View.VISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgLoading.clearAnimation()
            }

            ConnectState.CONNECTING -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.VISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                // A one-second full turn around the icon's center, repeated 10000 times, until a
                // later bind clears it.
                val set: Animation = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    .5f
                )
                set.repeatCount = 10000
                set.duration = 1000
                set.interpolator = LinearInterpolator()
                holder.binding.imgLoading.animation = set
            }

            ConnectState.CONNECTED -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgSuccess.visibility = View.VISIBLE
                holder.binding.imgLoading.clearAnimation()
            }

            ConnectState.DISCONNECTED -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.VISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
        }
        // Only one device may be connecting or connected at a time
        val clickEvent: (View) -> Unit = {
            val isConnecting = adapter.items.any {
                (it as Device).status == ConnectState.CONNECTING || it.status == ConnectState.CONNECTED
            }
            if (!isConnecting) {
                // Status is set before notifyItemChanged so the rebind takes the CONNECTING branch
                // and starts the spinner, and the scan above then blocks taps on every row.
                // Example: with three INIT items, a tap on row 1 marks it CONNECTING, and a later
                // tap on row 2 finds it and does nothing.
                item.status = ConnectState.CONNECTING
                // getPosition runs at tap time, so it gives the holder's position then, not at
                // bind time.
                adapter.notifyItemChanged(getPosition(holder))
                onClick.accept(item)
            }

        }
        // The debounced wrapper is built once per bind and called by the listener, so every tap on
        // this bound row goes through that one wrapper.
        val deBlurFun = debounce(500, clickEvent)
        holder.binding.root.setOnClickListener {
            deBlurFun(it)
        }


    }
}
