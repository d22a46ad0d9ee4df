/*
 * Shows a detail screen for the BLE device that BLEManager currently reports. The toolbar title
 * comes from the device type, and one device-specific fragment is added by numeric deviceId; some
 * trainers also get a ride button that opens TrainHomeActivity. While resumed, it listens for
 * BleConnectEvent and also checks the connection itself, showing a disconnect dialog whose confirm
 * button closes the screen unless a caller has turned interception on. Callers can also show a
 * device count badge through setBLECount. Back presses go to enabled back callbacks first, and
 * destroying the activity disconnects the device.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.events.BleConnectEvent
import com.raldarex.chengdian.databinding.ActDeviceDetailBinding
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.onEvent
import com.raldarex.chengdian.helpers.unregister
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.dialog.CommonTitleDescSingleDialog
import com.raldarex.chengdian.ui.page.devices.BC2DetailFragment
import com.raldarex.chengdian.ui.page.devices.Dc1DetailFragment
import com.raldarex.chengdian.ui.page.devices.F1DetailFragment
import com.raldarex.chengdian.ui.page.devices.H100DetailFragment
import com.raldarex.chengdian.ui.page.devices.H1DetailFragment
import com.raldarex.chengdian.ui.page.devices.H2DetailFragment
import com.raldarex.chengdian.ui.page.devices.L7DetailFragment
import com.raldarex.chengdian.ui.page.devices.M1DetailFragment
import com.raldarex.chengdian.ui.page.devices.M2DetailFragment
import com.raldarex.chengdian.ui.page.devices.P1DetailFragment
import com.raldarex.chengdian.ui.page.devices.P6DetailFragment
import com.raldarex.chengdian.ui.page.devices.R100DetailFragment
import com.raldarex.chengdian.ui.page.devices.R200DetailFragment
import com.raldarex.chengdian.ui.page.devices.T1DetailFragment
import com.raldarex.chengdian.ui.page.devices.T20DetailFragment
import com.raldarex.chengdian.ui.page.devices.T2DetailFragment
import com.raldarex.chengdian.ui.page.devices.T3DetailFragment
import com.raldarex.chengdian.ui.page.devices.T7DetailFragment
import com.raldarex.chengdian.ui.page.devices.T7HDetailFragment

class DeviceDetailActivity : BaseBindingActivity<ActDeviceDetailBinding>() {

    companion object {
        private const val TAG = "DeviceDetailActivity"
    }

    /**
     * At most one disconnect dialog is referenced; showDisconnectDialog dismisses the old one
     * before creating another.
     */
    private var mDisconnectDialog: CommonTitleDescSingleDialog? = null
    /**
     * When true, disconnect notices are only logged.
     */
    private var isInterceptDisconnectedDialog: Boolean = false
    /**
     * Tracks the resumed state so a disconnect reported while paused does not open a dialog.
     */
    private var isResume = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener {
            LogHelper.logd(TAG, "detail back click")
            onBackPressed()
        }
        // Without device type info there is nothing to show, so the screen backs out.
        // loadDeviceFragment reads the same info again.
        val deviceTypeInfo = BLEManager.getDeviceTypeInfo()
        if (null != deviceTypeInfo) {
            mBinding.toolbarTitle.text = getShowTitle(deviceTypeInfo.deviceName)
            loadDeviceFragment()
        } else {
            onBackPressed()
        }
    }

    /**
     * Only T7H gets a side suffix, taken from the connected device's name: a name starting with
     * T7H-L shows T7H-L, and one starting with T7H-R shows T7H-R. Any other case returns
     * deviceName unchanged.
     */
    private fun getShowTitle(deviceName: String): String {
        when (deviceName) {
            "T7H" -> {
                val currentDevice = BLEManager.getConnectedDevice()
                if (currentDevice != null) {
                    if (currentDevice.deviceName.startsWith("T7H-L")) {
                        return "T7H-L"
                    } else if (currentDevice.deviceName.startsWith("T7H-R")) {
                        return "T7H-R"
                    }
                }
            }
        }
        return deviceName
    }

    /**
     * While set, showDisconnectDialog returns early and only logs.
     */
    fun setIsInterceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        isInterceptDisconnectedDialog = isIntercept
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        LogHelper.logd(TAG, "onResume BLEManager.isDeviceConnected():" + BLEManager.isDeviceConnected())
        // Checked directly because the event handler is unregistered in onPause, so a disconnect
        // while paused would otherwise go unnoticed.
        if (!BLEManager.isDeviceConnected()) {
            showDisconnectDialog()
        }
        // Registered on each resume and paired with unregister in onPause.
        onEvent(BleConnectEvent::class) { event ->
            LogHelper.logd(TAG, "BleConnectEvent " + event.isConnect)
            if (!event.isConnect) {
                showDisconnectDialog()
            }
        }
    }

    /**
     * hide disconnect dialog
     */
    private fun hideDisconnectDialog() {
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null
    }

    /**
     * Skips when intercepted or not resumed. Otherwise it replaces any open dialog with a new one
     * whose confirm button finishes the activity.
     */
    private fun showDisconnectDialog() {
        if (isInterceptDisconnectedDialog) {
            LogHelper.logd(TAG, "dfu or dsp, not show disconnected dialog")
            return
        }
        if (!isResume) {
            LogHelper.logd(TAG, "activity not resumed, not show disconnected dialog")
            return
        }
        hideDisconnectDialog()
        mDisconnectDialog = CommonTitleDescSingleDialog(
            this,
            getString(com.raldarex.chengdian.base.R.string.ble_disconnected_title),
            getString(com.raldarex.chengdian.base.R.string.ble_disconnected_desc),
            getString(com.raldarex.chengdian.base.R.string.btn_confirm),
        ) {
            this.finish()
        }
        mDisconnectDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        // Dialog creation is blocked from here until the next onResume.
        isResume = false
        LogHelper.logd(TAG, "onPause")
        unregister(BleConnectEvent::class)
    }

    /**
     * Adds the detail fragment matching deviceId into fragment_container, tagged with its class
     * name. Ids 1, 2001, 1001, 301, 501 and 801 also show the ride button. An id with no branch
     * commits an empty transaction, and the container stays empty.
     */
    private fun loadDeviceFragment() {
        val deviceInfo = BLEManager.getDeviceTypeInfo()
        if (null != deviceInfo) {
            val deviceId = deviceInfo.deviceId
            val transaction = supportFragmentManager.beginTransaction()
            when (deviceId) {
                1 -> {
                    transaction.add(R.id.fragment_container, T1DetailFragment.newInstance(), "T1DetailFragment")
                    showRideMenu()
                }

                9 -> {
                    transaction.add(R.id.fragment_container, H1DetailFragment.newInstance(), "H1DetailFragment")
                }

                7 -> {
                    transaction.add(R.id.fragment_container, M1DetailFragment.newInstance(), "M1DetailFragment")
                }

                30 -> {
                    transaction.add(R.id.fragment_container, H100DetailFragment.newInstance(), "H100DetailFragment")
                }

                5 -> {
                    transaction.add(R.id.fragment_container, P1DetailFragment.newInstance(), "P1DetailFragment")
                }

                14 -> {
                    transaction.add(R.id.fragment_container, T20DetailFragment.newInstance(), "T20DetailFragment")
                }

                22 -> {
                    transaction.add(R.id.fragment_container, M2DetailFragment.newInstance(), "M2DetailFragment")
                }

                222 -> {
                    transaction.add(R.id.fragment_container, H2DetailFragment.newInstance(), "H2DetailFragment")
                }

                2001 -> {
                    transaction.add(R.id.fragment_container, R200DetailFragment.newInstance(), "R200DetailFragment")
                    showRideMenu()
                }

                1001 -> {
                    transaction.add(R.id.fragment_container, R100DetailFragment.newInstance(), "R100DetailFragment")
                    showRideMenu()
                }

                301 -> {
                    transaction.add(R.id.fragment_container, T2DetailFragment.newInstance(), "T2DetailFragment")
                    showRideMenu()
                }

                501 -> {
                    transaction.add(R.id.fragment_container, T3DetailFragment.newInstance(), "T3DetailFragment")
                    showRideMenu()
                }

                901 -> {
                    transaction.add(R.id.fragment_container, F1DetailFragment.newInstance(), "F1DetailFragment")
                }
                401 -> {
                    transaction.add(R.id.fragment_container, L7DetailFragment.newInstance(), "L7DetailFragment")
                }
                701 -> {
                    transaction.add(R.id.fragment_container, P6DetailFragment.newInstance(), "P6DetailFragment")
                }
                801 -> {
                    transaction.add(R.id.fragment_container, T7DetailFragment.newInstance(), "T7DetailFragment")
                    showRideMenu()
                }
                804 -> {
                    transaction.add(R.id.fragment_container, T7HDetailFragment.newInstance(), "T7HDetailFragment")
                }
                402 -> {
                    transaction.add(R.id.fragment_container, BC2DetailFragment.newInstance(), "BC2DetailFragment")
                }
                1101 -> {
                    transaction.add(R.id.fragment_container, Dc1DetailFragment(), "Dc1DetailFragment")
                }

            }
            // commitNowAllowingStateLoss applies the add synchronously, so the fragment exists
            // when this returns, and it does not throw if state was already saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * The ride button starts TrainHomeActivity and passes whether the current fragment reports a
     * connected BC2.
     */
    private fun showRideMenu() {
        mBinding.imgRight.visibility = View.VISIBLE
        mBinding.imgRight.setImageResource(com.raldarex.chengdian.base.R.drawable.home_ride)
        mBinding.imgRight.setOnClickListener {
            // The last fragment in the manager's list is taken as the current one. With a single
            // added fragment, that is the device fragment.
            val currentFragment = supportFragmentManager.fragments.lastOrNull()
            val isConnectBc2 = currentFragment?.isBc2Connected() ?: false
            TrainHomeActivity.startActivity(this, isConnectBc2)
        }
    }

    /**
     * Only T2, T3 and R200 fragments are asked. T1, R100 and T7, which also show the ride button,
     * report false.
     */
    private fun Fragment.isBc2Connected(): Boolean {
        return when (this) {
            is T2DetailFragment -> {
                isBC2Connected()
            }

            is T3DetailFragment -> {
                isBC2Connected()
            }

            is R200DetailFragment -> {
                isBC2Connected()
            }

            else -> false
        }
    }

    /**
     * Enabled callbacks, such as a fragment's, take the press through super. With none, the screen
     * finishes with no enter animation and slide_vertical_out as the exit animation.
     */
    override fun onBackPressed() {
        // Pop the Fragment from the backstack, or let a fragment's back callback take the press
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            // If the backstack is empty, finish the activity
            overridePendingTransition(
                0,
                R.anim.slide_vertical_out
            )
            finish()
        }
    }


    /**
     * Shows the count badge and makes it clickable. The click, debounced at 500 ms, passes the
     * count given in this call, and a later call replaces the listener.
     */
    fun setBLECount(count: Int, onClick: Consumer<Int>) {
        mBinding.tvBLECount.visibility = View.VISIBLE
        mBinding.tvBLECount.text = count.toString()
        mBinding.tvBLECount.setOnClickListener(debounce(500L) { onClick.accept(count) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destroy of this activity disconnects the current device through BLEManager.
        BLEManager.disConnectDevice()
    }

}
