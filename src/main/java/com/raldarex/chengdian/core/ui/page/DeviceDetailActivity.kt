/*
 * Shows the detail page of the BLE device held by BLEManager, picking a device-specific fragment
 * by its numeric deviceId and adding it to the fragment container. initView sets the title and
 * loads that fragment, or leaves the page when no device info exists. While the page is resumed it
 * watches the connection and shows at most one disconnect dialog, whose button closes the page,
 * unless a fragment has turned this off through setIsInterceptDisconnectedDialog. Some device
 * types also get a ride button that opens TrainHomeActivity, and destroying the page disconnects
 * the device.
 */
package com.raldarex.chengdian.core.ui.page

import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.events.BleConnectEvent
import com.raldarex.chengdian.core.ext.debounce
import com.raldarex.chengdian.core.ext.onEvent
import com.raldarex.chengdian.core.ext.unregister
import com.raldarex.chengdian.core.ui.components.BaseBindingActivity
import com.raldarex.chengdian.core.databinding.ActDeviceDetailBinding
import com.raldarex.chengdian.core.ui.dialog.CommonTitleDescSingleDialog
import com.raldarex.chengdian.core.ui.page.devices.BC2DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.Dc1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.F1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.H100DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.H1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.H2DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.L7DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.M1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.M2DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.P1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.P6DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.R100DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.R200DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T1DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T20DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T2DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T3DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T7DetailFragment
import com.raldarex.chengdian.core.ui.page.devices.T7HDetailFragment
import com.raldarex.chengdian.core.utils.LogHelper

class DeviceDetailActivity : BaseBindingActivity<ActDeviceDetailBinding>() {

    companion object {
        private const val TAG = "DeviceDetailActivity"
    }

    /**
     * When true, showDisconnectDialog returns without showing anything; only
     * setIsInterceptDisconnectedDialog changes it.
     */
    private var isInterceptDisconnectedDialog = false

    /**
     * The dialog currently on screen, or null, kept so a new one can replace it instead of
     * stacking.
     */
    private var mDisconnectDialog: CommonTitleDescSingleDialog? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        getMBinding().imgBack.setOnClickListener {
            LogHelper.logd(TAG, "detail back click")
            onBackPressed()
        }

