/*
 * Binds a scanned-device row: a signal icon and dBm text, corner rounding that depends on the
 * row's place in the list, and a status image chosen from the connection state. Tapping anywhere
 * on the row asks the listener to connect.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import android.view.View

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible

class AntDeviceListItemBinder(
  actionListener: ActionListener,
) : AntDeviceItemBinder<AntDeviceListItem>(actionListener) {
  override fun onBindViewHolder(holder: AntDeviceItemHolder, item: AntDeviceListItem) {
    super.onBindViewHolder(holder, item)
    holder.binding.apply {
      holder.binding.imgSign.visible()
      imgSign.setImageResource(getSignalRes(item))
      tvSign.visible()
      tvSign.text = "${item.signal}dbm"
      imgArrow.setImageResource(R.mipmap.arrow_w)


      // A lone row is rounded on all corners with no divider. Otherwise the first row rounds its
      // top, the last row rounds its bottom, and rows between are flat with a divider below.
      if (adapter.items.size == 1) {
        root.setBackgroundResource(R.drawable.bg_main_round_12)
        divider.visibility = View.GONE
      } else {
        when (getPosition(holder)) {
          0 -> {
            root.setBackgroundResource(R.drawable.bg_main_top_12)
            divider.visibility = View.VISIBLE
          }

          adapter.itemCount - 1 -> {
            root.setBackgroundResource(R.drawable.bg_main_bottom_12)
            divider.visibility = View.GONE
          }

          else -> {
            root.setBackgroundColor(
                context.resources.getColor(
                    com.quarovik.oblebex.core.ui.R.color.bg_main
                )
            )
            divider.visibility = View.VISIBLE
          }
        }
      }

      // Each of the four states shows exactly one image: INIT shows the arrow, CONNECTING the
      // spinning loader, CONNECTED the success image, DISCONNECTED the reconnect icon.
      when (item.connectState) {
        ConnectState.INIT -> {
          setImgVisible(holder, imgArrow.id)
        }

        ConnectState.CONNECTING -> {
          setImgVisible(holder, imgLoading.id)
        }

        ConnectState.CONNECTED -> {
          setImgVisible(holder, imgSuccess.id)
        }

        ConnectState.DISCONNECTED -> {
          setImgVisible(holder, imgReconnect.id)
        }

      }

      root.setOnClickListener(
          debounce(500L) {
            actionListener.connect(item)
          }
      )
      imgArrow.setOnClickListener(null)
    }

  }
}
