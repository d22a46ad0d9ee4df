/*
 * Lists ANT devices of one type so the user can connect, unbind or disconnect them, in one of two
 * modes read from the intent extras. initView reads the extras and registers collectors on two
 * view-model flows. It also starts a search when in Search mode. Each collector ignores emissions
 * unless pageType matches its mode: Search shows the searched list, with a spinner while it is
 * empty, and Bounded shows one bound item with a disconnect button. Connect, unbind and disconnect
 * run in lifecycleScope and act on the returned Result; a successful connect or disconnect closes
 * the screen, and the search is stopped in onDestroy.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.databinding.FragmentAntDeviceSearchBinding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.page.devices.P6DetailFragment
import com.quarovik.oblebex.core.viewmodel.devices.P6ViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Search ant devices
 */
open class ConnectAntDevicesActivity : BaseBindingActivity<FragmentAntDeviceSearchBinding>() {
    private lateinit var viewModel: P6ViewModel

    /**
     * Set once in initView from the intent; every view-model call and the title and empty-state
     * resources depend on it.
     */
    lateinit var deviceType: AntDeviceType

    /**
     * Mutable: it starts from the intent and is switched to Search after a successful unbind,
     * which hands control from the bound-device collector to the search collector.
     */
    private lateinit var pageType: PageType

    private val antAdapter = MultiTypeAdapter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The view model comes from P6DetailFragment.obtainViewModel, and the search results and
        // bound-device info shown here all come from it.
        viewModel = P6DetailFragment.obtainViewModel()
        // A missing or wrongly typed extra throws, so the activity cannot run without both extras.
        deviceType = intent?.getSerializableExtra(KEY_DEVICE_TYPE) as? AntDeviceType
            ?: throw IllegalArgumentException("Illegal arguments: no deviceType")

        pageType = intent?.getSerializableExtra(KEY_PAGE_TYPE) as? PageType
            ?: throw IllegalArgumentException("Illegal arguments: no pageType")

        mBinding.toolbarTitle.text = getTitle(deviceType)


        // initEvent reads deviceType and pageType, so it must run after both are assigned; it also
        // registers the collectors before initData starts a search.
        initEvent()
        initData()
        // Hides the list and shows the spinner until one of the flows delivers something to show.
        startLoading()

        mBinding.rvAntDevices.layoutManager = LinearLayoutManager(this)
        mBinding.rvAntDevices.adapter = antAdapter
        mBinding.ivEmpty.setImageResource(getEmptyDrawableRes(deviceType))
        mBinding.tvEmpty.text = getEmptyTips(deviceType)
        // A single listener is shared by both item binders, so list rows and the bound row trigger
        // the same connect and unbind paths.
        val actionListener = object : ActionListener {
            override fun connect(deviceItem: AntDeviceItem) {
                connectDevice(deviceItem)
            }

            override fun unbind(deviceItem: AntDeviceItem) {
                // Unbinding needs confirmation; only the positive button calls unbindDevice.
                CommonDialog(this@ConnectAntDevicesActivity)
                    .icon(com.quarovik.oblebex.core.R.drawable.img_info)
                    .title(getString(R.string.unbound_confirm_tips))
                    .negativeBtn(getString(R.string.btn_cancel))
                    .positiveBtn(getString(R.string.btn_confirm)) { _, _ ->
                        unbindDevice(deviceItem)
                    }
                    .show()

            }
        }

