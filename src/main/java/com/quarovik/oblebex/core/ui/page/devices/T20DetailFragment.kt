/*
 * Shows details for the connected device: header image, Bluetooth name, hardware and motor
 * software versions, power and speed readings, and a despin training entry. initView fills views
 * once from BLEManager and the view model's current values, and initViewModel then keeps them
 * current through LiveData observers. When both the current and new software versions are known
 * (neither is "--"), a red marker appears and a firmware upgrade dialog opens. The dialog is kept
 * in upgradeDialog, and the view model's upgrade state and progress are forwarded to it while it
 * exists.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.DeviceDespinLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT20Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.DespinTrainFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.devices.T20ViewModel

class T20DetailFragment : BaseDeviceFragment<T20ViewModel, FragmentDeviceT20Binding>() {

    /**
     * Each read asks ViewModelProvider, which returns the instance already stored for this
     * fragment, so every access shares one view model; NewInstanceFactory needs a no-argument
     * constructor.
     */
    override val mViewModel: T20ViewModel get() {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(T20ViewModel::class.java)
    }

    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindDespinInfo(mBinding.despinLayout)
    }

    override fun initEvent() {
    }

    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }

        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            // The marker is shown only when both values differ from the "--" placeholder.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--"  ) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--"  ) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
            // The marker's visibility gates the dialog, so each new-version emission with both
            // versions known builds and shows a fresh dialog.
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE){
                showUpgradeDialog()
            }
        }
        mViewModel.upgradeState.observeNotNull(this) {
            // Null until showUpgradeDialog has run, so earlier state and progress values reach no
            // dialog.
            upgradeDialog?.updateState(it)
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }
        mViewModel.power.observeNotNull(this) {
            mBinding.infoLayout.textViewWatt.text = it
        }
        mViewModel.speed.observeNotNull(this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }
    }

    /**
     * 顶部设备信息绑定
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        BLEManager.deviceTypeInfo?.let {
            // 设备图片
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        // Shared-element transitions pair views by name, so the screen on the other side must use
        // the same string.
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
    }

    /**
     * 绑定固件版本信息
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName

        mBinding.versionLayout.hardwareIDName.text =  mViewModel.hardwareVersion.value
        binding.view0002.visibleGone()
        binding.viewBluetoothVersion.visibility = View.GONE
        //电机版本
        binding.motorIDTitle.text = requireContext().resources.getString(R.string.BLE_MOTOR_version)
        binding.viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        // Taps open the dialog only once the marker is visible, that is, after both versions were
        // reported.
        binding.viewMotorVersion.setOnClickListener(debounce(500L, block =  {
            if (binding.viewMotorRed.visibility == View.VISIBLE){
                showUpgradeDialog()
            }
        }))

    }

    /**
     * 绑定Despin训练信息
     */
    private fun bindDespinInfo(binding: DeviceDespinLayoutBinding) {
        binding.root.setOnClickListener(debounce(500L) {
            DespinTrainFragment(requireContext(), BLEManager.deviceTypeInfo, BLEManager.connectedDevice).show()
        })
    }

    private fun showUpgradeDialog() {
        // Both version values must be non-null Strings here; the casts throw otherwise.
        val oldVersion = mViewModel.softwareVersion.value as String
        val newVersion = mViewModel.newSoftwareVersion.value as String
        val info = mViewModel.softwareVersionInfo
        // Confirming calls startSoftwareUpgrade; the resulting state and progress come back
        // through the observers in initViewModel.
        upgradeDialog = UpgradeFirmWareDialog(requireContext(), oldVersion, newVersion, false, null, info, startUpgrade = {
            mViewModel.startSoftwareUpgrade()
        })
        upgradeDialog?.show()
    }

    companion object {
        @JvmStatic
        fun newInstance() = T20DetailFragment()
    }


}
