/*
 * Shows the M1 device screen, with a fixed product image, hardware and firmware versions but no
 * heart rate or battery, and runs its firmware upgrade. initView seeds the version rows from
 * current view model values, and initViewModel observes the versions and upgrade progress
 * afterwards. The softwareVersion observer both formats the label and decides whether the red
 * update marker shows. The newSoftwareVersion observer can also open the upgrade dialog directly.
 * When an upgrade succeeds, posting the new version as current makes the two versions equal, and
 * the softwareVersion observer then hides the marker.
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
import com.quarovik.oblebex.core.databinding.FragmentDeviceM1Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.M1ViewModel
import kotlin.jvm.JvmStatic

class M1DetailFragment : BaseDeviceFragment<M1ViewModel, FragmentDeviceM1Binding>() {

    companion object {
        @JvmStatic
        fun newInstance(): M1DetailFragment {
            return M1DetailFragment()
        }
    }

    /**
     * Each access resolves the same M1ViewModel from this fragment's ViewModelStore;
     * NewInstanceFactory requires a no-argument constructor.
     */
    override val mViewModel: M1ViewModel
        get() = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        )[M1ViewModel::class.java]

    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(R.drawable.home_m1)
        // The heart-rate and battery area is hidden, since this screen has no such data.
        mBinding.deviceLayout.rateBatteryView.visibleGone()
        mBinding.versionLayout.viewBluetooth.visibleGone()
        mBinding.versionLayout.viewBluetoothVersion.visibleGone()

        // Hardware and firmware rows sit stacked, so they get matching top and bottom backgrounds.
        mBinding.versionLayout.viewHardVersion.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.shape_top_corner_no_bottom_line, null
        )
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value

        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.shape_bottom_corner_no_top_line, null
        )
        mBinding.versionLayout.motorIDTitle.text =
            resources.getString(com.quarovik.oblebex.core.ui.R.string.Firmware_version)
        // Until the observer first fires, the version is shown without the "v" prefix added there.
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
    }

    override fun initEvent() {
        // The dialog opens only while the update marker is visible.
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
                // The softwareVersion observer then sees both versions equal and hides the marker.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                val address = mViewModel.deviceAddress
                if (address.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it!!)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            // A version "1.2.0" is shown as "v1.2.0".
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            // For example, "1.2.0" against new "1.2.0" hides the marker, against "1.3.0" shows it,
            // and a current "0.0.0" or new "--" leaves it unchanged.
            if (mViewModel.softwareVersion.value == mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewMotorRed.visibility = View.GONE
            } else if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Unlike the softwareVersion observer, this path also opens the upgrade dialog each
            // time a usable new version is emitted.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
    }

    
    private fun showUpgradeDialog() {
        // Both versions must already hold values, or these assertions throw.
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
                // The connected address is saved before starting, with an empty string when there
                // is no connection.
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            },
        )
        upgradeDialog?.show()
    }
}