        // AntDeviceListItem rows hold search results, while AntDeviceSingleItem is the one
        // bound-device row built in initEvent.
        antAdapter.register(AntDeviceListItem::class.java, AntDeviceListItemBinder(actionListener))
        antAdapter.register(
            AntDeviceSingleItem::class.java,
            AntDeviceSingleItemBinder(actionListener)
        )
    }


    override fun onDestroy() {
        super.onDestroy()

        viewModel.stopSearchAntDevice()
    }


    private fun connectDevice(deviceItem: AntDeviceItem) {
        lifecycleScope.launch {
            // The row shows CONNECTING while connectAntDevice suspends.
            notifyItem(deviceItem.id, ConnectState.CONNECTING)


            val connectResult = viewModel.connectAntDevice(deviceItem, deviceType)
            if (connectResult.isSuccess) {
                notifyItem(deviceItem.id, ConnectState.CONNECTED)

                // Keeps the activity open for 100 ms with the CONNECTED row before finish.
                delay(100)

                finish()
            }

            // On failure the row drops back to DISCONNECTED and a toast reports it.
            if (connectResult.exceptionOrNull() != null) {
                // 连接失败
                notifyItem(deviceItem.id, ConnectState.DISCONNECTED)
                this@ConnectAntDevicesActivity.toast(R.string.Connection_failed)
            }
        }
    }

    private fun unbindDevice(deviceItem: AntDeviceItem) {
        lifecycleScope.launch {
            // The loading indicator stays up for the whole unbind and is hidden after either
            // outcome.
            showLoading()
            val unbindResult = viewModel.unbindAntDevice(deviceItem, deviceType)

            if (unbindResult.isSuccess) {
                // 解绑成功
                this@ConnectAntDevicesActivity.toast(R.string.unbound_successful)

                // Loading
                startLoading()
                // 解绑成功，重新搜索绑定的设备
                pageType = PageType.Search
                // Setting pageType to Search first matters: initData only searches in Search mode,
                // and later bound-device emissions are then ignored.
                initData()
            }

            if (unbindResult.exceptionOrNull() != null) {
                // 解绑失败
                this@ConnectAntDevicesActivity.toast(R.string.unbound_failed)
            }

            hideLoading()
        }
    }

    /**
     * Called from the disconnect dialog; loading is hidden before the result is reported, and
     * success closes the screen after 100 ms.
     */
    fun disconnectDevice(deviceItem: AntDeviceItem) {
        lifecycleScope.launch {
            showLoading()
            val result = viewModel.disconnectAntDevice(deviceItem, deviceType)

            hideLoading()

            if (result.isSuccess) {
                this@ConnectAntDevicesActivity.toast(R.string.disconnect_successful)

                delay(100L)
                finish()
            }

            if (result.exceptionOrNull() != null) {
                this@ConnectAntDevicesActivity.toast(R.string.disconnect_failed)
            }
        }
    }

    /**
     * The spinner image turns once every 800 ms; with repeatCount 10000 it runs 10001 times, about
     * 8000 seconds, unless cleared when items arrive.
     */
    private fun startLoading() {
        mBinding.llDevices.visibleGone()
        mBinding.progressBar.visible()
        // Loading
        val rotateAnimation = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatCount = 10000
            duration = 800 // 动画持续时间
            interpolator = LinearInterpolator() // 插值器
        }
        mBinding.imgLoading.animation = rotateAnimation
    }

    protected open fun initEvent() {
        // Each emission replaces the whole adapter list. An empty list returns to the loading
        // state rather than showing the empty container, which is hidden either way.
        viewModel.searchedDevicesFlow(deviceType).collectOnLifecycle(this) { those ->

            if (pageType != PageType.Search) {
                // PageType 已经切换
                return@collectOnLifecycle
            }

            mBinding.tvDisconnect.visibleGone()
            mBinding.emptyContainer.visibleGone()

            antAdapter.items = those
            antAdapter.notifyDataSetChanged()

            if (those.isEmpty()) {
                startLoading()
            } else {
                mBinding.progressBar.visibleGone()
                mBinding.imgLoading.clearAnimation()
                mBinding.llDevices.visible()
            }
        }

        // Each extra-info value is reduced to this device type's bound info; nulls are dropped,
        // and the rest destructure into id and connected.
        viewModel.extraInfoFlow.map {
            it?.boundDeviceInfo(deviceType)
        }.filterNotNull().collectOnLifecycle(this) { (id, connected) ->
            if (pageType != PageType.Bounded) {
                // PageType 已经切换
                return@collectOnLifecycle
            }

            mBinding.progressBar.visibleGone()
            mBinding.imgLoading.clearAnimation()

            mBinding.llDevices.visible()
            // The disconnect button appears only while the bound device is connected.
            mBinding.tvDisconnect.visibility = if (connected) View.VISIBLE else View.GONE

            // connected maps to CONNECTED; otherwise the row shows INIT.
            val connectState = if (connected) ConnectState.CONNECTED else ConnectState.INIT

            val item = AntDeviceSingleItem(id, true, connectState)

            // The list becomes just this row, and the disconnect click listener below is replaced
            // on every emission, so the dialog always disconnects the latest item.
            antAdapter.items = listOf(item)
            antAdapter.notifyDataSetChanged()

            // 添加断开按钮点击事件
            mBinding.tvDisconnect.setOnClickListener(
                debounce(500L) { v: View ->
                    CommonDialog(this@ConnectAntDevicesActivity)
                        .icon(com.quarovik.oblebex.core.R.drawable.img_info)
                        .title(getString(R.string.if_disconnect))
                        .negativeBtn(getString(R.string.btn_cancel))
                        .positiveBtn(getString(R.string.btn_confirm)) { _, _ ->
                            disconnectDevice(item)
                        }
                        .show()
                })
        }

        // Back and retry clicks are debounced by 500 ms.
        mBinding.imgBack.setOnClickListener(
            debounce(500L) {
                finish()
            }
        )

        mBinding.retryBtn.setOnClickListener(
            debounce(500L) {
                // Retry resets to the loading view; initData searches again only in Search mode,
                // and in Bounded mode the view waits for the next bound-info emission.
                mBinding.emptyContainer.visibleGone()
                mBinding.llDevices.visibleGone()
                mBinding.progressBar.visible()
                initData()
            }
        )
    }

    /**
     * Rebuilds the list, replacing each entry whose id matches with shallowCopy carrying the new
     * state. Entries that are not AntDeviceItem are left out of the rebuilt list. Example: rows
     * [id 1, id 2] with notifyItem(2, CONNECTING) set changedIndex to 1, and only row 1 is
     * redrawn; with no match the adapter is left untouched.
     */
    private fun notifyItem(itemId: Int, connectState: ConnectState) {
        var changedIndex = -1
        val items = antAdapter.items.mapIndexedNotNull { index, any ->
            (any as? AntDeviceItem)?.let { item ->
                if (item.id == itemId) {
                    changedIndex = index
                    item.shallowCopy(connectState)
                } else {
                    item
                }
            }
        }

        if (changedIndex >= 0) {
            antAdapter.items = items
            antAdapter.notifyItemChanged(changedIndex)
        }
    }

    /**
     * Only Search mode starts a scan; Bounded mode relies on extraInfoFlow.
     */
    private fun initData() {
        if (pageType == PageType.Search) {
            viewModel.searchAntDevices(deviceType)
        }
    }

    /**
     * This function and the two below use exhaustive when over AntDeviceType, so a new device type
     * needs a branch in all three.
     */
    private fun getTitle(type: AntDeviceType): String = when (type) {
        AntDeviceType.HeartRateBelt -> {
            getString(R.string.heart_rate_belt)
        }

        AntDeviceType.SpeedSensor -> {
            getString(R.string.speed_sensor)
        }
    }

    @DrawableRes
    private fun getEmptyDrawableRes(type: AntDeviceType): Int =
        when (type) {
            AntDeviceType.HeartRateBelt -> {
                com.quarovik.oblebex.core.R.drawable.img_no_bpm
            }

            AntDeviceType.SpeedSensor -> {
                com.quarovik.oblebex.core.R.drawable.img_no_speed
            }
        }

    private fun getEmptyTips(type: AntDeviceType): String =
        when (type) {
            AntDeviceType.HeartRateBelt -> {
                getString(R.string.hr_belt_not_found)
            }

            AntDeviceType.SpeedSensor -> {
                getString(R.string.speed_sensor_not_found)
            }
        }


    /**
     * Search lists devices found by scanning; Bounded shows the device already bound for
     * deviceType.
     */
    enum class PageType {
        Search, Bounded
    }

    companion object {
        /**
         * Both extras must hold Serializable values, an AntDeviceType and a PageType, or initView
         * throws.
         */
        const val KEY_DEVICE_TYPE = "key_device_type"
        const val KEY_PAGE_TYPE = "key_page_type"
    }
}