        // The device info is read once here and again in loadDeviceFragment; without it the page
        // backs out at once.
        val device = BLEManager.deviceTypeInfo
        if (device != null) {
            getMBinding().toolbarTitle.text = getShowTitle(device.deviceName)
            loadDeviceFragment()
        } else {
            onBackPressed()
        }

    }

    /**
     * True only between onResume and onPause, and it gates showDisconnectDialog, so no dialog is
     * shown while the page is in the background.
     */
    private var isResume = false

    /**
     * For "T7H" the title comes from the connected device's own name, so a device named "T7H-L01"
     * gives "T7H-L". With no connected device or another prefix, the product name is returned. The
     * returns inside let leave getShowTitle itself.
     */
    private fun getShowTitle(productName: String): String {
        return when (productName) {
            "T7H" -> {
                BLEManager.connectedDevice?.let {
                    if (it.deviceName.startsWith("T7H-L")) {
                        return "T7H-L"
                    } else if (it.deviceName.startsWith("T7H-R")) {
                        return "T7H-R"
                    }
                    return productName
                }
                return productName
            }
            else -> productName
        }
    }

    /**
     * Lets a hosted fragment suppress the disconnect dialog while it runs its own operation, and
     * lift the suppression again.
     */
    fun setIsInterceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        isInterceptDisconnectedDialog = isIntercept
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        LogHelper.logd(TAG, "onResume BLEManager.isDeviceConnected():" + BLEManager.isDeviceConnected())
        // isResume is set before this check, so a link already lost while the page was away shows
        // the dialog on return.
        if (!BLEManager.isDeviceConnected()) {
            showDisconnectDialog()
        }
        // The handler is set up on each resume and removed by unregister in onPause, so disconnect
        // events are only handled while the page is in the foreground.
        onEvent(BleConnectEvent::class) {
            LogHelper.logd(TAG, "BleConnectEvent ${it.isConnect}")
            if (!it.isConnect) {
                showDisconnectDialog()
            }
        }
    }

    private fun hideDisconnectDialog() {
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null
    }

    private fun showDisconnectDialog() {
        if (isInterceptDisconnectedDialog) {
            LogHelper.logd(TAG, "dfu or dsp, not show disconnected dialog")
            return
        }
        if (!isResume) {
            LogHelper.logd(TAG, "activity not resumed, not show disconnected dialog")
            return
        }
        // Any earlier dialog is dismissed first, so repeated disconnect events leave a single
        // dialog.
        hideDisconnectDialog()
        mDisconnectDialog = CommonTitleDescSingleDialog(
            this,
            getString(R.string.ble_disconnected_title),
            getString(R.string.ble_disconnected_desc),
            getString(R.string.btn_confirm)){
            // The dialog's callback closes the page, since a detail page without a connection has
            // nothing to show.
            finish()
        }
        mDisconnectDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        LogHelper.logd(TAG, "onPause")
        unregister(BleConnectEvent::class)
    }

    /**
     * Adds exactly one fragment for the known ids and none for any other id. The transaction is
     * still committed for unknown ids, which leaves the container empty. Ids 801, 1001, 2001, 501,
     * 301 and 1 also show the ride button.
     */
    private fun loadDeviceFragment() {
        BLEManager.deviceTypeInfo?.apply {
            val deviceType = deviceId

            val transaction = supportFragmentManager.beginTransaction()
            when (deviceType) {
                701 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, P6DetailFragment.newInstance(), "P6DetailFragment")
                }

                402 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, BC2DetailFragment.newInstance(), "BC2DetailFragment")
                }
                401 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, L7DetailFragment.newInstance(), "L7DetailFragment")
                }
                1101 -> {
                    // This fragment is built through its constructor, unlike the others, which use
                    // newInstance.
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, Dc1DetailFragment(), "Dc1DetailFragment")
                }
                801 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T7DetailFragment.newInstance(), "T7DetailFragment")
                    showRideMenu()
                }
                804 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T7HDetailFragment.newInstance(), "T7HDetailFragment")
                }
                1001 ->{
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, R100DetailFragment.newInstance(), "R100DetailFragment")
                    showRideMenu()
                }
                2001 ->{
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, R200DetailFragment.newInstance(), "R200DetailFragment")
                    showRideMenu()
                }
                501 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T3DetailFragment.newInstance(), "T3DetailFragment")
                    showRideMenu()
                }
                301 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T2DetailFragment.newInstance(), "T2DetailFragment")
                    showRideMenu()
                }
                901 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, F1DetailFragment.newInstance(), "F1DetailFragment")
                }
                222 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, H2DetailFragment.newInstance(), "H2DetailFragment")
                }
                30 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, H100DetailFragment.newInstance(), "H100DetailFragment")
                }
                22 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, M2DetailFragment.newInstance(), "M2DetailFragment")
                }
                14 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T20DetailFragment.newInstance(), "T20DetailFragment")
                }
                5 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, P1DetailFragment.newInstance(), "P1DetailFragment")
                }
                9 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, H1DetailFragment.newInstance(), "H1DetailFragment")
                }
                7 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, M1DetailFragment.newInstance(), "M1DetailFragment")
                }
                1 -> {
                    transaction.add(com.raldarex.chengdian.core.R.id.fragment_container, T1DetailFragment.newInstance(), "T1DetailFragment")
                    showRideMenu()
                }
                else -> {}
            }
            // Committing now runs the add at once, so supportFragmentManager.fragments already
            // holds the fragment. Allowing state loss keeps the commit from throwing if the state
            // has been saved.
            transaction.commitNowAllowingStateLoss()
        }

    }





    /**
     * Turns the right toolbar image into a ride button. Each click reads the BC2 state again from
     * the fragment shown at that moment.
     */
    private fun showRideMenu(){
        getMBinding().imgRight.visibility = View.VISIBLE
        getMBinding().imgRight.setImageResource(R.drawable.home_ride)
        getMBinding().imgRight.setOnClickListener{
            // The fragment added last is taken to be the device fragment, since loadDeviceFragment
            // adds one fragment to the container.
            val currFragment = supportFragmentManager.fragments.lastOrNull()
            val isBc2Connected = currFragment != null && isBc2Connected(currFragment)
            TrainHomeActivity.startActivity(this,isBc2Connected)
        }
    }

    /**
     * Only R200, T2 and T3 fragments report a BC2 connection; any other fragment, such as T7 or
     * R100, yields false.
     */
    private fun isBc2Connected(fragment: Fragment): Boolean {
        return when(fragment) {
            is R200DetailFragment -> fragment.isBC2Connected()
            is T2DetailFragment -> fragment.isBC2Connected()
            is T3DetailFragment -> fragment.isBC2Connected()
            else -> false
        }
    }

    override fun onBackPressed() {
        // Enabled callbacks, such as a fragment's back handling, get the press through the normal
        // dispatch.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            // With no back stack entry and no fragment's back callback the page finishes with no
            // enter animation and a vertical slide-out.
            overridePendingTransition(0, R.anim.slide_vertical_out)
            finish()
        }

    }

    /**
     * Shows the count badge and replaces its click listener on each call. The callback gets the
     * count passed to this call, not a later one, and debounce with 500L wraps the click.
     */
    fun setBLECount(count: Int, onClick: Consumer<Int>) {
        getMBinding().tvBLECount.visibility = View.VISIBLE
        getMBinding().tvBLECount.text = count.toString()
        getMBinding().tvBLECount.setOnClickListener(debounce(500L){
            onClick.accept(count)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the page disconnects the device held by BLEManager, whatever the reason the
        // page was closed.
        BLEManager.disConnectDevice()
    }
}
