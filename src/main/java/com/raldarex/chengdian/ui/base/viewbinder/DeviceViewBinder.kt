/*
 * Binds each PeripheralDevice to a row of a MultiType RecyclerView. onCreateViewHolder inflates
 * the row and records the Context. onBindViewHolder fills the name, signal icon and dBm text, then
 * picks a background from the row's place in the list. It shows one status icon for the connect
 * state and sets a debounced click that hands the device to onClick. The row never changes its own
 * state; a new status appears only when the adapter rebinds the item.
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
import com.raldarex.chengdian.data.db.entity.PeripheralDevice
import com.raldarex.chengdian.databinding.ItemDevicesBinding

class DeviceViewBinder(
    private val isController: Boolean, private val onClick: Consumer<PeripheralDevice>
) : ItemViewBinder<PeripheralDevice, DevicesHolder>() {
    /**
     * Set in onCreateViewHolder and read for the color lookup in onBindViewHolder, so a bind
     * before any create would throw UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DevicesHolder {
        context = inflater.context
        // Inflating against parent without attaching lets the root take RecyclerView layout
        // params.
        val binding = ItemDevicesBinding.inflate(inflater, parent, false)
        return DevicesHolder(binding)
    }

    override fun onBindViewHolder(holder: DevicesHolder, item: PeripheralDevice) {
        // With isController true a fixed prefix is added, so a name "A1" shows as "OBLEBEX
        // F1C_A1".
        holder.binding.tvName.text = if (isController) "OBLEBEX F1C_${item.name}" else item.name
        holder.binding.imgSign.setImageResource(item.signalRank)
        // A signal of -60 shows as "-60dbm".
        holder.binding.tvSign.text = "${item.signal}dbm"

        // A single item gets all corners rounded and no divider, the first row a rounded top, the
        // last a rounded bottom without divider, and the rest a flat color with divider. The size
        // check comes first because with one item, position 0 is both first and last.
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

        // Each state sets the arrow, loading, reconnect and success icons, because a recycled row may still
        // show another device's state.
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
                // Spins the loading icon a full turn per second around its own center. It repeats
                // 10000 times, about 2.8 hours, unless another state clears it first.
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
                // Setting animation only attaches it to the view; it starts when the view is next
                // drawn.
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
                holder.binding.imgSuccess.visibility = View.INVISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
        }

        val clickEvent: (View) -> Unit = {
            onClick.accept(item)
        }
        // The handler is passed through debounce with 500 before it becomes the listener, so
        // repeated taps are limited by that helper rather than here.
        holder.binding.root.setOnClickListener(debounce(500, clickEvent))
    }
}
