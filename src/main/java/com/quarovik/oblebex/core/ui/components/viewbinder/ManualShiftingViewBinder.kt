/*
 * Binds Device items to the shared device row layout, using the same title, signal, corner and
 * status-icon logic as the peripheral list, but it starts a connection from the list itself. A tap
 * is accepted only when no listed device is CONNECTING or CONNECTED. The tapped item is then
 * marked CONNECTING, its row is redrawn as a spinner, and onClick is told. onCreateViewHolder must
 * run before binding because it sets the Context used for middle-row colors.
 */
package com.quarovik.oblebex.core.ui.components.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.util.Consumer
import com.drakeet.multitype.ItemViewBinder
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding
import com.quarovik.oblebex.core.ext.debounce

class ManualShiftingViewBinder(
    private val onClick: Consumer<Device>,
) : ItemViewBinder<Device, ManualShiftingHolder>() {

    /**
     * Set from the inflater whenever a holder is created. Middle rows read it for their flat
     * background color.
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
        // Signal is shown with a dbm suffix, so -72 appears as "-72dbm".
        holder.binding.tvSign.text = "${item.signal}dbm"
        // Rounded corners depend on the item's place in the list
        if (adapter.items.size == 1) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
            holder.binding.divider.visibility = View.GONE
        } else {
            // With four rows, position 0 is top-rounded with a divider, positions 1 and 2 are flat
            // with a divider, and position 3 is bottom-rounded with no divider.
            if (getPosition(holder) == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_top_12)
                holder.binding.divider.visibility = View.VISIBLE
            } else if (getPosition(holder) == adapter.itemCount - 1) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_bottom_12)
                holder.binding.divider.visibility = View.GONE
            } else {
                holder.binding.root.setBackgroundColor(
                    context.resources.getColor(
                        com.quarovik.oblebex.core.ui.R.color.bg_main
                    )
                )
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
        // Recycled rows keep old icon states, so every branch below resets each icon. imgSuccess
        // shows only for CONNECTED.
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
                // One full turn about the icon's center every 1000 ms at constant speed, repeated
                // 10000 more times.
                holder.binding.imgLoading.animation = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                ).apply {
                    repeatCount = 10000
                    duration = 1000
                    interpolator = LinearInterpolator()
                }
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

        // Rebuilt on each bind so the listener captures this row's current item. 500 is passed to
        // debounce.
        holder.binding.root.setOnClickListener(debounce(500) {
            // Ignore the click while any device is connecting or connected
            for (device in adapter.items) {
                // Every adapter item is cast to Device, so the list must hold only Device items or
                // this cast throws.
                if ((device as Device).status == ConnectState.CONNECTING || device.status == ConnectState.CONNECTED) {
                    return@debounce
                }
            }
            // Status changes before notifyItemChanged so the rebind draws the spinner. Later taps
            // on any row then hit the CONNECTING check above and return early.
            item.status = ConnectState.CONNECTING
            // The position is read at click time, so it is the row's current place in the list.
            adapter.notifyItemChanged(getPosition(holder))
            onClick.accept(item)
        })
    }
}
