/*
 * Lists BC2 controller devices reported by BC2ControllerViewModel and lets the user connect to one
 * of them. Scan results from the view model are merged into deviceList by serialNum, and the
 * MultiTypeAdapter draws that list through BC2ViewBinder, whose click callback starts a
 * connection. A main-thread Handler carries two delayed timeouts: one switches to the empty view
 * if no result arrives within the search window, the other marks a stalled connection as
 * disconnected. A true bc2Connected value cancels the connect timeout and closes the screen.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.databinding.ActivityBc2ControllerBinding
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.viewmodel.BC2ControllerViewModel
import com.githang.statusbar.StatusBarCompat
import com.tlz.livedatabase.observeNotNull

class BC2ControllerActivity : BaseBindingActivity<ActivityBc2ControllerBinding>() {

    /**
     * Created on first use through NewInstanceFactory, so the view model needs a no-argument
     * constructor.
     */
    private val mViewModel: BC2ControllerViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[BC2ControllerViewModel::class.java]
    }

    private val adapter = MultiTypeAdapter()
    /**
     * Rows shown by the adapter; each change to this list is followed by a notify call on the
     * adapter so the rows update.
     */
    private val deviceList = ArrayList<BC2ControllerDevice>()

    companion object {
        private const val TAG = "BC2ControllerActivity"
        // Milliseconds to wait for the first scan result before the empty view is shown.
        private const val SEARCH_TIMEOUT = 5000L
        // Milliseconds a device may stay CONNECTING before the attempt is treated as failed.
        private const val CONNECT_BC2_TIMEOUT = 10000L
        private const val MSG_TIMEOUT = 1
        private const val MSG_CONNECT_BC2 = 2
    }

    /**
     * Bound to the main looper, so the delayed messages can touch views and deviceList directly.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Search timeout: no data came in time, so the scan spinner and result view give
                // way to the empty text.
                MSG_TIMEOUT -> {
                    mBinding.llScaning.visibility = View.GONE
                    mBinding.searchView.visibility = View.GONE
                    mBinding.tvEmpty.visibility = View.VISIBLE
                }
                // Connect timeout: every device still CONNECTING falls back to DISCONNECTED and
                // its row is redrawn, which lets the click handler accept a new attempt.
                MSG_CONNECT_BC2 -> {
                    toast(R.string.Connection_failed)
                    deviceList.forEach {
                        if (it.status == ConnectState.CONNECTING) {
                            it.status = ConnectState.DISCONNECTED
                            refreshDevice(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.bg_main_list), false)
        setSupportActionBar(mBinding.toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)

        // The search window starts here; the first non-null scan result removes this message.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, SEARCH_TIMEOUT)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        adapter.register(
            BC2ControllerDevice::class.java,
            BC2ViewBinder {
                // 寻找是否有连接中的,如果有则提示
                for (device in deviceList) {
                    if (device.status == ConnectState.CONNECTING) {
                        toast(R.string.bluetooth_status_connect_one)
                        return@BC2ViewBinder
                    }
                }

                // Both statuses lead to the same steps: mark the device CONNECTING, redraw its
                // row, ask the view model to connect, and arm the connect timeout that
                // bc2Connected or the handler later clears.
                if (it.status == ConnectState.DISCONNECTED) {
                    it.status = ConnectState.CONNECTING
                    refreshDevice(it)
                    mViewModel.connectBC2ControllerDevice(it)
                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_BC2, CONNECT_BC2_TIMEOUT)
                } else {
                    it.status = ConnectState.CONNECTING
                    refreshDevice(it)
                    mViewModel.connectBC2ControllerDevice(it)
                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_BC2, CONNECT_BC2_TIMEOUT)
                }
            }
        )
        // Items come from deviceList, which the observer below edits before each notify call.
        adapter.items = deviceList
        mBinding.rvDeviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvDeviceList.adapter = adapter

        // Spins a full turn around the view's center once per second at constant speed; shared by
        // the search spinner and the scan indicator.
        val mAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        mAnimation.repeatCount = 10000
        mAnimation.duration = 1000
        mAnimation.interpolator = LinearInterpolator()
        mBinding.searchImageStatus.animation = mAnimation

        mViewModel.bC2ControllerDevice.observe(this) {
            // 有数据来了,preview 结束
            if (it == null) return@observe
            // Any data ends the search window, even when the empty view is already showing.
            mHandler.removeMessages(MSG_TIMEOUT)
            // Once the empty view is shown, later results are neither merged nor displayed.
            if (mBinding.tvEmpty.visibility == View.VISIBLE) return@observe
            // First result: stop the spinner, show the result view and start the small scan
            // indicator.
            if (mBinding.llScaning.visibility == View.VISIBLE) {
                mBinding.searchImageStatus.clearAnimation()
                mBinding.llScaning.visibility = View.GONE
                mBinding.searchView.visibility = View.VISIBLE
                mBinding.ivScan.visibility = View.VISIBLE
                mBinding.ivScan.animation = mAnimation
            }
            // Results that arrive after bc2ScanComplete hid the indicator start it again.
            if (mBinding.searchView.visibility == View.VISIBLE && mBinding.ivScan.visibility == View.GONE) {
                mBinding.ivScan.animation = mAnimation
                mBinding.ivScan.visibility = View.VISIBLE
            }
            // Merge by serialNum: a known device only has its signal updated and its row redrawn,
            // without re-sorting; a new device is appended and the list sorted strongest first, so
            // signals -70 and -45 put -45 on top, and the whole list is redrawn because positions
            // can move.
            it.forEach { dev ->
                val real = deviceList.find { device -> device.serialNum == dev.serialNum }
                if (real != null) {
                    if (real.signal != dev.signal) {
                        real.signal = dev.signal
                        val index = deviceList.indexOf(real)
                        if (index >= 0 && index < deviceList.size) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                } else {
                    deviceList.add(dev)
                    if (deviceList.size > 1) {
                        deviceList.sortByDescending { device ->
                            device.signal
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        mViewModel.bc2Connected.observeNotNull(this) {
            if (it) {
                // Cancelling the timeout before finishing keeps the failure toast from firing
                // after a success.
                mHandler.removeMessages(MSG_CONNECT_BC2)
                toast(R.string.connect_succeed)
                finish()
            }
        }

        mViewModel.bc2ScanComplete.observeNotNull(this) {
            if (it) {
                // Scan end stops only the small indicator; the list stays visible.
                mBinding.ivScan.clearAnimation()
                mBinding.ivScan.visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun refreshDevice(device: BC2ControllerDevice) {
        // Matches rows by name rather than serialNum and redraws each row whose name equals the
        // device's.
        deviceList.forEachIndexed { index, bC2ControllerDevice ->
            if (bC2ControllerDevice.name == device.name) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops both pending timeouts so neither runs against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null)
        mViewModel.clear()
    }
}
