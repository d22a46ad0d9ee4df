/*
 * Shows the detail page for a T7H device: a header image with the handle battery state, and a
 * version panel where a red dot marks an available firmware update. initView fills the views once
 * from the view model's current values, and initViewModel keeps them in step through LiveData
 * observers. While the dot is visible, a tap on the version row or a newly reported firmware
 * version opens UpgradeFirmWareDialog. The dialog is kept in upgradeDialog so the upgrade
 * observers can forward state and progress to it.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT7hBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.T7HViewModel

class T7HDetailFragment : BaseDeviceFragment<T7HViewModel, FragmentDeviceT7hBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = T7HDetailFragment()
    }

    /**
     * ViewModelProvider caches the view model per owner, so every read of this property returns
     * the same T7HViewModel for this fragment.
     */
    override val mViewModel: T7HViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T7HViewModel::class.java]

    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
    }

    override fun initEvent() {

    }

    override fun initViewModel() {
        // Forwards each state to the open dialog, if any. On success the new version is posted as
        // the current one, so the softwareVersion observer below hides the red dot.
        mViewModel.upgradeState.observeNotNull(this) {
            this.upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            this.upgradeDialog?.updateProgress(it)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        // Example: a current "1.2" and a new "1.3" show the dot. Once "1.3" is posted as current
        // after an upgrade, the equality check hides it. A "--" on either side leaves the dot
        // unchanged.
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            }
            if (it == mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.GONE
            }
        }
        // A new version reported while both values are known shows the dot and opens the upgrade
        // dialog without a tap.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            val deviceLayout = mBinding.deviceLayout
            showHandBatteryStatus(deviceLayout.ivHandle, deviceLayout.ivHandleLottie, deviceLayout.tvHandStatus, it)
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) = binding.apply {
        // 绑定头部图片信息
        BLEManager.getDeviceTypeInfo()?.let {
            upgradeIvDevice.setImageResource(it.deviceImg)
        }
        // Gives the device image a shared-element transition name so an entering transition can
        // match it.
        ViewCompat.setTransitionName(upgradeIvDevice, "product_device")
        llT7HBattery.isVisible = true

        // Requires batteryLevel to hold a value already, because a null here throws before the
        // page is drawn.
        showHandBatteryStatus(
            ivHandle,
            ivHandleLottie,
            tvHandStatus,
            mViewModel.batteryLevel.value!!
        )
    }

    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) = binding.apply {
        // 绑定版本信息
        bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        hardwareIDName.text = mViewModel.hardwareVersion.value
        bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        view0003.visibleGone()
        viewMotorVersion.visibleGone()

        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            viewBluetoothRed.visibility = View.VISIBLE
        }

        // The dot's visibility works as the update-available flag: taps open the dialog only while
        // it shows, and the 500 ms debounce drops repeated taps.
        viewBluetoothVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        })
    }

    private fun showUpgradeDialog() {
        // Stored in upgradeDialog so the upgradeState and upgradeProgress observers reach this
        // dialog. Both version values must be non-null or this call throws. Before the upgrade
        // starts, startUpgrade records the connected address, or an empty string when there is
        // none.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            startUpgrade = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

    /**
     * 显示手把电池状态
     * 设备电量大于或等于10%，显示图片 t7_hand_battery_normal
     * 设备电量小于10%，显示动画
     */
    private fun showHandBatteryStatus(
        ivHandle: ImageView,
        ivBatteryLow: LottieAnimationView,
        tvStatus: TextView,
        battery: Int
    ) {
        // Levels of 10 and above count as normal, and 9 or below as low. For example, 10 shows the
        // static image, while 9 switches to the Lottie animation and the low-battery text.
        // Negative values also take the low branch.
        if (battery > 9) {
            ivHandle.setImageResource(com.quarovik.oblebex.core.R.drawable.t7_hand_battery_normal)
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

}
