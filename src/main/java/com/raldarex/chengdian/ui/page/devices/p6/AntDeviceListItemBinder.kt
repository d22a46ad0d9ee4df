/*
 * Binds rows of the multi-device list: signal icon and dBm text, a background chosen by the row's
 * place in the list, and a status image for each ConnectState. Tapping anywhere on the row asks
 * the listener to connect.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import android.view.View
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.setThrottleClickListener
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.data.db.entity.ConnectState

class AntDeviceListItemBinder(
    actionListener: ActionListener
) : AntDeviceItemBinder<AntDeviceListItem>(actionListener) {

    override fun onBindViewHolder(holder: AntDeviceItemHolder, item: AntDeviceListItem) {
        super.onBindViewHolder(holder, item)
        holder.binding.imgSign.visible()
        holder.binding.imgSign.setImageResource(item.getSignalRes())
        holder.binding.tvSign.visible()
        holder.binding.tvSign.text = "${item.signal}dbm"

        holder.binding.imgArrow.setImageResource(R.mipmap.arrow_w)

        // A lone row is rounded all round, the first gets top corners, the last gets bottom
        // corners and no divider, middle rows a flat fill; with three rows, positions 0, 1 and 2
        // get top, flat and bottom.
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

        // One status image per state: arrow, spinning loader, success or reconnect.
        when (item.connectState) {
          ConnectState.INIT -> holder.setImgVisible(holder.binding.imgArrow.id)
          ConnectState.CONNECTING -> holder.setImgVisible(holder.binding.imgLoading.id)
          ConnectState.CONNECTED -> holder.setImgVisible(holder.binding.imgSuccess.id)
          ConnectState.DISCONNECTED -> holder.setImgVisible(holder.binding.imgReconnect.id)
        }
        holder.binding.root.setThrottleClickListener {
            actionListener.connect(item)

        }

        // The arrow has no action of its own here, unlike the single-device row where it triggers
        // unbind.
        holder.binding.imgArrow.setOnClickListener(null)
    }
}
