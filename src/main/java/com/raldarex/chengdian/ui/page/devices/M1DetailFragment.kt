/*
 * Shows an M1 device's picture, hardware version and firmware version, and drives its firmware
 * upgrade through the base class's upgradeDialog. initView fills the views once and reuses the
 * motor version row to show softwareVersion under a Firmware_version title. initViewModel keeps
 * the views updated and forwards upgrade state and progress to the dialog. The red dot on the
 * motor row acts as the upgrade-available flag: the click handler set in initEvent and new-version
 * updates open the dialog only while the dot is VISIBLE.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceM1Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.M1ViewModel
import com.tlz.livedatabase.observeNotNull

/**
 * M1设备详情页面
 */
class M1DetailFragment : BaseDeviceFragment<M1ViewModel, FragmentDeviceM1Binding>() {
    companion object {
        @JvmStatic
        fun newInstance(): M1DetailFragment {
            return M1DetailFragment()
        }
    }
    /**
     * Every read returns the same cached M1ViewModel, scoped to this fragment.
     */
    override val mViewModel: M1ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)

    override fun initView(rootView: View) {
        // 设置共享元素过渡名称
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        // Uses a fixed drawable rather than BLEManager's device type info.
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(R.drawable.home_m1)
        mBinding.deviceLayout.rateBatteryView.visibleGone()
        val viewBluetooth = mBinding.versionLayout.viewBluetooth
        viewBluetooth.visibleGone()
        val viewBluetoothVersion = mBinding.versionLayout.viewBluetoothVersion
        viewBluetoothVersion.visibleGone()
        // The hardware row gets a top-corner background and the motor row a bottom-corner one.
        mBinding.versionLayout.viewHardVersion.background = ResourcesCompat.getDrawable(
            resources,
            com.raldarex.chengdian.R.drawable.shape_top_corner_no_bottom_line, null
        )
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value

        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources,
            com.raldarex.chengdian.R.drawable.shape_bottom_corner_no_top_line, null
        )
        mBinding.versionLayout.motorIDTitle.text =
            resources.getString(com.raldarex.chengdian.base.R.string.Firmware_version)
        // This first text has no "v" prefix; the softwareVersion observer adds one on later
        // updates.
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value
    }

    override fun initViewModel() {
        // 观察升级状态
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(state = it)
            // On success the new version is posted as the current one, so the softwareVersion
            // observer finds the two equal and hides the red dot.
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }

        // 观察升级进度
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }

        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            // The dot shows only when the current version is not "0.0.0", the new version is not
            // "--", and the two differ. Example: "0.0.0" vs "1.2.0" gives GONE, "1.1.0" vs "1.2.0"
            // gives VISIBLE, and "1.2.0" vs "1.2.0" gives GONE.
            if (mViewModel.softwareVersion.value != "0.0.0" &&
                mViewModel.newSoftwareVersion.value != "--" &&
                mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value
            )
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            else
                mBinding.versionLayout.viewMotorRed.visibility = View.GONE
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Uses the same rule as the softwareVersion observer, but a match here also opens the
            // upgrade dialog at once.
            if (mViewModel.softwareVersion.value != "0.0.0" &&
                mViewModel.newSoftwareVersion.value != "--" &&
                mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value
            ) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                val viewMotorRed =
                    mBinding.versionLayout.viewMotorRed
                if (viewMotorRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
    }

    override fun initEvent() {
        val viewMotorVersion = mBinding.versionLayout.viewMotorVersion
        // Taps on the motor row are wrapped by debounce(500L) and open the dialog only while the
        // red dot is VISIBLE.
        val onUpgradeClick = debounce(500L) {
            val viewMotorRed =
                mBinding.versionLayout.viewMotorRed
            if (viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }
        viewMotorVersion.setOnClickListener(onUpgradeClick)
    }

    private fun showUpgradeDialog() {
        // Both version values must be non-null here, or !! throws. The performUpgrade callback
        // records the connection address, or "" if there is none, before starting the upgrade.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            softwareInfo = mViewModel.softwareVersionInfo,
            performUpgrade = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }
}
