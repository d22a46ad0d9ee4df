/*
 * Shows an H2 device's picture, heart rate, battery level and firmware versions, and drives its
 * firmware upgrade. initView copies the current LiveData values and BLEManager state into the
 * views once. initViewModel then keeps those views in step and forwards upgrade state and progress
 * to the upgradeDialog held by the base class. The visibility of the red dot on the Bluetooth
 * version row acts as the upgrade-available flag: taps and new-version updates open the dialog
 * only while the dot is VISIBLE.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceH2Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.H2ViewModel
import com.tlz.livedatabase.observeNotNull

/**
 * H2设备详情页面
 */
class H2DetailFragment : BaseDeviceFragment<H2ViewModel, FragmentDeviceH2Binding>() {
    companion object {
        @JvmStatic
        fun newInstance(): H2DetailFragment {
            return H2DetailFragment()
        }
    }
    /**
     * Each read asks a ViewModelProvider scoped to this fragment, so repeated reads return the
     * same cached H2ViewModel. NewInstanceFactory requires that class to have a no-argument
     * constructor.
     */
    override val mViewModel: H2ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(H2ViewModel::class.java)

    override fun initView(rootView: View) {
        // 设置共享元素过渡名称
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        val deviceTypeInfo = BLEManager.deviceTypeInfo
        // With no device type info, the image keeps whatever the layout sets.
        deviceTypeInfo?.let {
            mBinding.deviceLayout.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        val rateBatteryView = mBinding.deviceLayout.rateBatteryView
        rateBatteryView.visible()
        // These are one-time snapshots; the observers in initViewModel refresh the same views
        // later.
        mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        mViewModel.batteryLevel.value?.let {
            mBinding.deviceLayout.batteryView.setBattery(it)
        }

        mBinding.versionLayout.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        mBinding.versionLayout.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        val view0003 = mBinding.versionLayout.view0003
        view0003.visibleGone()
        val viewMotorVersion = mBinding.versionLayout.viewMotorVersion
        viewMotorVersion.visibleGone()

        // The dot shows only when both versions differ from "--". Equality is not checked here;
        // the softwareVersion observer hides the dot once the values match.
        if (mViewModel.softwareVersion.value != "--" &&
            mViewModel.newSoftwareVersion.value != "--"
        )
            mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
        val viewBluetoothVersion = mBinding.versionLayout.viewBluetoothVersion
        // The click handler is wrapped by debounce(500L) and opens the upgrade dialog only while
        // the red dot is VISIBLE.
        val onUpgradeClick = debounce(500L) {
            val viewBluetoothRed =
                mBinding.versionLayout.viewBluetoothRed
            if (viewBluetoothRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }
        viewBluetoothVersion.setOnClickListener(onUpgradeClick)
    }

    override fun initViewModel() {
        // 观察升级状态
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(state = it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // On success the new version is posted as the current one. When postValue delivers
                // it, the softwareVersion observer sees equal values and hides the red dot.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }

        // 观察升级进度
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
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // Example: current "1.0.1" and new "1.0.1" gives GONE. Current "1.0.0" and new "1.0.1"
            // gives VISIBLE. If either value is "--", the dot is left as it was.
            if (it == mViewModel.newSoftwareVersion.value)
                mBinding.versionLayout.viewBluetoothRed.visibility = View.GONE
            else if (mViewModel.softwareVersion.value != "--" &&
                mViewModel.newSoftwareVersion.value != "--"
            )
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // When a new version arrives and both values are known, the dot is shown and the
            // upgrade dialog opens at once, without comparing the new version to the current one.
            if (mViewModel.softwareVersion.value != "--" &&
                mViewModel.newSoftwareVersion.value != "--"
            ) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                val viewBluetoothRed =
                    mBinding.versionLayout.viewBluetoothRed
                if (viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
    }

    override fun initEvent() {

    }

    private fun showUpgradeDialog() {
        // Both version values must be non-null here, or the !! operators throw. Each call replaces
        // the dialog in upgradeDialog. Its start callback stores BLEManager.connectAddress, or ""
        // when that is absent, in deviceAddress before calling startSoftwareUpgrade.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            bleVersionInfo = mViewModel.softwareVersionInfo,
            startUpgrade = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }
}
