/*
 * Shared base for both device row binders: it inflates one common row layout for every subtype and
 * fills the name and reconnect tap. Subclasses call super.onBindViewHolder first, then set signal,
 * background and status, using setImgVisible to pick the one status image that shows. Clicks go to
 * the ActionListener given at construction; no device state is kept here.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.drakeet.multitype.ItemViewBinder
import com.raldarex.chengdian.base.utils.inVisible
import com.raldarex.chengdian.base.utils.setThrottleClickListener
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.databinding.ItemDevicesBinding

abstract class AntDeviceItemBinder<T : AntDeviceItem>(
    protected val actionListener: ActionListener
) : ItemViewBinder<T, AntDeviceItemHolder>() {

    /**
     * Set when a holder is created, which comes before any bind, so subclasses may read it in
     * onBindViewHolder.
     */
    protected lateinit var context: Context

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AntDeviceItemHolder {
        context = inflater.context

        val binding = ItemDevicesBinding.inflate(inflater, parent, false)
        return AntDeviceItemHolder(binding)
    }

    override fun onBindViewHolder(holder: AntDeviceItemHolder, item: T) {
        holder.binding.tvName.text = item.id.toString()

        holder.binding.imgReconnect.setThrottleClickListener {
            actionListener.connect(item)
        }
    }

    /**
     * Shows only the status image whose view id matches and hides the other three as INVISIBLE,
     * keeping their layout space; an id matching none hides all four.
     */
    protected fun AntDeviceItemHolder.setImgVisible(id: Int) {
        with(binding) {
            (if (id == imgArrow.id) View.VISIBLE else View.INVISIBLE).let {
                imgArrow.visibility = it
            }
            (if (id == imgSuccess.id) View.VISIBLE else View.INVISIBLE).let {
                imgSuccess.visibility = it
            }
            (if (id == imgReconnect.id) View.VISIBLE else View.INVISIBLE).let {
                imgReconnect.visibility = it
            }
            if (id == imgLoading.id) {
					// 创建旋转动画对象
					val rotateAnimation =
						RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f)
					rotateAnimation.repeatCount = 10_000 // 设置重复次数
					rotateAnimation.duration = 1000  // 动画持续时间（单位是毫秒）
					rotateAnimation.interpolator = LinearInterpolator() // 设置插值器
					// 将动画应用到视图上
                binding.imgLoading.visible()
					binding.imgLoading.animation = rotateAnimation
				} else {
                // Stops a spin left from an earlier bind of this recycled row.
                binding.imgLoading.clearAnimation()
                binding.imgLoading.inVisible()
				}

        }

    }
}
