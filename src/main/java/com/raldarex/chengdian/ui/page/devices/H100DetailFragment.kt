/*
 * Shows a connected device's picture, heart rate, battery level and firmware version, and drives
 * its firmware upgrade. initView fills the views once from current LiveData values and BLEManager,
 * and initViewModel keeps them in step through observers bound to the fragment. A red marker on
 * the firmware row signals a newer version; both the row's click and a newly reported version open
 * the upgrade dialog, which is kept in upgradeDialog so the state and progress observers can feed
 * it.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceH100Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.H100ViewModel
import com.tlz.livedatabase.observeNotNull

class H100DetailFragment : BaseDeviceFragment<H100ViewModel, FragmentDeviceH100Binding>() {

    companion object {

        /**
         * 创建该页面的新实例
         */
        @JvmStatic
        fun newInstance() = H100DetailFragment()
    }

    /**
     * ViewModelProvider returns the instance held in this fragment's ViewModelStore, so each read
     * of this getter yields the same view model even though a new provider is built every time.
     */
    override val mViewModel: H100ViewModel
        get() =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[H100ViewModel::class.java]

    override fun initView(rootView: View) {
        // Naming the image "product_device" lets it take part in a shared-element transition.
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        BLEManager.getDeviceTypeInfo()?.let {
            mBinding.deviceLayout.upgradeIvDevice.setImageResource(it.deviceImg)
        }

        mBinding.deviceLayout.rateBatteryView.visible()
        mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        mViewModel.batteryLevel.value?.let {
            mBinding.deviceLayout.batteryView.setBattery(it.toInt())
        }

        // Of the version rows only the firmware row stays visible; the Bluetooth,
        // Bluetooth-version and hardware rows are hidden, and the remaining row is retitled as the
        // firmware version.
        mBinding.versionLayout.viewBluetooth.visibleGone()
        mBinding.versionLayout.viewBluetoothVersion.visibleGone()
        mBinding.versionLayout.viewHardVersion.visibleGone()
        mBinding.versionLayout.motorIDTitle.text = resources.getString(R.string.Firmware_version)

        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources, R.drawable.shape_all_corner_line, null
        )
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
    }

    override fun initEvent() {
        // A click opens the dialog only while the red marker is shown, so it does nothing when no
        // newer version has been flagged.
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewMotorRed.isVisible) {
                showUpgradeDialog()
            }
        })
    }

    override fun initViewModel() {
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // postValue applies asynchronously, so the softwareVersion observer below updates
                // the shown version on a later main-thread pass, while the marker is hidden here
                // at once.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                mBinding.versionLayout.viewMotorRed.visibility = View.GONE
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
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // The marker appears only when the current version is not "0.0.0" and the new one is
            // not "--"; in that case the dialog opens immediately, without a click.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewMotorRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
    }

    /**
     * Both version values must be non-null here, as !! throws otherwise. Confirming in the dialog
     * records the connected address, falling back to an empty string when there is none, and
     * starts the upgrade in the view model.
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
