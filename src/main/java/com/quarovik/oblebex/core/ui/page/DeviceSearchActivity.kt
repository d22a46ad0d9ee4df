/*
 * Shows peripheral devices as scan results arrive and lets the user start one connection at a
 * time. The search-type extra picks the layout: a single controller list, or separate ANT and BLE
 * lists. Scan results arrive as PeripheralDevice events. Each one is matched to a row by name and
 * either updates that row's status or is appended as a new row. In the two-list mode a CONNECTED
 * status closes the page. A row click posts a DeviceConnectEvent, and leaving without a connected
 * device posts a DeviceConnectCancelEvent.
 */
package com.quarovik.oblebex.core.ui.page

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.githang.statusbar.StatusBarCompat
import com.quarovik.oblebex.core.ble.events.DeviceConnectCancelEvent
import com.quarovik.oblebex.core.ble.events.DeviceConnectEvent
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.PeripheralDevice
import com.quarovik.oblebex.core.databinding.ActivityDeviceSearchBinding
import com.quarovik.oblebex.core.ext.onEvent
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.ext.unregister
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.components.viewbinder.DeviceViewBinder
import com.quarovik.oblebex.core.utils.ResUtil

class DeviceSearchActivity : BaseBindingActivity<ActivityDeviceSearchBinding>() {

