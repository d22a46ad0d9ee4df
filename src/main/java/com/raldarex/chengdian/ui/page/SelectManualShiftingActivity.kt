/*
 * Scans over BLE for shifting devices of the side named by the MANUAL_TYPE extra and lists the
 * matches. When one is tapped, the scan stops and a ConnectHandManualEvent is posted. The result
 * comes back as a ConnectHandManualResult event, which opens a result dialog offering a retry or a
 * close. clickedDevice links the tap to the retry. The result handler is registered in initView
 * and removed in onDestroy.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scan.BleScanRuleConfig
import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.events.ConnectHandManualEvent
import com.raldarex.chengdian.core.events.ConnectHandManualResult
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.ActivitySelectManualShiftingBinding
import com.raldarex.chengdian.helpers.onEvent
import com.raldarex.chengdian.helpers.post
import com.raldarex.chengdian.helpers.unregister
import com.raldarex.chengdian.ui.base.viewbinder.ManualShiftingViewBinder
import com.raldarex.chengdian.ui.dialog.ManualShiftingResultFragment
import com.githang.statusbar.StatusBarCompat

/**
 * This is the key of the intent extra. Its value, MANUAL_TYPE_LEFT or MANUAL_TYPE_RIGHT, picks
 * both the name filter and the left flag sent in ConnectHandManualEvent.
 */
const val MANUAL_TYPE = "MANUAL_TYPE"
const val MANUAL_TYPE_LEFT = "MANUAL_TYPE_LEFT"
const val MANUAL_TYPE_RIGHT = "MANUAL_TYPE_RIGHT"

class SelectManualShiftingActivity : BaseActivity() {
	/**
	 * Stores the device tapped last, so the retry callback of the result dialog can connect it
	 * again.
	 */
	private var clickedDevice: Device? = null
	private lateinit var binding: ActivitySelectManualShiftingBinding

	private val adapter = MultiTypeAdapter()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivitySelectManualShiftingBinding.inflate(layoutInflater)
		setContentView(binding.root)
		StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.bg_main_list), false)
		binding.toolbarTitle.text = getString(R.string.manual_shifting)

		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		initView()
	}

	private fun initView() {
		// A tap stops scanning before connecting and remembers the device. The left flag is true
		// only when the extra equals MANUAL_TYPE_LEFT, so a right or missing extra gives false.
		adapter.register(Device::class.java, ManualShiftingViewBinder {
			BLEManager.stopSearchDevice()
			clickedDevice = it
			post(ConnectHandManualEvent(it, intent.getStringExtra(MANUAL_TYPE) ==
				MANUAL_TYPE_LEFT))
		})
		binding.rvManualShifting.layoutManager = LinearLayoutManager(this,
			LinearLayoutManager.VERTICAL, false)
		binding.rvManualShifting.adapter = adapter
		searchManualShifting()
		// The connection counts as a success only when the returned device's status is CONNECTED.
		// The list is refreshed so the rows reflect the new status before the dialog opens.
		onEvent(ConnectHandManualResult::class) {
			val isSuccess = it.device.status == (ConnectState.CONNECTED)
			adapter.notifyDataSetChanged()
			// The first and third callbacks close the page. The second retries with clickedDevice.
			ManualShiftingResultFragment(this, isSuccess, {
				finish()
			}, {
				clickedDevice?.let {
					// The device is marked CONNECTING and redrawn before the event is posted
					// again, so its row shows the retry in progress.
					it.status = ConnectState.CONNECTING
					adapter.notifyDataSetChanged()
					post(ConnectHandManualEvent(it, intent.getStringExtra(MANUAL_TYPE) ==
						MANUAL_TYPE_LEFT))
				}
			}, {
				finish()
			}).show()
		}
	}

	private fun searchManualShifting() {
		// This list is local to one scan, so each call starts from an empty list and also becomes
		// the adapter's items.
		val deviceModelList = arrayListOf<Device>()
		// A scan stops after 20 seconds and then calls onScanFinished. Auto-connect is off, so
		// connecting happens only through the tap event.
		val scanRuleConfig = BleScanRuleConfig.Builder().setAutoConnect(false).setScanTimeOut(20 * 1000)
			.build()
		BleManager.getInstance().initScanRule(scanRuleConfig)
		BleManager.getInstance().scan(object : BleScanCallback() {
			override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
				// The empty view appears only if no matching device was found. Once a device has
				// been found, onScanning has already swapped the progress bar for the list.
				if (deviceModelList.isEmpty()) {
					binding.emptyView.visibility = View.VISIBLE
					binding.rvManualShifting.visibility = View.GONE
					binding.progressBar.visibility = View.GONE
				}
			}

			override fun onScanning(result: BleDevice) {
				val deviceName = result.name
				if (!deviceName.isNullOrEmpty()) {
					// A left request accepts only names containing "T7H-L" and a right request
					// only "T7H-R". For example, "T7H-L01" is listed only for left. With any other
					// extra nothing matches, and unnamed devices are skipped.
					if ((intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_LEFT && deviceName.contains
							("T7H-L")) ||
						(intent.getStringExtra(MANUAL_TYPE) == MANUAL_TYPE_RIGHT && deviceName.contains
							("T7H-R"))) {
						// A scan reports the same device many times, so devices are told apart by
						// MAC address. Only the first report is kept, along with its RSSI.
						val find = deviceModelList.firstOrNull {
							it.deviceAddress == result.mac
						}
						if (find == null) {
							deviceModelList.add(Device(0, result.rssi, deviceName, result.mac,
								ConnectState.INIT, result))
							//有扫描结果，关闭加载动画显示列表
							if (binding.progressBar.visibility == View.VISIBLE) {
								binding.emptyView.visibility = View.GONE
								binding.progressBar.visibility = View.GONE
								binding.rvManualShifting.visibility = View.VISIBLE
							}
							// The same list instance is assigned every time, so the adapter always
							// shows every match found so far.
							adapter.items = deviceModelList
							adapter.notifyDataSetChanged()
						}
					}
				}
			}

			override fun onScanStarted(success: Boolean) {
			}
		})
	}

	/**
	 * Scanning stops when the page leaves the foreground. A new scan starts only from onCreate.
	 */
	override fun onPause() {
		super.onPause()
		BLEManager.stopSearchDevice()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onDestroy() {
		super.onDestroy()
		// This pairs with the onEvent registration in initView, so the result handler stops
		// receiving after the page is destroyed.
		unregister(ConnectHandManualResult::class)
	}

	companion object {
		private const val TAG = "SelectManualShiftingActivity"
	}
}
