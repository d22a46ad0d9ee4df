/*
 * Binds the single bound-device row: a start icon on the name showing bind and connect state, no
 * signal, a fully rounded card, and an arrow that acts as an unbind button.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import android.view.View
import com.raldarex.chengdian.base.utils.setStartDrawable
import com.raldarex.chengdian.base.utils.setThrottleClickListener
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.R

class AntDeviceSingleItemBinder(
    actionListener: ActionListener
) : AntDeviceItemBinder<AntDeviceSingleItem>(actionListener) {

    override fun onBindViewHolder(holder: AntDeviceItemHolder, item: AntDeviceSingleItem) {
        super.onBindViewHolder(holder, item)

        holder.binding.tvName.setStartDrawable(item.getConnectStateDrawableRes())

        holder.binding.imgSign.visibility = View.INVISIBLE
        holder.binding.tvSign.visibility = View.INVISIBLE

        holder.binding.imgArrow.setImageResource(com.raldarex.chengdian.base.R.drawable.ic_unbind)

        holder.binding.root.setBackgroundResource(R.drawable.bg_main_round_12)
        holder.binding.divider.visibility = View.GONE

        // Only CONNECTING gets its own image, the loader; every other state shows the unbind
        // arrow.
        when (item.connectState) {
            ConnectState.CONNECTING -> holder.setImgVisible(holder.binding.imgLoading.id)
            else -> holder.setImgVisible(holder.binding.imgArrow.id)
        }

        holder.binding.root.setThrottleClickListener {
            // Tapping an already connected row does nothing; any other state asks to connect.
            if (item.connectState != ConnectState.CONNECTED) {
                actionListener.connect(item)
            }
        }

        holder.binding.imgArrow.setThrottleClickListener {
            actionListener.unbind(item)
        }
    }
}
