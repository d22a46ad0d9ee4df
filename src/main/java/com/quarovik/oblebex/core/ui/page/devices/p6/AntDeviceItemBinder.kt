/*
 * Shared base for the two device-row binders of a MultiType list. It inflates the common row
 * layout into a holder, then binds the id label and the reconnect tap. Subclasses call
 * super.onBindViewHolder first, then decorate the row. They pick the single status image to show
 * by passing a view id from the same binding to setImgVisible.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.drakeet.multitype.ItemViewBinder
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.inVisible
import com.quarovik.oblebex.core.ext.visible

abstract class AntDeviceItemBinder<T : AntDeviceItem>(
    protected val actionListener: ActionListener,
) : ItemViewBinder<T, AntDeviceItemHolder>() {

  /**
   * Set from the inflater each time a holder is created, so subclasses must not read it before the
   * first onCreateViewHolder.
   */
  protected lateinit var context: Context

  final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AntDeviceItemHolder {
    context = inflater.context
    val binding =
        ItemDevicesBinding.inflate(inflater, parent, false)
    return AntDeviceItemHolder(binding)
  }

  override fun onBindViewHolder(holder: AntDeviceItemHolder, item: T) {
    holder.binding.apply {
      tvName.text = "${item.id}"
      // The click lambda captures this bind's item, and each bind replaces it, so a recycled row
      // reports its current item rather than an earlier one.
      holder.binding.imgReconnect.setOnClickListener(
          debounce(500L) {
            actionListener.connect(item)

          }
      )
    }
  }


  // Shows only the status image whose view id matches; the loading image also spins.
  protected fun setImgVisible(holder: AntDeviceItemHolder, id: Int) {
    holder.binding.apply {
      imgArrow.visibility = if (id == imgArrow.id) View.VISIBLE else View.INVISIBLE
      imgSuccess.visibility = if (id == imgSuccess.id) View.VISIBLE else View.INVISIBLE
      imgReconnect.visibility = if (id == imgReconnect.id) View.VISIBLE else View.INVISIBLE
    }
    if (id == holder.binding.imgLoading.id) {
      val rotateAnimation = RotateAnimation(
          0f,
          360f,
          Animation.RELATIVE_TO_SELF,
          0.5f,
          Animation.RELATIVE_TO_SELF,
          0.5f
      )

      rotateAnimation.repeatCount = 10000
      rotateAnimation.duration = 1000
      rotateAnimation.interpolator = LinearInterpolator()
      holder.binding.imgLoading.visible()
      holder.binding.imgLoading.animation = rotateAnimation
    } else {
      // Clearing the animation before hiding stops a spin left running when a recycled holder
      // moves out of the loading state.
      holder.binding.imgLoading.clearAnimation()
      holder.binding.imgLoading.inVisible()
    }
  }
}
