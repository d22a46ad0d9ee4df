/*
 * Shows controllers found by the BC2ControllerViewModel scan and lets the user connect to one.
 * Scan results are merged into deviceList, which the adapter draws through BC2ViewBinder, whose
 * tap callback starts a connection. mHandler runs two main-thread timeouts: a search timeout
 * posted in onCreate that shows the empty view, and a connect timeout posted for each tap that
 * reverts CONNECTING rows. A true bc2Connected cancels the connect timeout and closes the page.
 */
package com.quarovik.oblebex.core.ui.page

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
import com.drakeet.multitype.MultiTypeAdapter
import com.githang.statusbar.StatusBarCompat
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.databinding.ActivityBc2ControllerBinding
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.viewmodel.BC2ControllerViewModel

class BC2ControllerActivity : BaseBindingActivity<ActivityBc2ControllerBinding>() {
    private val mViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            BC2ControllerViewModel::class.java
        )
    }
    private val adapter = MultiTypeAdapter()
    /**
     * Shared with the adapter as its items, so each change needs a notify call before the rows
     * redraw.
     */
    private val deviceList = ArrayList<BC2ControllerDevice>()

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Reached only if no non-null scan result arrived first, because the device
                // observer removes this message.
                MSG_TIMEOUT -> {
                    mBinding.llScaning.visibility = View.GONE
                    mBinding.searchView.visibility = View.GONE
                    mBinding.tvEmpty.visibility = View.VISIBLE
                }

                // No success came within CONNECT_BC2_TIMEOUT, so every row still CONNECTING goes
                // back to DISCONNECTED and is drawn with the reconnect icon.
                MSG_CONNECT_BC2 -> {
                    this@BC2ControllerActivity.toast(R.string.Connection_failed)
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
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Cancelled by the first non-null scan result.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, SEARCH_TIMEOUT)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Only one connection attempt runs at a time, so a tap while any row is CONNECTING just
        // shows a toast.
        adapter.register(BC2ControllerDevice::class.java, BC2ViewBinder { tappedDevice ->
            for (device in deviceList) {
                if (device.status == ConnectState.CONNECTING) {
                    this.toast(R.string.bluetooth_status_connect_one)
                    return@BC2ViewBinder
                }
            }
            // Either way the tapped row becomes CONNECTING, is sent to the view model and gets its
            // own failure timeout.
            if (tappedDevice.status == ConnectState.DISCONNECTED) {
                tappedDevice.status = ConnectState.CONNECTING
                refreshDevice(tappedDevice)
                mViewModel.connectBC2ControllerDevice(tappedDevice)
                mHandler.sendEmptyMessageDelayed(MSG_CONNECT_BC2, CONNECT_BC2_TIMEOUT)
            } else {
                tappedDevice.status = ConnectState.CONNECTING
                refreshDevice(tappedDevice)
                mViewModel.connectBC2ControllerDevice(tappedDevice)
                mHandler.sendEmptyMessageDelayed(MSG_CONNECT_BC2, CONNECT_BC2_TIMEOUT)
            }
        })
        adapter.items = deviceList
        mBinding.rvDeviceList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.rvDeviceList.adapter = adapter

        // Spins around its own centre; 10000 repeats of 1000 ms keep it turning for about 10000
        // seconds.
        val rotate = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.repeatCount = 10000
        rotate.duration = 1000
        rotate.interpolator = LinearInterpolator()

        mBinding.searchImageStatus.animation = rotate

        // Any non-null value, even an empty list, cancels the search timeout, and once the empty
        // view has been shown later results are dropped.
        mViewModel.bC2ControllerDevice.observe(this, {
            if (it == null) {
                return@observe
            }
            // 移除超时消息
            mHandler.removeMessages(MSG_TIMEOUT)
            if (mBinding.tvEmpty.visibility == View.VISIBLE) {
                return@observe
            }
            // On the first results the full-page spinner gives way to the list and the small scan
            // icon takes over the rotation.
            if (mBinding.llScaning.visibility == View.VISIBLE) {
                mBinding.searchImageStatus.clearAnimation()
                mBinding.llScaning.visibility = View.GONE
                mBinding.searchView.visibility = View.VISIBLE
                mBinding.ivScan.visibility = View.VISIBLE
                mBinding.ivScan.animation = rotate
            }
            // Results that arrive after bc2ScanComplete hid the scan icon bring it back.
            if (mBinding.searchView.visibility == View.VISIBLE && mBinding.ivScan.visibility == View.GONE) {
                mBinding.ivScan.animation = rotate
                mBinding.ivScan.visibility = View.VISIBLE
            }

            // Devices are matched by serialNum: a known device only gets its signal updated,
            // without re-sorting, while a new one is added and the list is sorted strongest first,
            // so A at -60 plus a new B at -45 gives [B, A].
            it.forEach { device ->
                deviceList.firstOrNull {
                    it.serialNum == device.serialNum
                }?.also {
                    if (it.signal != device.signal) {
                        it.signal = device.signal
                        val index = deviceList.indexOf(it)
                        if (index >= 0 && index < deviceList.size) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                } ?: run {
                    deviceList.add(device)
                    if (deviceList.size > 1) {
                        deviceList.sortByDescending { it.signal }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // The connect timeout is cancelled first so its failure toast cannot follow a success.
        mViewModel.bc2Connected.observeNotNull(this) {
            if (it) {
                mHandler.removeMessages(MSG_CONNECT_BC2)
                this.toast(R.string.connect_succeed)
                finish()
            }
        }

        mViewModel.bc2ScanComplete.observeNotNull(this) {
            if (it) {
                mBinding.ivScan.clearAnimation()
                mBinding.ivScan.visibility = View.GONE
            }
        }
    }

    /**
     * Matches by name, not serialNum, so all rows that share that name are redrawn.
     */
    private fun refreshDevice(device: BC2ControllerDevice) {
        deviceList.forEachIndexed { index, it ->
            if (it.name == device.name) {
                adapter.notifyItemChanged(index)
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

    override fun onDestroy() {
        super.onDestroy()
        // Drops both pending timeouts so neither touches the finished page.
        mHandler.removeCallbacksAndMessages(null)
        mViewModel.clear()
    }

    companion object {
        private const val TAG = "BC2ControllerActivity"

        // 连接超时时间
        private const val CONNECT_BC2_TIMEOUT = 10000L
        /**
         * Wait in ms for the first scan result before the empty view shows.
         */
        private const val SEARCH_TIMEOUT = 5000L


        private const val MSG_TIMEOUT = 1
        private const val MSG_CONNECT_BC2 = 2
    }
}
