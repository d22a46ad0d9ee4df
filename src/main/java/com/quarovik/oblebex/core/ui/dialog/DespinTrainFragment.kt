/*
 * Shows a dialog around a despin routine. It loads a GIF that plays once and lets the user expand
 * or collapse a tips panel, with an arrow that rotates to match. Its start button opens the riding
 * screen, passing the device type and device as parcelables. A tip line appears only when the
 * current device type id held by BLEManager matches the T20 constant. The fold state lives in
 * isFolded, which each arrow tap flips. The start button checks the connection flag when it is
 * tapped, not when the dialog is built.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.DialogDespinLayoutBinding
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.page.DeviceRidingActivity

class DespinTrainFragment (context: Context,private var deviceType: DeviceTypeInfo?,private var device: Device?) : BaseDialog<DialogDespinLayoutBinding>(
    context
){
    /**
     * Starts true, so the first arrow tap takes the expand branch.
     */
    private var isFolded = true // true 表示收起，false 表示展开
    override fun initView() {
        super.initView()
        // Reads the type from the shared BLEManager rather than from the deviceType passed to this
        // dialog, so the two can differ.
        if(BLEManager.deviceTypeInfo?.deviceId==GlobalConfig.DEVICE_TYPE_ID_T20){
            mBinding.despinTips.visibility = View.VISIBLE
        }else{
            mBinding.despinTips.visibility = View.GONE
        }

        // Skipping Glide's memory cache means each load decodes a new GifDrawable instead of
        // reusing a cached one, and the listener then limits that drawable to a single loop.
        Glide.with(context)
            .asGif()
            .apply(RequestOptions.skipMemoryCacheOf(true))
            .load(R.drawable.detail_despin)
            .listener(object :
                com.bumptech.glide.request.RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 设置 GIF 播放一次
                    resource.setLoopCount(1)
                    // Returning false lets Glide still set the drawable into the target, so the
                    // listener only changes the loop count.
                    return false
                }
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // False keeps Glide's normal failure handling, and no error drawable is
                    // configured on this request.
                    return false
                }
            })
            .into(mBinding.despinGifTips)

        // Both branches run the same three steps mirrored: rotate the arrow, start a delayed
        // transition, then change the content height.
        mBinding.despinArrow.setOnClickListener {
            if (isFolded) {
                // 展开
                isFolded = false
                // Rotates the arrow from 0 to 180 degrees over 300 ms, and the collapse branch
                // runs the reverse, 180 to 0.
                val animator = ValueAnimator.ofFloat(0f, 180f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        mBinding.despinArrow.rotation = animation.animatedValue as Float
                    }
                }
                animator.start()
                // Must be called before the height change so the root animates from the old layout
                // to the new one, because calling it after would make the panel jump.
                TransitionManager.beginDelayedTransition(mBinding.llDespinRoot)
                mBinding.despinContentTips.apply {
                    // The cast requires the tips view to sit in a LinearLayout and throws
                    // otherwise. WRAP_CONTENT lets the panel grow to its full text height.
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
            } else {
                // 收起
                isFolded = true
                val animator = ValueAnimator.ofFloat(180f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        mBinding.despinArrow.rotation = animation.animatedValue as Float
                    }
                }
                animator.start()
                TransitionManager.beginDelayedTransition(mBinding.llDespinRoot)
                mBinding.despinContentTips.apply {
                    val params = layoutParams as LinearLayout.LayoutParams
                    // Zero height hides the content but keeps it in the layout, unlike GONE, so
                    // the next expand can animate back to WRAP_CONTENT.
                    params.height =0
                    layoutParams = params
                }
            }
        }

        mBinding.btnDspStart.setOnClickListener {
            // Dismisses before the check in both branches, so when the device is disconnected only
            // the toast remains and the dialog must be reopened.
            dismiss()
            if (BLEManager.isDeviceConnected) {
                val bundle = Bundle()
                // Either value may be null, as the constructor allows, and the keys must match
                // what DeviceRidingActivity reads.
                bundle.putParcelable("deviceType", deviceType)
                bundle.putParcelable("device", device)
                val intent = Intent(context, DeviceRidingActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)

            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(com.quarovik.oblebex.core.ui.R.string.ble_disconnected),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        mBinding.btnDspCancel.setOnClickListener {
            dismiss()
        }
    }
}
