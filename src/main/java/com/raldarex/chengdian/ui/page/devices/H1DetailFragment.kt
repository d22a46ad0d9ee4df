/*
 * Shows a connected device's details and drives the upgrade of its Bluetooth firmware. initView
 * fills the device image, heart rate, battery, device name, hardware version and Bluetooth version
 * once from current values, and initViewModel keeps them current through observers bound to the
 * fragment. A red marker on the Bluetooth version row signals a newer version; the row opens the
 * upgrade dialog only while the marker is visible, and a newly reported version opens it at once.
 * The dialog is kept in upgradeDialog so the state and progress observers can feed it.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceH1Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.H1ViewModel
import com.tlz.livedatabase.observeNotNull

class H1DetailFragment : BaseDeviceFragment<H1ViewModel, FragmentDeviceH1Binding>() {

    companion object {

        /**
         * 创建该页面的新实例
         */
        @JvmStatic
        fun newInstance() = H1DetailFragment()
    }

    override val mViewModel: H1ViewModel
        get() = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        )[H1ViewModel::class.java]

    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        BLEManager.getDeviceTypeInfo()?.let {
            mBinding.deviceLayout.upgradeIvDevice.setImageResource(it.deviceImg)
        }

        mBinding.deviceLayout.rateBatteryView.visible()
        mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        mViewModel.batteryLevel.value?.let {
            mBinding.deviceLayout.batteryView.setBattery(it.toInt())
        }

        mBinding.versionLayout.bluetoothIDName.text = BLEManager.getConnectedDevice()?.deviceName
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        // The version is shown with a "v" prefix, so "1.2.0" is displayed as "v1.2.0".
        mBinding.versionLayout.bluetoothVersionName.text = "v" + mViewModel.softwareVersion.value
        // Only the Bluetooth-related rows stay; the view0003 row and the motor version row are
        // hidden.
        mBinding.versionLayout.view0003.visibleGone()
        mBinding.versionLayout.viewMotorVersion.visibleGone()
        // At start the marker is shown whenever both versions are known, meaning neither is "--";
        // the softwareVersion observer later hides it if the two turn out to be equal.
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
        }

        // The click passes through debounce(500L) and opens the dialog only while the marker is
        // visible.
        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        })
    }

    override fun initEvent() {
    }

    override fun initViewModel() {
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // postValue delivers on a later main-thread pass; the softwareVersion observer
                // then finds the current version equal to the new one and hides the marker.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {

                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }
        mViewModel.heartRate.observeNotNull(this) {
            mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            mBinding.deviceLayout.batteryView.setBattery(it)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v" + it
            // The marker depends on both versions, so it is checked again whenever either one
            // changes; it is hidden once the current version is the new one.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = if (it != mViewModel.newSoftwareVersion.value) View.VISIBLE else View.GONE
            }
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Unlike the softwareVersion observer, this one shows the marker without comparing the
            // two versions, and then opens the dialog right away.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
    }

    /**
     * Both versions must be non-null, since !! throws otherwise. Confirming stores the connected
     * address, or an empty string when BLEManager has none, and starts the upgrade in the view
     * model.
     */
    private fun showUpgradeDialog() {
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            isHandle = false,
            null,
            softwareVersionInfo = mViewModel.softwareVersionInfo,
            consumer = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            },
        )
        upgradeDialog?.show()
    }
}
