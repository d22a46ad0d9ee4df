/*
 * Binds a BC2ControllerDevice to one list row: the name, a signal icon with dBm text, a background
 * chosen by the row's place in the list, and status icons driven by ConnectState. Tapping a row
 * hands the bound device to the onClick consumer given by the owning screen, which decides whether
 * to connect.
 */
package com.raldarex.chengdian.ui.page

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
import com.raldarex.chengdian.databinding.ItemDevicesBinding

class BC2ViewBinder(
    private val onClick: Consumer<BC2ControllerDevice>
) : ItemViewBinder<BC2ControllerDevice, BC2ViewHolder>() {

    /**
     * Set when a holder is created and read by onBindViewHolder for the middle-row color, so
     * binding has to follow creation.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BC2ViewHolder {
        context = inflater.context
        val binding = ItemDevicesBinding.inflate(inflater, parent, false)
        return BC2ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BC2ViewHolder, item: BC2ControllerDevice) {
        holder.binding.tvName.text = item.name
        holder.binding.imgSign.setImageResource(item.getSignalRank())
        holder.binding.tvSign.text = "${item.signal}dbm"

        // A single row gets all corners rounded and no divider; otherwise the first row is rounded
        // on top, the last is rounded at the bottom without a divider, and middle rows use a plain
        // color with a divider.
        if (adapter.items.size == 1) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
            holder.binding.divider.visibility = View.GONE
        } else if (getPosition(holder) == 0) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_main_top_12)
            holder.binding.divider.visibility = View.VISIBLE
        } else if (getPosition(holder) == adapter.itemCount - 1) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_main_bottom_12)
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.root.setBackgroundColor(context.resources.getColor(com.raldarex.chengdian.base.R.color.bg_main))
            holder.binding.divider.visibility = View.VISIBLE
        }

        // Reset first because a recycled row may still show the success icon; only CONNECTED turns
        // it back on.
        holder.binding.imgSuccess.visibility = View.INVISIBLE
        // Each state shows one icon at most: INIT the arrow, CONNECTING the loading spinner,
        // CONNECTED the success mark, DISCONNECTED the reconnect icon.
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

                // A new spinning animation is attached on each bind in CONNECTING; the other
                // states clear it.
                val mAnimation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                mAnimation.repeatCount = 10000
                mAnimation.duration = 1000
                mAnimation.interpolator = LinearInterpolator()
                holder.binding.imgLoading.animation = mAnimation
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
        // The listener captures this item, so a recycled row reports the device it was last bound
        // to; taps pass through debounce(500L) before reaching onClick.
        holder.binding.root.setOnClickListener(debounce(500L) {
            onClick.accept(item)
        })
    }
}
