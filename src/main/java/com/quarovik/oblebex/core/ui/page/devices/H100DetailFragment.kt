/*
 * Shows the H100 device screen (product image, heart rate, battery level and firmware version) and
 * runs its firmware upgrade flow. initView fills the views once from whatever the view model
 * already holds, and the observers in initViewModel keep them current afterwards. When
 * newSoftwareVersion arrives with a usable value, the red marker on the firmware row is shown and
 * the upgrade dialog opens; tapping the row reopens it while the marker stays visible. The
 * dialog's start callback records the connected address and starts the upgrade, and upgradeState
 * and upgradeProgress are forwarded to that dialog until success swaps in the new version.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.FragmentDeviceH100Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.H100ViewModel
import kotlin.jvm.JvmStatic

class H100DetailFragment : BaseDeviceFragment<H100ViewModel, FragmentDeviceH100Binding>() {

    companion object {
        @JvmStatic
        fun newInstance(): H100DetailFragment {
            return H100DetailFragment()
        }
    }

    /**
     * The getter builds a provider on each access, but it resolves from this fragment's
     * ViewModelStore, so every access returns the same H100ViewModel; NewInstanceFactory needs a
     * no-argument constructor.
     */
    override val mViewModel: H100ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[H100ViewModel::class.java]

    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        // With no deviceTypeInfo the image keeps whatever the layout declares.
        BLEManager.deviceTypeInfo?.let {
            mBinding.deviceLayout.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        mBinding.deviceLayout.rateBatteryView.visible()
        // Read once here; the heartRate observer below keeps it updated, and a missing value
        // leaves the text empty.
        mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        mViewModel.batteryLevel.value?.let {
            mBinding.deviceLayout.batteryView.battery = it
        }
        // Only the firmware row remains visible, so it gets a single background of its own below.
        mBinding.versionLayout.viewBluetooth.visibleGone()
        mBinding.versionLayout.viewBluetoothVersion.visibleGone()
        mBinding.versionLayout.viewHardVersion.visibleGone()
        mBinding.versionLayout.motorIDTitle.text =
            resources.getString(com.quarovik.oblebex.core.ui.R.string.Firmware_version)
        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.shape_all_corner_line, null
        )
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
    }

    override fun initEvent() {

        // The tap only acts while the update marker is visible, so with no newer firmware known it
        // does nothing.
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })
    }

    override fun initViewModel() {
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it!!)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // postValue delivers later on the main thread, where the softwareVersion observer
                // refreshes the label.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                // deviceAddress is filled in by the dialog's start callback; while it is empty the
                // marker is left as it is.
                if (mViewModel.deviceAddress.isNotEmpty()) {
                    mBinding.versionLayout.viewMotorRed.visibility = View.GONE
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it!!)
        }
        mViewModel.heartRate.observeNotNull(this) {
            mBinding.deviceLayout.heartRateValue.text = mViewModel.heartRate.value
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            mBinding.deviceLayout.batteryView.battery = it!!
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // For example, current "1.0.2" and new "1.0.3" show the marker and open the dialog,
            // while current "0.0.0" or new "--" change nothing.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
    }

    private fun showUpgradeDialog() {
        // Both LiveData values must already be set, or these non-null assertions throw.
        val currentVersion = mViewModel.softwareVersion.value!!
        val newVersion = mViewModel.newSoftwareVersion.value!!

        upgradeDialog = UpgradeFirmWareDialog(
            context = requireContext(),
            oldVersion = currentVersion,
            newVersion = newVersion,
            isMotor = false,
            dspVersionInfo = null,
            bleVersionInfo = mViewModel.softwareVersionInfo,
            startUpgrade = Consumer<String> {
                // A missing connection address is stored as an empty string, which keeps the
                // success handler from hiding the marker.
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            },
        )
        upgradeDialog?.show()
    }
}
