/*
 * Shows the detail screen for the currently connected BLE device by adding one fragment chosen
 * from BLEManager's device type id. While resumed, it listens for BleConnectEvent and shows a
 * dialog that finishes the screen when the device drops. Fragments can suppress that dialog
 * through setIsInterceptDisconnectedDialog. Some device types also get a ride button that opens
 * TrainHomeActivity with the fragment's BC2 state. Destroying the activity disconnects the device.
 */
package com.quarovik.oblebex.core.ui.page

import android.os.Bundle
import android.view.View

import androidx.core.util.Consumer
import androidx.fragment.app.Fragment

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.ble.events.BleConnectEvent
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.databinding.ActDeviceDetailBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.onEvent
import com.quarovik.oblebex.core.ext.unregister
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescSingleDialog
import com.quarovik.oblebex.core.ui.page.devices.BC2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.Dc1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.F1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.H100DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.L7DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.M1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.M2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.P1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.P6DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.R100DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.R200DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T20DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T3DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T7DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T7HDetailFragment
import com.quarovik.oblebex.core.ui.page.devices.p2.P2DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.p2.P2DfuUpgradeFragment
import com.quarovik.oblebex.core.utils.LogHelper

class DeviceDetailActivity : BaseBindingActivity<ActDeviceDetailBinding>() {
    /**
     * While true, showDisconnectDialog returns without showing anything. Fragments set it through
     * setIsInterceptDisconnectedDialog.
     */
    private var isInterceptDisconnectedDialog = false
    private var mDisconnectDialog: CommonTitleDescSingleDialog? = null
    /**
     * True only between onResume and onPause. It keeps the dialog from being shown while the
     * activity is not in front.
     */
    private var isResume = false

    /**
     * Without device type info there is nothing to show, so the screen closes at once through
     * onBackPressed.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener {
            LogHelper.logd(TAG, "detail back click")
            onBackPressed()
        }

        val deviceInfo = BLEManager.deviceTypeInfo
        if (deviceInfo != null) {
            mBinding.toolbarTitle.text = getShowTitle(deviceInfo.deviceName)
            loadDeviceFragment()
        } else {
            onBackPressed()
        }
    }

    /**
     * For the T7H type, the title comes from the connected device name's prefix. For example, a
     * name starting with "T7H-L" shows "T7H-L". Any other name or type shows the type name.
     */
    private fun getShowTitle(deviceName: String): String {
        if (deviceName ==  "T7H") {
            val shortDeviceName = BLEManager.connectedDevice?.deviceName
            if (shortDeviceName?.startsWith("T7H-L") == true) {
                return "T7H-L"
            } else if (shortDeviceName?.startsWith("T7H-R") == true) {
                return "T7H-R"
            }
        }
        return deviceName
    }

