/*
 * Shows the detail page for a device driven by BC2ViewModel. initView fills the header image and
 * version rows once, then LiveData observers keep the version text, the red update dot and the
 * firmware upgrade dialog in step with the view model. The red dot gates upgrading: a click on the
 * version row opens the dialog through showUpgradeDialog only while the dot is visible, and a
 * newly reported software version opens it directly. The dialog's startUpgrade callback records
 * the connected address and starts the upgrade, and the upgradeState and upgradeProgress observers
 * then push updates into the open dialog.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceBc2Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.BC2ViewModel
import kotlin.jvm.JvmStatic

class BC2DetailFragment : BaseDeviceFragment<BC2ViewModel, FragmentDeviceBc2Binding>() {

    companion object {
        @JvmStatic
        fun newInstance() = BC2DetailFragment()
    }

    /**
     * A getter, so every access goes through ViewModelProvider, whose store returns the same
     * BC2ViewModel for this fragment after the first call; the observers and the upgrade callback
     * therefore share one view model.
     */
    override val mViewModel: BC2ViewModel get() =
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[BC2ViewModel::class.java]


    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)

        bindVersionInfo(mBinding.versionLayout)
    }

    override fun initEvent() {
    }

    override fun initViewModel() {
        // upgradeDialog stays null until showUpgradeDialog runs, so state and progress that arrive
        // before then are dropped by the safe calls.
        mViewModel.upgradeState.observeNotNull(this) { state ->
            upgradeDialog?.updateState(state!!)
            // On success the new version is posted as the current one, so the softwareVersion
            // observer then sees two equal values and hides the red dot.
            if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) { progress ->
            upgradeDialog?.updateProgress(progress!!)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = ("v" + it)
            // The red dot appears only when neither the current nor the new version is "--"
            // and the two differ.
            // Otherwise it is hidden.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--" &&
                mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value) {
                // Example: a current "1.0.3" and a new "1.0.4" make the dot visible here, and
                // after an upgrade both read "1.0.4", so the else branch hides it.
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            } else {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.GONE
            }
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Here the dot is shown whenever both versions are known, without comparing them, and
            // the dialog opens at once because the view has just been made visible.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
    }

    /**
     * 绑定头部图片信息
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        // With no device type info the image keeps what the layout set.
        BLEManager.getDeviceTypeInfo()?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
    }

    /**
     * 绑定固件版本信息
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.getConnectedDevice()?.deviceName
        // Seeds the rows with whatever the LiveData holds at this point, and the observers
        // overwrite them as values arrive.
        binding.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.bluetoothVersionName.text = ("v" + mViewModel.softwareVersion.value)
        binding.view0003.visibleGone()
        binding.viewMotorVersion.visibleGone()
        // This only ever shows the dot and never hides it.
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            binding.viewBluetoothRed.visibility = View.VISIBLE
        }
        // 500ms 防抖点击
        val versionClick = debounce(500L) { _: View ->
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        }
        binding.viewBluetoothVersion.setOnClickListener { versionClick.onClick(it) }
    }

    /**
     * 展示升级弹窗
     */
    private fun showUpgradeDialog() {
        // A new dialog is built on each call and kept in upgradeDialog, so the upgrade observers
        // can update it. Both version values must be non-null here, or the !! throws.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            startUpgrade = Consumer<String> { _ ->
                mViewModel.deviceAddress = BLEManager.getConnectAddress() ?: ""
                // The address is saved before the upgrade starts, as an empty string when nothing
                // is connected.
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

}
