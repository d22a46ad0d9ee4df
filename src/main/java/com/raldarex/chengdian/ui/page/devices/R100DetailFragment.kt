/*
 * Extends the T1 detail page with a manual reset row and a system error banner. Tapping the row
 * asks for confirmation, and on confirm forceSleep resets through RideStationDeviceManager. After
 * a success it waits one second and leaves the page. An observer on systemErrorInfo shows the
 * banner for codes above zero, in four-digit hex.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.manager.RideStationDeviceManager
import com.raldarex.chengdian.ui.dialog.CommonTitleDescDialog
import com.tlz.livedatabase.observeNotNull
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class R100DetailFragment : T1DetailFragment() {
    companion object {
        fun newInstance(): R100DetailFragment {
            return R100DetailFragment()
        }
    }

    /**
     * Each fragment instance gets its own manager from newInstance.
     */
    private val deviceManager = RideStationDeviceManager.newInstance()

    override fun initView(rootView: View) {
        // The parent setup runs first, and then the reset row, which this subclass alone uses, is
        // made visible.
        super.initView(rootView)
        mBinding.settingsLayout.tvReset.isVisible = true
    }

    override fun initEvent() {
        // Calling super keeps the T1 listeners and observers before the reset handling is added.
        super.initEvent()

        mBinding.settingsLayout.tvReset.setOnClickListener(debounce(500L) {
            CommonTitleDescDialog(
                requireContext(),
                getString(R.string.manual_reset),
                getString(R.string.disconnect_ble_tip),
                onConfirm = Consumer<Boolean> {
                    if (it) {
                        forceSleep()
                    }
                }
            ).show()
        })

        observeNotNull(mViewModel.systemErrorInfo, this) {
            // The banner shows only for positive codes, but the text is set either way. For
            // example, 26 is shown as "0x001A", and 0 hides the banner.
            mBinding.rlSystemError.isVisible = (it > 0)
            mBinding.tvErrorInfo.text =
                getString(R.string.system_error_warning_code, String.format(Locale.US, "0x%04X", it))
        }
    }

    fun forceSleep() {
        // The view lifecycle scope cancels this coroutine, including the one-second wait, when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val connectedDevice = BLEManager.getConnectedDevice()
            // Without a connected device nothing is sent and nothing is shown.
            if (connectedDevice == null || connectedDevice.device == null) {
                return@launch
            }
            val result = deviceManager.resetSystem()
            if (result.isSuccess) {
                delay(1000)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