    fun setIsInterceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        this.isInterceptDisconnectedDialog = isIntercept
    }

    /**
     * Connection state is checked right away because events delivered while the screen was paused
     * were missed. After that, the subscription catches later drops.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        LogHelper.logd(TAG, "onResume BLEManager.isDeviceConnected():${BLEManager.isDeviceConnected}")
        // 如果蓝牙断开了, 弹框提示
        if (!BLEManager.isDeviceConnected) {
            showDisconnectDialog()
        }

        onEvent<BleConnectEvent>(BleConnectEvent::class) {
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

    /**
     * Intercept is checked before the resumed state. Any existing dialog is dismissed before a new
     * one is built, so at most one is shown. Confirming it finishes the activity.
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
        mDisconnectDialog = CommonTitleDescSingleDialog(this,
            getString(R.string.ble_disconnected_title),
            getString(R.string.ble_disconnected_desc),
            getString(R.string.btn_confirm)) {
            finish()
        }
        mDisconnectDialog!!.show()
    }

    /**
     * Unregistering here pairs with the subscription in onResume, so events are only handled while
     * the screen is in front.
     */
    override fun onPause() {
        super.onPause()
        isResume = false
        LogHelper.logd(TAG, "onPause")
        unregister(BleConnectEvent::class)
    }

    /**
     * Adds exactly one fragment to fragment_container, chosen by device id. An unknown id commits
     * an empty transaction. commitNowAllowingStateLoss runs synchronously and does not throw if
     * state was already saved.
     */
    private fun loadDeviceFragment() {
        val deviceInfo = BLEManager.deviceTypeInfo

        if (deviceInfo != null) {
            val deviceId = deviceInfo.deviceId
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            when (deviceId) {
                GlobalConfig.DEVICE_TYPE_ID_T1 -> {
                    transaction.add(CoreR.id.fragment_container, T1DetailFragment.newInstance(), "T1DetailFragment")
                    // Only the T1, R100, T2, R200, T3, T6, T6_PRO and T7 cases show the ride
                    // button.
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_R100 -> {
                    transaction.add(CoreR.id.fragment_container, R100DetailFragment.newInstance(), "R100DetailFragment")
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_T2 -> {
                    transaction.add(CoreR.id.fragment_container, T2DetailFragment.newInstance(), "T2DetailFragment")
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_R200 -> {
                    transaction.add(CoreR.id.fragment_container, R200DetailFragment.newInstance(), "R200DetailFragment")
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_T3 -> {
                    transaction.add(CoreR.id.fragment_container, T3DetailFragment.newInstance(), "T3DetailFragment")
                    showRideMenu()
                }
                ObleBexDevice.T6.deviceId -> {
                    transaction.add(CoreR.id.fragment_container, T6DetailFragment(), "T6DetailFragment")
                    showRideMenu()
                }
                ObleBexDevice.T6_PRO.deviceId -> {
                    // T6_PRO reuses the T7 fragment class under its own tag.
                    transaction.add(CoreR.id.fragment_container, T7DetailFragment.newInstance(), "T6ProDetailFragment")
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_T7 -> {
                    transaction.add(CoreR.id.fragment_container, T7DetailFragment.newInstance(), "T7DetailFragment")
                    showRideMenu()
                }
                GlobalConfig.DEVICE_TYPE_ID_DC1 -> {
                    transaction.add(CoreR.id.fragment_container, Dc1DetailFragment(), "Dc1DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_T20 -> {
                    transaction.add(CoreR.id.fragment_container, T20DetailFragment.newInstance(), "T20DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_P1 -> {
                    transaction.add(CoreR.id.fragment_container, P1DetailFragment.newInstance(), "P1DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_P6 -> {
                    transaction.add(CoreR.id.fragment_container, P6DetailFragment.newInstance(), "P6DetailFragment")
                }
                ObleBexDevice.P2.deviceId -> {
                    val deviceName = BLEManager.connectedDevice?.deviceName
                    // A P2 whose advertised name contains "DFU" gets the upgrade fragment instead
                    // of the normal detail fragment.
                    if (deviceName?.contains("DFU") == true) {
                        transaction.add(CoreR.id.fragment_container, P2DfuUpgradeFragment(), "P2DfuUpgradeFragment")
                    } else {
                        transaction.add(CoreR.id.fragment_container, P2DetailFragment(), "P2DetailFragment")
                    }
                }
                GlobalConfig.DEVICE_TYPE_ID_M1 -> {
                    transaction.add(CoreR.id.fragment_container, M1DetailFragment.newInstance(), "M1DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_M2 -> {
                    transaction.add(CoreR.id.fragment_container, M2DetailFragment.newInstance(), "M2DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_L7 -> {
                    transaction.add(CoreR.id.fragment_container, L7DetailFragment.newInstance(), "L7DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_H100 -> {
                    transaction.add(CoreR.id.fragment_container, H100DetailFragment.newInstance(), "H100DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_F1 -> {
                    transaction.add(CoreR.id.fragment_container, F1DetailFragment.newInstance(), "F1DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_BC2 -> {
                    transaction.add(CoreR.id.fragment_container, BC2DetailFragment.newInstance(), "BC2DetailFragment")
                }
                GlobalConfig.DEVICE_TYPE_ID_T7H -> {
                    transaction.add(CoreR.id.fragment_container, T7HDetailFragment.newInstance(), "T7HDetailFragment")
                }
            }
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * The button asks the top fragment whether BC2 is connected when it is tapped, not when the
     * menu is built.
     */
    private fun showRideMenu() {
        mBinding.imgRight.visibility = View.VISIBLE
        mBinding.imgRight.setImageResource(CoreR.drawable.home_ride)
        mBinding.imgRight.setOnClickListener {
            val fragment = supportFragmentManager.fragments.lastOrNull()
            val isBC2Connected = fragment?.let { isBc2Connected(it) } ?: false
            TrainHomeActivity.startActivity(this, isBC2Connected)
        }
    }

    /**
     * Only the R200, T2 and T3 fragments report BC2 state; every other fragment counts as not
     * connected.
     */
    private fun isBc2Connected(fragment: Fragment): Boolean {
        when (fragment) {
            is R200DetailFragment -> {
                return fragment.isBC2Connected
            }
            is T2DetailFragment -> {
                return fragment.isBC2Connected
            }
            is T3DetailFragment -> {
                return fragment.isBC2Connected
            }
            else -> return false
        }
    }

    override fun onBackPressed() {
        // With no back stack entry and no fragment's back callback, the screen finishes with a
        // vertical slide-out exit and no enter animation.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            overridePendingTransition(0, CoreR.anim.slide_vertical_out)
            finish()
        }
    }
    /**
     * Shows the count badge. The click handler passes back the count captured at this call, not a
     * later value.
     */
    fun setBLECount(count: Int, onClick: Consumer<Int>) {
        mBinding.tvBLECount.visibility = View.VISIBLE
        mBinding.tvBLECount.text = "$count"
        mBinding.tvBLECount.setOnClickListener(debounce(500) {
            onClick.accept(count)
        })
    }

    /**
     * Any destruction of this screen ends the BLE connection through BLEManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        BLEManager.disConnectDevice()
    }

    companion object {
        private const val TAG = "DeviceDetailActivity"
    }
}
