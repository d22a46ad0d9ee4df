/*
 * Binds the single-device row: a name drawable reflecting bound and connected state, hidden signal
 * views, a fully rounded background, and an arrow swapped for an unbind icon.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import android.view.View

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.setStartDrawable

class AntDeviceSingleItemBinder(
  actionListener: ActionListener,
) : AntDeviceItemBinder<AntDeviceSingleItem>(actionListener) {
  override fun onBindViewHolder(holder: AntDeviceItemHolder, item: AntDeviceSingleItem) {
    super.onBindViewHolder(holder, item)
    holder.binding.apply {
      val res = getConnectStateDrawableRes(item)
      tvName.setStartDrawable(res)
      imgSign.visibility = View.INVISIBLE
      tvSign.visibility = View.INVISIBLE
      imgArrow.setImageResource(R.drawable.ic_unbind)
      root.setBackgroundResource(R.drawable.bg_main_round_12)
      divider.visibility = View.GONE

      // Only CONNECTING shows the loader; every other state shows the unbind arrow.
      when (item.connectState) {
        ConnectState.CONNECTING -> {
          setImgVisible(holder, imgLoading.id)
        }

        else -> {
          setImgVisible(holder, imgArrow.id)
        }
      }

      holder.binding.root.setOnClickListener(
          debounce(500L) {
            // A row tap requests a connection only when the device is not already connected,
            // whereas an arrow tap unbinds in any state.
            if (item.connectState != ConnectState.CONNECTED) {
              actionListener.connect(item)
            }
          }
      )

      imgArrow.setOnClickListener(
          debounce(500L) {
            actionListener.unbind(item)
          }
      )

    }
  }
}
