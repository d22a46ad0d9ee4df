/*
 * Draws one BC2ControllerDevice row in the device list and reports taps on it through the onClick
 * consumer. The row's background depends on its position, so the list reads as one rounded card,
 * and its icons depend on the device status. Both are set on every bind because views are reused.
 */
package com.quarovik.oblebex.core.ui.page

import android.annotation.SuppressLint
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
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding
import com.quarovik.oblebex.core.ext.debounce

class BC2ViewBinder(private val onClick: Consumer<BC2ControllerDevice>) :
    ItemViewBinder<BC2ControllerDevice, BC2ViewHolder>() {

    /**
     * Taken from the inflater in onCreateViewHolder, which runs before any bind, and used only for
     * the colour of middle rows.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BC2ViewHolder {
        context = inflater.context
        return BC2ViewHolder(ItemDevicesBinding.inflate(inflater, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BC2ViewHolder, item: BC2ControllerDevice) {
        holder.binding.tvName.text = item.name
        holder.binding.imgSign.setImageResource(item.signalRank)
        // The signal is shown as a raw number with a dbm suffix, so -55 appears as -55dbm.
        holder.binding.tvSign.text = "${item.signal}dbm"
        // Position decides the shape: with 3 rows, row 0 gets the rounded top, row 1 the flat
        // colour and row 2 the rounded bottom with no divider, while a single row is rounded all
        // round.
        when {
            adapter.items.size == 1 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
                holder.binding.divider.visibility = View.GONE
            }

            getPosition(holder) == 0 -> { // 第一个
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_top_12)
                holder.binding.divider.visibility = View.VISIBLE
            }
            getPosition(holder) == adapter.itemCount - 1 -> { // 最后一个
                holder.binding.root.setBackgroundResource(R.drawable.bg_main_bottom_12)
                holder.binding.divider.visibility = View.GONE
            }
            else -> { // 中间
                holder.binding.root.setBackgroundColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.bg_main))
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
        // Reset first so a reused view does not keep the success tick; only CONNECTED shows it.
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
                // A new animation is attached on each bind while the row is CONNECTING, and the
                // other states clear it from imgLoading.
                val rotate = RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotate.repeatCount = 10000
                rotate.duration = 1000
                rotate.interpolator = LinearInterpolator()
                holder.binding.imgLoading.animation = rotate
            }
            ConnectState.CONNECTED -> {
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.INVISIBLE
                holder.binding.imgSuccess.visibility = View.VISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
            ConnectState.DISCONNECTED -> { // 代表断开待重连
                holder.binding.imgArrow.visibility = View.INVISIBLE
                holder.binding.imgLoading.visibility = View.INVISIBLE
                holder.binding.imgReconnect.visibility = View.VISIBLE
                holder.binding.imgLoading.clearAnimation()
            }
        }

        // The listener is set again on every bind so it always reports the item that this holder
        // now shows.
        holder.binding.root.setOnClickListener(debounce(500L) {
            onClick.accept(item)
        })
    }
}
