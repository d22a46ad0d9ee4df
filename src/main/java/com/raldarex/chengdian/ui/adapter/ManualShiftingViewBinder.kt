/*
 * Binds Device items into rows of a multitype list, picking a rounded background from the row's
 * place in the list and one of four status icons from the device's connect state. A tap is
 * debounced to 500 ms and ignored while any listed device is connecting or connected. Otherwise
 * the tapped device is marked connecting, its row is rebound so the spinner shows, and the same
 * Device is handed to the Consumer given at construction. The context is captured when a holder is
 * created and read later, during binding, for the middle-row color.
 */
package com.raldarex.chengdian.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.util.Consumer
import com.drakeet.multitype.ItemViewBinder
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.ItemDevicesBinding
import com.raldarex.chengdian.extensions.debounce

class ManualShiftingViewBinder(
    private val onClick: Consumer<Device>
) : ItemViewBinder<Device, ManualShiftingHolder>() {

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, so a holder must be created through
     * this binder before any row is bound.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ManualShiftingHolder {
        context = inflater.context
        val binding = ItemDevicesBinding.inflate(inflater, parent, false)
        return ManualShiftingHolder(binding)
    }

    override fun onBindViewHolder(holder: ManualShiftingHolder, item: Device) {

        holder.binding.tvName.text = item.deviceName
        holder.binding.imgSign.setImageResource(item.signalRank)
        // The raw signal value gets a "dbm" suffix, so -60 is shown as "-60dbm".
        holder.binding.tvSign.text = "${item.signal}dbm"
        // A single row is rounded on all sides with no divider. Otherwise the first row is rounded
        // on top with a divider, the last row is rounded at the bottom with no divider, and middle
        // rows get a flat color with a divider.
        if (adapter.items.size == 1) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
            holder.binding.divider.visibility = View.GONE
        } else {
            if (getPosition(holder) == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_top_12)
                holder.binding.divider.visibility = View.VISIBLE
            } else if (getPosition(holder) == adapter.itemCount - 1) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_bottom_12)
                holder.binding.divider.visibility = View.GONE
            } else {
                holder.binding.root.setBackgroundColor(context.resources.getColor(R.color.bg_main))
                holder.binding.divider.visibility = View.VISIBLE

            }
        }
        // Every branch sets all four icons, so a recycled row keeps no visibility left over from
        // another state. clearAnimation stops a spinner started by an earlier CONNECTING bind.
        when (item.status) {
            ConnectState.INIT -> {
                holder.binding.imgArrow.visibility = View.VISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgSuccess.visibility = View.INVISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
            ConnectState.CONNECTING -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.VISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgSuccess.visibility = View.INVISIBLE
                val animation =
                    RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                // Each turn takes 1000 ms and repeats 10000 times, so the spinner runs for about
                // 10000 seconds unless a rebind into another state clears it.
                animation.repeatCount = 10000
                animation.duration = 1000
                animation.interpolator = LinearInterpolator()
                holder.binding.imgLoading.setAnimation(animation)
            }
            ConnectState.DISCONNECTED -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.VISIBLE
                holder.binding.imgSuccess.visibility = View.INVISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
            ConnectState.CONNECTED -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgSuccess.visibility = View.VISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
        }
        // only one device may be connecting or connected at a time
        holder.binding.root.setOnClickListener(debounce(500L) {
            // Every adapter item is cast to Device, and a single CONNECTING or CONNECTED device
            // blocks the tap.
            for (connectState in adapter.items) {
                if ((connectState as Device).status == ConnectState.CONNECTING
                    || (connectState as Device).status == ConnectState.CONNECTED
                ) {
                    return@debounce
                }
            }
            // The status is changed on the item itself before notifyItemChanged, so the rebind
            // takes the CONNECTING branch, and the Consumer receives that same updated instance.
            item.status = ConnectState.CONNECTING
            adapter.notifyItemChanged(getPosition(holder))
            onClick.accept(item)
        })

    }


}
