/*
 * Screen that searches for left pedals through BindP2LeftPedalViewModel, shows a spinner until a
 * non-empty result arrives, then lists LeftPedal items. The list uses a MultiTypeAdapter with a
 * LeftPedalBinder. bindLeftPedal is handed to that binder; it asks the view model to bind the
 * chosen pedal. On success the pedal id comes back to the caller under KEY_PEDAL_ID with RESULT_OK
 * and the screen closes. On failure a toast is shown and the list stays open.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.quarovik.oblebex.core.databinding.FragmentAntDeviceSearchBinding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.BaseBindingActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.viewmodel.devices.BindP2LeftPedalViewModel
import kotlinx.coroutines.launch

class BindP2LeftPedalActivity : BaseBindingActivity<FragmentAntDeviceSearchBinding>() {
    companion object {
        /**
         * Extra name the caller reads the bound pedal id from; the value may be null if the
         * successful result carries none.
         */
        const val KEY_PEDAL_ID = "key_pedal_id"

    }

    private val pedalAdapter = MultiTypeAdapter()

    private val viewModel by viewModels<BindP2LeftPedalViewModel>()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.toolbarTitle.text = getString(R.string.bind_pedal)
        // Reuses the ANT search layout, so its label is overwritten to show the BLE transport.
        mBinding.tvAnt.text = "BLE"
        // The result collector is set up before initData starts the search.
        initEvent()
        initData()
        startLoading()
        with(mBinding.rvAntDevices) {
            layoutManager = LinearLayoutManager(this@BindP2LeftPedalActivity)
            adapter = pedalAdapter
        }

        mBinding.ivEmpty.setImageResource(com.quarovik.oblebex.core.R.drawable.img_no_found)
        mBinding.tvEmpty.text = getString(R.string.pedal_not_found)

        // bindLeftPedal is passed to the binder as its callback for a chosen pedal.
        pedalAdapter.register(LeftPedal::class.java, LeftPedalBinder(::bindLeftPedal))
    }

    /**
     * The bind runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
     * finishes.
     */
    private fun bindLeftPedal(pedal: LeftPedal) {
        lifecycleScope.launch {
            viewModel.bindLeftPedal(pedal).also {
                if (it.isSuccess) {
                    val pedalId = it.getOrNull()
                    val intent = Intent().apply {
                        putExtra(KEY_PEDAL_ID, pedalId)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
                // Checked separately from isSuccess, so a failed bind shows the toast and leaves
                // the screen open.
                if (it.exceptionOrNull() != null) toast(
                    R.string.device_power_meter_bind_fail
                )
            }

        }
    }

    private fun startLoading() {
        mBinding.llDevices.visibleGone()
        mBinding.progressBar.visible()
        val loadingAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // 10000 repeats of 800 ms keep the spinner turning for about 8000 seconds until
            // initEvent clears it.
            repeatCount = 10000
            duration = 800
            interpolator = LinearInterpolator()
        }
        mBinding.imgLoading.animation = loadingAnimation
    }


    private fun initEvent() {
        viewModel.searchedDevicesFlow.collectOnLifecycle(this) {
            // Empty emissions are ignored, so the loading state stays until at least one pedal is
            // found.
            if (it.isEmpty()) return@collectOnLifecycle
            mBinding.tvDisconnect.visibleGone()
            mBinding.emptyContainer.visibleGone()
            mBinding.progressBar.visibleGone()
            mBinding.imgLoading.clearAnimation()
            mBinding.llDevices.visible()
            pedalAdapter.items = it
            // The whole list is replaced on each emission, so a full refresh is used instead of
            // item-level updates.
            pedalAdapter.notifyDataSetChanged()
        }

        mBinding.imgBack.setOnClickListener(debounce(500L) {
            finish()
        })

        // Retry re-runs the search without recreating the screen, and the result collector set up
        // earlier receives the new list.
        mBinding.retryBtn.setOnClickListener(debounce(500L) {
            mBinding.emptyContainer.visibleGone()
            mBinding.llDevices.visibleGone()
            mBinding.progressBar.visible()
            initData()
        })

    }

    private fun initData() {
        viewModel.searchLeftPedal()
    }
}
