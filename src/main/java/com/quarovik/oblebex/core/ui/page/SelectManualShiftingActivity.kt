/*
 * Scans for a left or right hand device, chosen by the MANUAL_TYPE intent extra, and lists the
 * matches. Tapping one stops the scan, remembers it and posts a connect event. Whatever handles
 * that event answers with a ConnectHandManualResult. That result opens a dialog that closes the
 * screen on success or cancel, or marks the remembered device as connecting and posts the event
 * again on retry. The scan stops on pause, and the result listener is removed on destroy.
 */
package com.quarovik.oblebex.core.ui.page

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.drakeet.multitype.MultiTypeAdapter
import com.githang.statusbar.StatusBarCompat
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.events.ConnectHandManualEvent
import com.quarovik.oblebex.core.ble.events.ConnectHandManualResult
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.ActivitySelectManualShiftingBinding
import com.quarovik.oblebex.core.ext.onEvent
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.ext.unregister
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.viewbinder.ManualShiftingViewBinder
import com.quarovik.oblebex.core.ui.dialog.ManualShiftingResultFragment

class SelectManualShiftingActivity : BaseActivity() {

    companion object {
        private const val TAG = "SelectManualShiftingActivity"
    }

    private lateinit var binding: ActivitySelectManualShiftingBinding
    private val adapter = MultiTypeAdapter()
    /**
     * Last tapped device, kept so the retry action can reconnect to the same one.
     */
    private var clickedDevice: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectManualShiftingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarCompat.setStatusBarColor(
            this,
            resources.getColor(R.color.bg_main_list),
            false
        )
        binding.toolbarTitle.text = getString(R.string.manual_shifting)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        initView()
    }

    private fun initView() {
        adapter.register(
            Device::class.java,
            ManualShiftingViewBinder {
                // 停止搜索
                BLEManager.stopSearchDevice()
                clickedDevice = it
                // The boolean is true only when the extra equals MANUAL_TYPE_LEFT; a missing or
                // different extra sends false.
                post(
                    ConnectHandManualEvent(
                        it,
                        intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_LEFT
                    )
                )
            }
        )
        binding.rvManualShifting.apply {
            layoutManager = LinearLayoutManager(
                this@SelectManualShiftingActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@SelectManualShiftingActivity.adapter
        }
        searchManualShifting()
        // Registered once here and removed in onDestroy, so each result event opens one dialog
        // while the activity lives.
        onEvent<ConnectHandManualResult>(ConnectHandManualResult::class) { event ->
            val isSuccess = event.device.status == ConnectState.CONNECTED
            // Refreshes the rows, presumably so the device's new status shows before the dialog
            // appears.
            adapter.notifyDataSetChanged()
            ManualShiftingResultFragment(
                contextInfo = this,
                success = isSuccess,
                onCancel = {
                    finish()
                },
                onRetry = {
                    clickedDevice?.let {
                        it.status = ConnectState.CONNECTING
                        adapter.notifyDataSetChanged()
                        post(
                            ConnectHandManualEvent(
                                it,
                                intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_LEFT
                            )
                        )
                    }
                },
                onSuccess = {
                    finish()
                }
            ).show()
        }
    }

    /**
     * deviceList is local to this scan and is the same list the adapter shows, so later matches
     * keep appending to it.
     */
    private fun searchManualShifting() {
        val deviceList = arrayListOf<Device>()
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)
            .setScanTimeOut(20000)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanning(result: BleDevice) {
                // 搜索左右环
                val name = result.name
                if (name.isNullOrEmpty()) {
                    return
                }
                // Since && binds tighter than ||, left mode needs "T7H-L" in the name and right
                // mode needs "T7H-R". An extra that is neither matches nothing.
                if (intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_LEFT && name.contains("T7H-L") ||
                    intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_RIGHT && name.contains("T7H-R")
                ) {
                    // Scans can report one device many times; matching on MAC address adds each
                    // device only once.
                    if (deviceList.any { it.deviceAddress == result.mac }) {
                        return
                    }
                    deviceList.add(
                        Device(
                            id = 0,
                            signal = result.rssi,
                            deviceName = name,
                            deviceAddress = result.mac,
                            status = ConnectState.INIT,
                            device = result
                        )
                    )
                    // Only the first match swaps the progress bar for the list; later matches just
                    // refresh it.
                    if (binding.progressBar.isVisible) {
                        binding.emptyView.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.rvManualShifting.visibility = View.VISIBLE
                    }
                    adapter.items = deviceList
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onScanStarted(success: Boolean) {}

            override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
                // The empty view appears only if no matching device was found during the whole
                // scan.
                if (deviceList.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.rvManualShifting.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Stops scanning whenever the screen leaves the foreground, not only after a device is
        // tapped.
        BLEManager.stopSearchDevice()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister(ConnectHandManualResult::class)
    }
}
