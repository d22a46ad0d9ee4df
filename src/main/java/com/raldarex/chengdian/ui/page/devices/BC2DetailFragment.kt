/*
 * Shows a BC2 device's hardware and Bluetooth firmware versions and drives its firmware upgrade
 * through BC2ViewModel. Views are filled once from the view model's current values, and LiveData
 * observers then keep the labels, the red update marker and the upgrade dialog in step. The
 * upgrade starts from the dialog's dismiss callback. Its state and progress flow back into the
 * same dialog, which is held in the inherited upgradeDialog field.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceBc2Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.BC2ViewModel
import com.tlz.livedatabase.observeNotNull

class BC2DetailFragment : BaseDeviceFragment<BC2ViewModel, FragmentDeviceBc2Binding>() {

    /**
     * Each read asks a ViewModelProvider scoped to this fragment, so repeated reads return the
     * instance already in its store. NewInstanceFactory builds that instance through a no-argument
     * constructor.
     */
    override val mViewModel: BC2ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(BC2ViewModel::class.java)

    companion object {
        @JvmStatic
        fun newInstance() = BC2DetailFragment()
    }

    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
    }

    override fun initEvent() {

    }

    override fun initViewModel() {
        //升级结果
        mViewModel.upgradeState.observeNotNull(this) {
            // The dialog is updated only if one has been shown. On success the new version is
            // posted as the current one, which re-runs the softwareVersion observer below and
            // hides the red marker because the two values then match.
            upgradeDialog?.updateState(it!!)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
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
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // "--" marks an unknown version. The red dot appears only when both versions are
            // known, and is hidden once the current version is the new one.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = if (it != mViewModel.newSoftwareVersion.value) View.VISIBLE else View.GONE
            }
        }

        // When a new version arrives and both values are known, the marker is made visible, so the
        // following check holds and the upgrade dialog opens without a tap.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        val deviceTypeInfo = BLEManager.deviceTypeInfo
        deviceTypeInfo?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }

        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
    }

    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        // These initial values are copied straight from the view model, and the observers
        // registered in initViewModel replace them as the LiveData changes.
        binding.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"

        binding.view0003.visibleGone()
        binding.viewMotorVersion.visibleGone()
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            binding.viewBluetoothRed.visibility = View.VISIBLE
        }

        // Tapping the Bluetooth version row opens the dialog only while the red marker is showing.
        binding.viewBluetoothVersion.setOnClickListener(debounce(500) {
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        })
    }


    private fun showUpgradeDialog() {
        // Both version values are forced with !!, so this throws if either LiveData is still null.
        // The dismissCallback stores the connected address, or an empty string when there is none,
        // and then calls startSoftwareUpgrade.
        upgradeDialog = UpgradeFirmWareDialog(
            context = requireContext(),
            currentVersion = mViewModel.softwareVersion.value!!,
            targetVersion = mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            softwareInfo = mViewModel.softwareVersionInfo,
            dismissCallback = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

}
