/*
 * Shows an M2 device's hardware and firmware versions and runs its firmware upgrade. initView
 * fills the version rows from the M2ViewModel's current values, and the observers in initViewModel
 * keep them updated and show a red dot on the firmware row when a target version is known. Tapping
 * that row while the dot shows, or a new target version arriving, opens an UpgradeFirmWareDialog
 * whose confirm calls startSoftwareUpgrade. Upgrade state and progress are then forwarded to that
 * dialog, and on success the target version is copied into the current one.
 */
package com.quarovik.oblebex.core.ui.page.devices

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.FragmentDeviceM2Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.M2ViewModel
import android.view.View

class M2DetailFragment : BaseDeviceFragment<M2ViewModel, FragmentDeviceM2Binding>() {

    /**
     * The provider is rebuilt on each access, but it returns the instance already held in this
     * fragment's ViewModelStore, so all reads share one M2ViewModel.
     */
    override val mViewModel: M2ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[M2ViewModel::class.java]
    companion object {
        @JvmStatic
        fun newInstance(): M2DetailFragment = M2DetailFragment()
    }

    /**
     * Hides the battery and Bluetooth rows and gives the hardware and motor rows top and bottom
     * corner shapes so the two remaining rows read as one block; the motor row is relabelled as
     * the firmware version.
     */
    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(com.quarovik.oblebex.core.R.drawable.home_m2)
        mBinding.deviceLayout.rateBatteryView.visibleGone()

        mBinding.versionLayout.viewBluetooth.visibleGone()
        mBinding.versionLayout.viewBluetoothVersion.visibleGone()
        mBinding.versionLayout.viewHardVersion.background =
            ResourcesCompat.getDrawable(
                resources,
                com.quarovik.oblebex.core.R.drawable.shape_top_corner_no_bottom_line,
                null
            )
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value

        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources,
            com.quarovik.oblebex.core.R.drawable.shape_bottom_corner_no_top_line,
            null
        )
        mBinding.versionLayout.motorIDTitle.text = resources.getString(com.quarovik.oblebex.core.ui.R.string.Firmware_version)
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
    }

    override fun initEvent() {
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(debounce(
            interval = 500L){
            // The red dot marks a pending upgrade, so taps do nothing while no target version is
            // flagged.
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE){
                showUpgradeDialog()
            }
        })
    }

    override fun initViewModel() {
        mViewModel.upgradeState.observeNotNull(this) { state ->

            upgradeDialog?.updateState(state)
            // postValue applies the new version later on the main thread; its observer then finds
            // both versions equal and does not show the dot again.
            if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                mBinding.versionLayout.viewMotorRed.visibility = View.GONE
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) { progress ->
            upgradeDialog?.updateProgress(progress)
        }
        mViewModel.hardwareVersion.observeNotNull(this){
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this){
            // For example "1.2.0" is shown as "v1.2.0", while initView writes the value without
            // the prefix.
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            // The dot shows only when a real current version ("0.0.0" excluded) and a known target
            // ("--" excluded) both exist and differ. These observers never hide it again.
            if (mViewModel.softwareVersion.value  != "0.0.0" && mViewModel.newSoftwareVersion.value  != "--" &&
                mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
        }

        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Unlike the softwareVersion observer, this one does not compare the two versions, and
            // each emission that passes both checks opens the upgrade dialog at once.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE){
                    showUpgradeDialog()
                }
            }
        }
    }

    private fun showUpgradeDialog() {
        val context = requireContext()
        // Both versions are force-unwrapped, so this throws if either is still null. Each call
        // builds a new dialog and stores it in upgradeDialog, where the state and progress
        // observers reach it. Confirming records the connected address, or "" when there is none,
        // before starting the upgrade.
        upgradeDialog = UpgradeFirmWareDialog(context, mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!, false, null, mViewModel.softwareVersionInfo) {
            mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
            mViewModel.startSoftwareUpgrade()
        }
        upgradeDialog?.show()
    }

}
