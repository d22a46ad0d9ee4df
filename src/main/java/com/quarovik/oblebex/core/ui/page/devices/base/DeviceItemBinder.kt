/*
 * Base class for list binders that show device entries of type T in the shared ItemDevicesBinding
 * row layout. Each holder is created here, and the inflater's context is kept for subclasses.
 * Subclasses fill in the binding step using two helpers: one picks which status icon a row shows,
 * and one maps a signal value to a strength drawable.
 */
package com.quarovik.oblebex.core.ui.page.devices.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.drakeet.multitype.ItemViewBinder
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.databinding.ItemDevicesBinding
import com.quarovik.oblebex.core.ext.inVisible
import com.quarovik.oblebex.core.ext.visible

abstract class DeviceItemBinder<T : DeviceItem> : ItemViewBinder<T, DeviceItemHolder>() {
    /**
     * Set in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context

    /**
     * Shows only the status image whose view id equals id and hides the other three; an id
     * matching none of them hides all four.
     */
    protected fun DeviceItemHolder.setImgVisible(id: Int) {
        binding.imgArrow.visibility = if (id == binding.imgArrow.id) View.VISIBLE else View.INVISIBLE
        binding.imgSuccess.visibility =
            if (id == binding.imgSuccess.id) View.VISIBLE else View.INVISIBLE
        binding.imgReconnect.visibility =
            if (id == binding.imgReconnect.id) View.VISIBLE else View.INVISIBLE
        // A new rotation is attached on each call with the loading id; any other id clears the
        // animation, so the spinner never keeps running under another icon.
        if (id == binding.imgLoading.id) {
            val rotateAnimation =
                RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            // 10000 repeats of 1000 ms spin for about 10000 seconds, which works as a spinner
            // until another id is passed.
            rotateAnimation.repeatCount = 10000
            rotateAnimation.duration = 1000
            rotateAnimation.interpolator = LinearInterpolator()
            binding.imgLoading.visible()
            binding.imgLoading.animation = rotateAnimation
        } else {
            binding.imgLoading.clearAnimation()
            binding.imgLoading.inVisible()
        }
    }


    /**
     * Buckets go in steps of 10 from -40 downward and are checked from strongest to weakest: -55
     * fails >= -50 but passes >= -60, so it gives sign3; -85 fails every check and gives sign_0.
     */
    protected fun getSignalImgRes(signal: Int): Int {
        return if (signal >= -40) {
            R.drawable.sign5
        } else if (signal >= -50) {
            R.drawable.sign4
        } else if (signal >= -60) {
            R.drawable.sign3
        } else if (signal >= -70) {
            R.drawable.sign2
        } else if (signal >= -80) {
            R.drawable.sign1
        } else {
            R.drawable.sign_0
        }
    }

    /**
     * Final, so every subclass shares this layout and the context capture.
     */
    final override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DeviceItemHolder {
        context = inflater.context
        // attachToParent is false because RecyclerView attaches the row itself.
        return DeviceItemHolder(ItemDevicesBinding.inflate(inflater, parent, false))
    }
}
