/*
 * Extends the T1 detail page with a manual reset and a system error banner. The reset row opens a
 * confirmation dialog. On confirm, forceSleep sends a reset through this fragment's
 * RideStationDeviceManager and leaves the page one second after the reset succeeds.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import androidx.core.util.Consumer
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.manager.RideStationDeviceManager
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * @Description: R100设备详情页面
 *
 */
class R100DetailFragment : T1DetailFragment() {

    /**
     * Each fragment instance creates and keeps its own manager.
     */
    private val deviceManager : RideStationDeviceManager = RideStationDeviceManager.newInstance()

    companion object {
        fun newInstance(): R100DetailFragment = R100DetailFragment()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mBinding.settingsLayout.tvReset.visibility = View.VISIBLE
    }

    override fun initEvent() {
        super.initEvent()
        mBinding.settingsLayout.tvReset.setOnClickListener(debounce(
            interval = 500L){
            CommonTitleDescDialog(
                context = requireContext(),
                title = getString(com.quarovik.oblebex.core.ui.R.string.manual_reset),
                desc = getString(com.quarovik.oblebex.core.ui.R.string.disconnect_ble_tip),
                action = Consumer { confirmed ->
                    if (confirmed){
                        forceSleep()
                    }
                }
            ).show()
        })
        // A code above zero shows the banner with four upper-case hex digits, so 26 becomes
        // "0x001A", and zero hides it. Locale.US keeps the digits ASCII.
        mViewModel.systemErrorInfo.observeNotNull(this) { systemErrorInfo ->
            mBinding.rlSystemError.visibility = if (systemErrorInfo > 0) View.VISIBLE else View.GONE
            mBinding.tvErrorInfo.text = getString(com.quarovik.oblebex.core.ui.R.string.system_error_warning_code, String.format(Locale.US,"0x%04X", systemErrorInfo))
        }
    }

    /**
     * Returns without doing anything when no device is connected or it has no underlying device.
     * If resetSystem fails, nothing happens and the page stays open.
     */
    internal fun forceSleep(){
        viewLifecycleScope.launch {
            val connectedDevice = BLEManager.connectedDevice ?: return@launch
            connectedDevice.device ?: return@launch
            deviceManager.resetSystem().onSuccess {
                delay(1000L)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
