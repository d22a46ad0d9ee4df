/*
 * Binds one left-pedal row in the devices list. The row shows the pedal's name and signal
 * strength, gets a background shape that depends on its list position, and shows a status icon
 * chosen from the connection state. Tapping the whole row or the reconnect icon passes the bound
 * item to the connect callback.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.view.View
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ext.setOnDebounceClickListener
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ui.page.devices.base.DeviceItemBinder
import com.quarovik.oblebex.core.ui.page.devices.base.DeviceItemHolder

class LeftPedalBinder(
    private val connect: (LeftPedal) -> Unit
) : DeviceItemBinder<LeftPedal>() {
    override fun onBindViewHolder(holder: DeviceItemHolder, item: LeftPedal) {
        holder.binding.tvName.text = item.name
        holder.binding.imgSign.visible()
        holder.binding.imgSign.setImageResource(getSignalImgRes(item.signal))
        holder.binding.tvSign.visible()
        // The signal is shown as the raw number with a dbm suffix, so -60 becomes "-60dbm".
        holder.binding.tvSign.text = "${item.signal}dbm"
        holder.binding.imgArrow.setImageResource(R.mipmap.arrow_w)
        // A lone row gets all corners rounded and no divider. Otherwise the first row rounds its
        // top, the last row rounds its bottom, and middle rows are square with a divider.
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
                holder.binding.root.setBackgroundColor(context.resources.getColor(com.quarovik.oblebex.core.ui.R.color.bg_main))
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
        // Each state picks which icon id the holder makes visible: INIT shows the arrow,
        // CONNECTING the loading icon, CONNECTED the success icon, and DISCONNECTED the reconnect
        // icon.
        when (item.connectState) {
            ConnectState.INIT -> {
                holder.setImgVisible(holder.binding.imgArrow.id)
            }

            ConnectState.CONNECTING -> {
                holder.setImgVisible(holder.binding.imgLoading.id)
            }

            ConnectState.CONNECTED -> {
                holder.setImgVisible(holder.binding.imgSuccess.id)
            }

            ConnectState.DISCONNECTED -> {
                holder.setImgVisible(holder.binding.imgReconnect.id)
            }
        }
        // Both handlers are set again on every bind, so they capture the item this holder
        // currently shows.
        holder.binding.imgReconnect.setOnDebounceClickListener {
            connect(item)
        }
        holder.binding.root.setOnDebounceClickListener {
            connect(item)
        }
        // Clears any click handler left on the arrow, so the arrow has no action of its own.
        holder.binding.imgArrow.setOnClickListener(null)
    }
}
