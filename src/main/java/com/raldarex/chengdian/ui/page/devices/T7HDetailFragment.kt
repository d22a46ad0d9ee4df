/*
 * Shows a device's picture, battery status and firmware versions, and offers a firmware upgrade
 * through a dialog. initView fills the views once from the ViewModel's current values, and the
 * observers registered in initViewModel keep them up to date afterwards. The red marker on the
 * version row decides whether the upgrade dialog can open. The dialog's callback stores the
 * connected address and starts the upgrade. Upgrade state and progress are then passed back to
 * that same dialog.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceT7hBinding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.T7HViewModel
import com.tlz.livedatabase.observeNotNull

class   T7HDetailFragment : BaseDeviceFragment<T7HViewModel, FragmentDeviceT7hBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): T7HDetailFragment = T7HDetailFragment()
    }

    /**
     * Each read calls ViewModelProvider again, but the provider returns the instance already
     * stored for this fragment, so every access shares the same LiveData state.
     */
    override val mViewModel: T7HViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(T7HViewModel::class.java)

    /**
     * Reads LiveData values directly, so the ViewModel must already hold them when the view is
     * created; the observers below handle later changes.
     */
    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
    }

    override fun initEvent() {

    }

    override fun initViewModel() {
        // If the dialog has never been shown, upgradeDialog is null and state updates are dropped.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS){
                //如果升级状态是升级成功，需要将之前的值从最新固件改成当前设备的固件
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()){
                }
            }
        }

        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }

        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }

        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v" + it
            // 当前版本与最新版本都已获取时显示升级标记
            if (it == mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.GONE
            } else if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            }
        }

        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // 当前版本与最新版本都已获取时显示升级标记
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                val isNew =
                    mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE
                if (isNew) {
                    showUpgradeDialog()
                }
            }
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            val deviceLayout = mBinding.deviceLayout
            val ivHandle = deviceLayout.ivHandle
            val ivHandleLottie = deviceLayout.ivHandleLottie
            val tvHandStatus = deviceLayout.tvHandStatus
            showHandBatteryStatus(ivHandle, ivHandleLottie, tvHandStatus, it)
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) = binding.run {
        BLEManager.deviceTypeInfo?.let { upgradeIvDevice.setImageResource(it.deviceImg) }
        ViewCompat.setTransitionName(upgradeIvDevice, "product_device")
        llT7HBattery.visibility = View.VISIBLE
        // The !! throws if batteryLevel has no value when initView runs.
        val battery = mViewModel.batteryLevel.value!!
        showHandBatteryStatus(ivHandle, ivHandleLottie, tvHandStatus, battery)
    }

    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) = binding.run {
        bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        hardwareIDName.text = mViewModel.hardwareVersion.value
        bluetoothVersionName.text = "v" + mViewModel.softwareVersion.value
        // 不显示副调版本及单车版本
        view0003.visibleGone()
        viewMotorVersion.visibleGone()
        // 当前版本与最新版本都已获取时显示升级标记
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            viewBluetoothRed.visibility = View.VISIBLE
        }
        // The click handler is wrapped with a 500 ms debounce, and it opens the dialog only while
        // the red marker is visible.
        val onVersionClick = debounce(500L) {
            val temp = viewBluetoothRed.visibility == View.VISIBLE
            if (temp) {
                showUpgradeDialog()
            }
        }
        viewBluetoothVersion.setOnClickListener { onVersionClick(it) }
    }

    /**
     * Each call builds a new dialog and replaces the stored reference, so state and progress
     * updates go to the latest dialog. Both version values must be non-null.
     */
    private fun showUpgradeDialog() {
        upgradeDialog =
            UpgradeFirmWareDialog(
                requireContext(),
                mViewModel.softwareVersion.value!!,
                mViewModel.newSoftwareVersion.value!!,
                false,
                null,
                mViewModel.softwareVersionInfo
            ) {
                // The address is stored before the upgrade starts; if no address is connected, an
                // empty string is used.
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        upgradeDialog?.show()
    }

    private fun showHandBatteryStatus(
        ivHandle: ImageView,
        ivBatteryLow: LottieAnimationView,
        tvStatus: TextView,
        battery: Int
    ) = if (battery > 9) {
        ivHandle.setImageResource(R.drawable.t7_hand_battery_normal)
        ivHandle.visibility = View.VISIBLE
        ivBatteryLow.visibility = View.GONE
        tvStatus.setText(R.string.battery_normal)
        tvStatus.setTextColor(requireContext().getColor(R.color.battery_normal))
    } else {
        ivHandle.visibility = View.GONE
        ivBatteryLow.visibility = View.VISIBLE
        tvStatus.setText(R.string.battery_low)
        tvStatus.setTextColor(requireContext().getColor(R.color.battery_low))
    }
}
