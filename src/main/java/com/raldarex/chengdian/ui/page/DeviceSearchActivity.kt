/*
 * Shows scanned peripheral devices and lets the user start a connection to one of them. The
 * SEARCH_TYPE extra picks the mode. Controller mode shows one list, filled by
 * searchControllerDevices. Peripheral mode shows ANT and BLE lists, filled by searchDevices. Scan
 * results arrive as PeripheralDevice events through onEvent: a name not seen before is appended, a
 * known name only has its status updated, and the first result replaces the spinner with the list.
 * Tapping a row posts a DeviceConnectEvent unless a listed device is already connecting or
 * connected. onDestroy drops the subscription, and leaving by back or home may post a
 * DeviceConnectCancelEvent.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.events.DeviceConnectCancelEvent
import com.raldarex.chengdian.core.events.DeviceConnectEvent
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.PeripheralDevice
import com.raldarex.chengdian.databinding.ActivityDeviceSearchBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.onEvent
import com.raldarex.chengdian.helpers.post
import com.raldarex.chengdian.helpers.unregister
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.base.viewbinder.DeviceViewBinder
import com.githang.statusbar.StatusBarCompat

class DeviceSearchActivity : BaseBindingActivity<ActivityDeviceSearchBinding>() {

    /**
     * Holds the controller list in controller mode and the ANT list otherwise; its items are
     * assigned inside the search methods, which initView calls after registering the binders.
     */
    private val antAdapter = MultiTypeAdapter()
    private val bleAdapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(
            this,
            resources.getColor(R.color.bg_main_list),
            false
        )
        // Controller mode uses a fixed string resource for the title; otherwise the caller's TITLE
        // extra is shown.
        if (intent.getStringExtra(SEARCH_TYPE) == SEARCH_TYPE_CONTROLLER) {
            mBinding.toolbarTitle.text = ResUtil.getString(R.string.connect_controller)
        } else {
            mBinding.toolbarTitle.text = intent.getStringExtra(TITLE)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val anim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f // 圆心偏移量
        )
        // 10000 repeats of 800 ms each keep the spinner turning for about 8000 s; in practice it
        // is stopped by clearAnimation when the first device arrives.
        anim.repeatCount = 10000
        anim.duration = 800
        anim.interpolator = LinearInterpolator()
        mBinding.imgLoading.animation = anim

        // Controller mode hides the BLE list and both section headers and only uses antAdapter,
        // with a binder built with true instead of false.
        if (intent.getStringExtra(SEARCH_TYPE) == SEARCH_TYPE_CONTROLLER) {
            mBinding.rvBleDevices.visibility = View.GONE
            mBinding.tvAnt.visibility = View.GONE
            mBinding.tvBle.visibility = View.GONE
            antAdapter.register(
                PeripheralDevice::class.java,
                DeviceViewBinder(true) { info: PeripheralDevice ->
                    for (mPeripheralDevice in antAdapter.items) {
                        mPeripheralDevice as PeripheralDevice
                        if (mPeripheralDevice.status == ConnectState.CONNECTING || mPeripheralDevice.status == ConnectState.CONNECTED) {
                            Toast.makeText(
                                this,
                                R.string.conneting_other_device,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@DeviceViewBinder
                        }
                    }
                    // Marking the row CONNECTING before posting redraws it at once and makes later
                    // taps fail the check above; further status changes come back as
                    // PeripheralDevice events.
                    info.status = ConnectState.CONNECTING
                    antAdapter.notifyItemChanged(antAdapter.items.indexOf(info))
                    post(DeviceConnectEvent(info))
                })
            mBinding.rvAntDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mBinding.rvAntDevices.adapter = antAdapter
            searchControllerDevices()
        } else {
            // In peripheral mode each binder checks both lists, so the one-connection rule covers
            // ANT and BLE together.
            antAdapter.register(
                PeripheralDevice::class.java,
                DeviceViewBinder(false) { info: PeripheralDevice ->
                    for (mPeripheralDevice in antAdapter.items) {
                        mPeripheralDevice as PeripheralDevice
                        if (mPeripheralDevice.status == ConnectState.CONNECTING || mPeripheralDevice.status == ConnectState.CONNECTED) {
                            Toast.makeText(
                                this,
                                R.string.conneting_other_device,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@DeviceViewBinder
                        }
                    }
                    for (mPeripheralDevice in bleAdapter.items) {
                        mPeripheralDevice as PeripheralDevice
                        if (mPeripheralDevice.status == ConnectState.CONNECTING || mPeripheralDevice.status == ConnectState.CONNECTED) {
                            Toast.makeText(
                                this,
                                R.string.conneting_other_device,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@DeviceViewBinder
                        }
                    }

                    info.status = ConnectState.CONNECTING
                    // This binder belongs to antAdapter, so the tapped device is looked up in the
                    // ANT list.
                    antAdapter.notifyItemChanged(antAdapter.items.indexOf(info))
                    post(DeviceConnectEvent(info))
                })

            bleAdapter.register(
                PeripheralDevice::class.java,
                DeviceViewBinder(false) { info: PeripheralDevice ->
                    for (mPeripheralDevice in antAdapter.items) {
                        mPeripheralDevice as PeripheralDevice
                        if (mPeripheralDevice.status == ConnectState.CONNECTING || mPeripheralDevice.status == ConnectState.CONNECTED) {
                            Toast.makeText(
                                this,
                                R.string.conneting_other_device,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@DeviceViewBinder
                        }
                    }
                    for (mPeripheralDevice in bleAdapter.items) {
                        mPeripheralDevice as PeripheralDevice
                        if (mPeripheralDevice.status == ConnectState.CONNECTING || mPeripheralDevice.status == ConnectState.CONNECTED) {
                            Toast.makeText(
                                this,
                                R.string.conneting_other_device,
                                Toast.LENGTH_SHORT
                            ).show()
                            return@DeviceViewBinder
                        }
                    }

                    info.status = ConnectState.CONNECTING
                    // Same flow as the ANT binder, but the redraw targets bleAdapter because the
                    // tapped row lives there.
                    bleAdapter.notifyItemChanged(bleAdapter.items.indexOf(info))
                    post(DeviceConnectEvent(info))
                })
            mBinding.rvAntDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mBinding.rvAntDevices.adapter = antAdapter
            // ble
            mBinding.rvBleDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mBinding.rvBleDevices.adapter = bleAdapter
            // Starts listening only after both adapters and RecyclerViews are wired, since
            // searchDevices replaces their item lists.
            searchDevices()
        }
    }

    /**
     * The two local lists are handed to the adapters by reference, so adding to them or changing
     * an element and then calling notify updates the screen. An event whose scanMode is
     * SCAN_MODEL_BLE goes to the BLE list; any other value goes to the ANT list. Devices are
     * matched only by name, so a repeated name updates the existing entry rather than adding a
     * row.
     */
    private fun searchDevices() {
        val antDevices = mutableListOf<PeripheralDevice>()
        val bleDevices = mutableListOf<PeripheralDevice>()
        antAdapter.items = antDevices
        bleAdapter.items = bleDevices
        onEvent(PeripheralDevice::class) { event ->
            if (event.scanMode == PeripheralDevice.SCAN_MODEL_BLE) {
                // Example: a BLE event named "A" with status CONNECTED arrives while "A" is
                // listed. Its status is copied, row "A" is redrawn, and the activity finishes 100
                // ms later.
                val existingDevice = bleDevices.firstOrNull { it.name == event.name }
                if (existingDevice != null) {
                    existingDevice.status = event.status
                    bleAdapter.notifyItemChanged(bleDevices.indexOf(existingDevice))
                    if (existingDevice.status == ConnectState.CONNECTED) {
                        // The finish is scheduled on llDevices with a 100 ms delay instead of
                        // running immediately.
                        mBinding.llDevices.postDelayed({
                            finish()
                        }, 100)
                    }
                } else {
                    bleDevices.add(event)
                    // Checking visibility makes the spinner-to-list swap run only for the first
                    // new device, whichever list it lands in.
                    if (mBinding.progressBar.visibility == View.VISIBLE) {
                        mBinding.progressBar.visibility = View.GONE
                        mBinding.imgLoading.clearAnimation()
                        mBinding.llDevices.visibility = View.VISIBLE
                    }
                    // A whole-list refresh is used for appends, while status changes above redraw
                    // a single row.
                    bleAdapter.notifyDataSetChanged()
                }
            } else {
                val existingDevice = antDevices.firstOrNull { it.name == event.name }
                if (existingDevice != null) {
                    existingDevice.status = event.status
                    antAdapter.notifyItemChanged(antDevices.indexOf(existingDevice))
                    if (existingDevice.status == ConnectState.CONNECTED) {
                        mBinding.llDevices.postDelayed({
                            finish()
                        }, 100)
                    }
                } else {
                    antDevices.add(event)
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
     * Same name-keyed add-or-update as searchDevices but with one list, no scanMode split, and no
     * automatic finish when a device reports CONNECTED.
     */
    private fun searchControllerDevices() {
        val controllerDevices = mutableListOf<PeripheralDevice>()
        antAdapter.items = controllerDevices
        onEvent(PeripheralDevice::class) { event ->
            val existingDevice = controllerDevices.firstOrNull { it.name == event.name }
            if (existingDevice != null) {
                existingDevice.status = event.status
                antAdapter.notifyItemChanged(controllerDevices.indexOf(existingDevice))
            } else {
                controllerDevices.add(event)
                if (mBinding.progressBar.visibility == View.VISIBLE) {
                    mBinding.progressBar.visibility = View.GONE
                    mBinding.imgLoading.clearAnimation()
                    mBinding.llDevices.visibility = View.VISIBLE
                }
                antAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the PeripheralDevice subscription made by onEvent in the search methods, so scan
        // events stop reaching this activity's lists.
        unregister(PeripheralDevice::class)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back navigation runs the same cancel check as the toolbar home button.
        notifyConnectCancelEvent()
    }

    /**
     * Only peripheral mode can post a cancel. The event is posted when no row in either list is
     * CONNECTED; a row that is only CONNECTING still counts as not connected. Example: ANT rows
     * {CONNECTING}, BLE rows {} gives null, so DeviceConnectCancelEvent is posted.
     */
    private fun notifyConnectCancelEvent() {
        if (intent.getStringExtra(SEARCH_TYPE) != SEARCH_TYPE_CONTROLLER) {
            var existingDevice: PeripheralDevice? = null
            for (mPeripheralDevice in antAdapter.items) {
                mPeripheralDevice as PeripheralDevice
                if (mPeripheralDevice.status == ConnectState.CONNECTED) existingDevice =
                    mPeripheralDevice
            }
            // ble
            for (mPeripheralDevice in bleAdapter.items) {
                mPeripheralDevice as PeripheralDevice
                if (mPeripheralDevice.status == ConnectState.CONNECTED) existingDevice =
                    mPeripheralDevice
            }
            if (existingDevice == null) {
                post(DeviceConnectCancelEvent())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow runs the cancel check, closes the screen and consumes the click;
        // other items go to the default handling.
        if (item.itemId == android.R.id.home) {
            notifyConnectCancelEvent()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
