/*
 * Shows a device's version detail page and offers a firmware upgrade. It hides the battery and
 * Bluetooth rows and fills the hardware and firmware rows from the view model. Observers keep both
 * texts current and toggle a red marker on the firmware row. The marker shows only when the
 * current version is not "0.0.0", the new version is not "--" and the two differ. A tap on the
 * marked row, or a new version passing the same test, opens UpgradeFirmWareDialog through the
 * shared upgradeDialog property. Confirming records the connected address and starts the upgrade.
 * Upgrade state and progress are then forwarded to that dialog.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceM2Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.M2ViewModel
import com.tlz.livedatabase.observeNotNull
import kotlin.jvm.JvmStatic

class M2DetailFragment : BaseDeviceFragment<M2ViewModel, FragmentDeviceM2Binding>() {
    companion object {
        @JvmStatic
        fun newInstance(): M2DetailFragment {
            return M2DetailFragment()
        }
    }

    /**
     * The provider is scoped to this fragment, so repeated calls return the same M2ViewModel while
     * the fragment lives. NewInstanceFactory needs M2ViewModel to have a no-argument constructor.
     */
    override fun getMViewModel(): M2ViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(M2ViewModel::class.java)
    }

    override fun initView(rootView: View) {
        // Shared-element transitions pair views by name, so this string has to equal the name used
        // by the screen that opens this page.
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(R.drawable.home_m2)
        mBinding.deviceLayout.rateBatteryView.visibleGone()
        mBinding.versionLayout.viewBluetooth.visibleGone()
        mBinding.versionLayout.viewBluetoothVersion.visibleGone()
        // The top-rounded and bottom-rounded shapes make the two remaining version rows read as
        // one rounded block.
        mBinding.versionLayout.viewHardVersion.background = ResourcesCompat.getDrawable(
            resources,
            com.raldarex.chengdian.R.drawable.shape_top_corner_no_bottom_line,
            null
        )
        // This reads the value once and may be null at this point. The hardwareVersion observer
        // fills in later values.
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        mBinding.versionLayout.viewMotorVersion.background = ResourcesCompat.getDrawable(
            resources,
            com.raldarex.chengdian.R.drawable.shape_bottom_corner_no_top_line,
            null
        )
        mBinding.versionLayout.motorIDTitle.text = resources.getString(R.string.Firmware_version)
        mBinding.versionLayout.viewMotorVersionName.text = mViewModel.softwareVersion.value

    }

    override fun initEvent() {
        // Repeated taps go through debounce(500L), so a burst of taps does not open several
        // dialogs.
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(debounce(500L) {
            // The row only reacts when the red marker is showing, so without a pending newer
            // version the tap does nothing.
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })
    }

    override fun initViewModel() {

        // Every state reaches the dialog if one exists. On UPGRADE_SUCCESS the new version becomes
        // the current one, and the softwareVersion observer then hides the marker because the two
        // now match. For example, current "1.0.0" and new "1.1.0" become "1.1.0" and "1.1.0".
        observeNotNull(mViewModel.upgradeState, this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {

                }
            }
        }

        observeNotNull(mViewModel.upgradeProgress, this) {
            upgradeDialog?.updateProgress(it)
        }

        observeNotNull(mViewModel.hardwareVersion, this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        observeNotNull(mViewModel.softwareVersion, this) {
            // The red dot needs a real current version (not "0.0.0") and a known new version (not
            // "--") that differs from the current one. Otherwise it is hidden.
            mBinding.versionLayout.viewMotorVersionName.text = "v${it}"
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--"
                && mViewModel.newSoftwareVersion.value != mViewModel.softwareVersion.value) {
                mBinding.versionLayout.viewMotorRed.setVisibility(View.VISIBLE)
            } else {
                mBinding.versionLayout.viewMotorRed.visibleGone()
            }
        }

        // When a new version arrives it runs the marker test and, if it passes, opens the dialog
        // at once. For example, current "1.0.0" and new "1.2.0" give a marker and a dialog. A new
        // value of "--" changes nothing.
        observeNotNull(mViewModel.newSoftwareVersion, this) {

            if (mViewModel.softwareVersion.value != "0.0.0"
                && mViewModel.newSoftwareVersion.value != "--"
                && mViewModel.newSoftwareVersion.value != mViewModel.softwareVersion.value
            ) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
    }

    /**
     * Each call builds a fresh dialog and replaces upgradeDialog. Both version values must be
     * non-null here, or the !! operators throw.
     */
    private fun showUpgradeDialog() {
        upgradeDialog =
            UpgradeFirmWareDialog(requireContext(),
                mViewModel.softwareVersion.value!!,
                mViewModel.newSoftwareVersion.value!!,
                false, detail = null,
                softwareVersionInfo = mViewModel.softwareVersionInfo,
                onConfirm = Consumer<String> {
                    // The address is read at confirm time, and an empty string is stored when
                    // BLEManager has no connected address.
                    mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                    mViewModel.startSoftwareUpgrade()

                })
        upgradeDialog?.show()
    }
}