    /**
     * antAdapter shows controllers in controller mode and non-BLE devices otherwise; bleAdapter is
     * only filled in the two-list mode.
     */
    private val antAdapter = MultiTypeAdapter()
    private val bleAdapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with the same color as the list background.
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.bg_main_list), false)
        // onCreate, initView and notifyConnectCancelEvent all branch on this same extra, so their
        // modes stay in step. The controller branch is taken when the extra's value is the string
        // "search_type". Otherwise the TITLE extra is shown, and the title is empty if that extra
        // is absent.
        when (intent.getStringExtra(SEARCH_TYPE)) {
            SEARCH_TYPE_CONTROLLER -> {
                mBinding.toolbarTitle.text = ResUtil.getString(R.string.connect_controller)
            }
            else -> {
                mBinding.toolbarTitle.text = intent.getStringExtra(TITLE)
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Spins the loading image around its own center at constant speed, one turn per 800 ms.
        // With 10000 repeats it keeps turning for over two hours, or until the first result calls
        // clearAnimation.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.repeatCount = 10000
        rotateAnimation.duration = 800L
        rotateAnimation.interpolator = LinearInterpolator()
        mBinding.imgLoading.animation = rotateAnimation

        when (intent.getStringExtra(SEARCH_TYPE)) {
            SEARCH_TYPE_CONTROLLER -> {
                // Hides the BLE list and both section labels, so only the controller list is
                // visible.
                mBinding.rvBleDevices.visibility = View.GONE
                mBinding.tvAnt.visibility = View.GONE
                mBinding.tvBle.visibility = View.GONE
                // While any listed controller is CONNECTING or CONNECTED, a click is refused with
                // a toast, so this list never has two attempts running at once.
                antAdapter.register(PeripheralDevice::class.java, DeviceViewBinder(true) { device ->
                    for (item in antAdapter.items) {
                        val peripheralDevice = item as PeripheralDevice
                        if (peripheralDevice.status == ConnectState.CONNECTING || peripheralDevice.status == ConnectState.CONNECTED) {
                            // 存在正在连接的设备
                            Toast.makeText(this@DeviceSearchActivity, R.string.conneting_other_device, Toast.LENGTH_SHORT).show()
                            return@DeviceViewBinder
                        }
                    }
                    // The row is marked CONNECTING before the event is posted, so any later click
                    // on any row fails the check above. Further status changes come back through
                    // searchControllerDevices.
                    device.status = ConnectState.CONNECTING
                    antAdapter.notifyItemChanged(antAdapter.items.indexOf(device))
                    post(DeviceConnectEvent(device))
                })
                mBinding.rvAntDevices.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                mBinding.rvAntDevices.adapter = antAdapter
                searchControllerDevices()
            }
            else -> {
                // Both lists are checked, so a single attempt in either list blocks clicks on
                // every row of both lists.
                antAdapter.register(PeripheralDevice::class.java, DeviceViewBinder(false) { device ->
                    for (item in antAdapter.items) {
                        val peripheralDevice = item as PeripheralDevice
                        if (peripheralDevice.status == ConnectState.CONNECTING || peripheralDevice.status == ConnectState.CONNECTED) {
                            // 存在正在连接的设备
                            Toast.makeText(this@DeviceSearchActivity, R.string.conneting_other_device, Toast.LENGTH_SHORT).show()
                            return@DeviceViewBinder
                        }
                    }
                    for (item in bleAdapter.items) {
                        val peripheralDevice = item as PeripheralDevice
                        if (peripheralDevice.status == ConnectState.CONNECTING || peripheralDevice.status == ConnectState.CONNECTED) {
                            // 存在正在连接的设备
                            Toast.makeText(this@DeviceSearchActivity, R.string.conneting_other_device, Toast.LENGTH_SHORT).show()
                            return@DeviceViewBinder
                        }
                    }
                    device.status = ConnectState.CONNECTING
                    // Only antAdapter is refreshed, because the clicked device belongs to the ANT
                    // list.
                    antAdapter.notifyItemChanged(antAdapter.items.indexOf(device))
                    post(DeviceConnectEvent(device))
                })
                // Same rule for BLE rows; only the adapter refreshed afterwards differs.
                bleAdapter.register(PeripheralDevice::class.java, DeviceViewBinder(false) { device ->
                    for (item in antAdapter.items) {
                        val peripheralDevice = item as PeripheralDevice
                        if (peripheralDevice.status == ConnectState.CONNECTING || peripheralDevice.status == ConnectState.CONNECTED) {
                            // 存在正在连接的设备
                            Toast.makeText(this@DeviceSearchActivity, R.string.conneting_other_device, Toast.LENGTH_SHORT).show()
                            return@DeviceViewBinder
                        }
                    }
                    for (item in bleAdapter.items) {
                        val peripheralDevice = item as PeripheralDevice
                        if (peripheralDevice.status == ConnectState.CONNECTING || peripheralDevice.status == ConnectState.CONNECTED) {
                            // 存在正在连接的设备
                            Toast.makeText(this@DeviceSearchActivity, R.string.conneting_other_device, Toast.LENGTH_SHORT).show()
                            return@DeviceViewBinder
                        }
                    }
                    device.status = ConnectState.CONNECTING
                    bleAdapter.notifyItemChanged(bleAdapter.items.indexOf(device))
                    post(DeviceConnectEvent(device))
                })

                mBinding.rvAntDevices.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                mBinding.rvAntDevices.adapter = antAdapter

                mBinding.rvBleDevices.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                mBinding.rvBleDevices.adapter = bleAdapter
                // The subscription starts only after both adapters are attached, so the first
                // event can already be drawn.
                searchDevices()
            }
        }
    }

    /**
     * Starts from two empty lists that the adapters hold directly, so adding to them changes what
     * is shown once the adapter is notified. Each event goes to the BLE list when scanMode is
     * SCAN_MODEL_BLE, and to the ANT list otherwise.
     */
    private fun searchDevices() {
        val antDevices = mutableListOf<PeripheralDevice>()
        val bleDevices = mutableListOf<PeripheralDevice>()
        antAdapter.items = antDevices
        bleAdapter.items = bleDevices
        onEvent<PeripheralDevice>(PeripheralDevice::class) { device ->
            if (device.scanMode == PeripheralDevice.SCAN_MODEL_BLE) {
                // ble设备
                val exist = bleDevices.find { item ->
                    item.name == device.name
                }
                // A repeat name copies only its status into the existing row, keeping the object
                // the click handler marked. Example: a clicked row shows CONNECTING; a later event
                // for the same name with CONNECTED updates that row, and the page finishes 100 ms
                // afterwards.
                if (exist != null) {
                    exist.status = device.status
                    bleAdapter.notifyItemChanged(bleDevices.indexOf(exist))
                    if (exist.status == ConnectState.CONNECTED) {
                        // 设备已经连接。
                        mBinding.llDevices.postDelayed(
                            {
                                finish()
                            },
                            100
                        )
                    }
                } else {
                    // The first new device swaps the spinner for the device lists. Later additions
                    // skip this because the progress bar is already gone.
                    bleDevices.add(device)
                    if (mBinding.progressBar.visibility == View.VISIBLE) {
                        mBinding.progressBar.visibility = View.GONE
                        mBinding.imgLoading.clearAnimation()
                        mBinding.llDevices.visibility = View.VISIBLE
                    }
                    // A full refresh is used because a row was appended rather than changed.
                    bleAdapter.notifyDataSetChanged()
                }
            } else {
                // ant设备
                val exist = antDevices.find { item ->
                    item.name == device.name
                }

                // Same update-or-append rule as the BLE branch, applied to the ANT list.
                if (exist != null) {
                    exist.status = device.status
                    antAdapter.notifyItemChanged(antDevices.indexOf(exist))
                    if (exist.status == ConnectState.CONNECTED) {
                        // 设备已经连接。
                        mBinding.llDevices.postDelayed(
                            {
                                finish()
                            },
                            100
                        )
                    }
                } else {
                    antDevices.add(device)
                    if (mBinding.progressBar.visibility == View.VISIBLE) {
                        mBinding.progressBar.visibility = View.GONE
                        mBinding.imgLoading.clearAnimation()
                        mBinding.llDevices.visibility = View.VISIBLE
                    }
                    antAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Fills the single controller list by the same name-matching rule, but a CONNECTED status here
     * does not close the page.
     */
    private fun searchControllerDevices() {
        val items = mutableListOf<PeripheralDevice>()
        antAdapter.items = items
        onEvent<PeripheralDevice>(PeripheralDevice::class) { scanDevice ->
            val device = items.find { item -> item.name == scanDevice.name }
            // Known name: only the status is copied and handling of this event stops here.
            device?.let {
                it.status = scanDevice.status
                antAdapter.notifyItemChanged(items.indexOf(it))
                return@onEvent
            }
            items.add(scanDevice)
            if (mBinding.progressBar.visibility == View.VISIBLE) {
                mBinding.progressBar.visibility = View.GONE
                mBinding.imgLoading.clearAnimation()
                mBinding.llDevices.visibility = View.VISIBLE
            }
            antAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Drops the PeripheralDevice subscription, so scan events no longer touch this page's lists or
     * views after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregister(PeripheralDevice::class)
    }

    /**
     * The cancel check runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        notifyConnectCancelEvent()
    }

    /**
     * Only a CONNECTED device suppresses the cancel event. A device still CONNECTING does not
     * count, so backing out mid-attempt posts DeviceConnectCancelEvent. With no rows at all, the
     * cancel event is also posted.
     */
    private fun notifyConnectCancelEvent() {
        // 如果是搜索设备， 没有连接成功，发送取消连接事件
        if (intent.getStringExtra(SEARCH_TYPE) != SEARCH_TYPE_CONTROLLER) {
            var connectedDevice: PeripheralDevice? = null
            for (item in antAdapter.items) {
                val device = item as PeripheralDevice
                if (device.status == ConnectState.CONNECTED) {
                    connectedDevice = device
                }
            }
            for (item in bleAdapter.items) {
                val device = item as PeripheralDevice
                if (device.status == ConnectState.CONNECTED) {
                    connectedDevice = device
                }
            }
            if (connectedDevice == null) {
                post(DeviceConnectCancelEvent())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same cancel rule as back, then closes the page.
            android.R.id.home -> {
                notifyConnectCancelEvent()
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
