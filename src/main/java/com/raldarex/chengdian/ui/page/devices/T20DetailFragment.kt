/*
 * Fills a device detail page with the header image, Bluetooth name, hardware and motor versions,
 * live power and speed, and a despin entry. initView seeds the layouts and click handlers, and
 * initViewModel's LiveData observers later overwrite those texts. The visible viewMotorRed marker
 * serves as the upgrade flag that opens UpgradeFirmWareDialog. upgradeState and upgradeProgress
 * then feed that dialog, and confirming it runs startSoftwareUpgrade.
 */
package com.raldarex.chengdian.ui.page.devices

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DeviceDespinLayoutBinding
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceT20Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.DespinTrainFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.devices.T20ViewModel
import com.tlz.livedatabase.observeNotNull

class T20DetailFragment : BaseDeviceFragment<T20ViewModel, FragmentDeviceT20Binding>() {

    companion object {
        @JvmStatic
        fun newInstance(): T20DetailFragment {
            return T20DetailFragment()
        }
    }

    /**
     * Each read builds a ViewModelProvider scoped to this fragment, and that provider returns the
     * same cached T20ViewModel, not a new instance.
     */
    override val mViewModel: T20ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T20ViewModel::class.java]

    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindDespinInfo(mBinding.despinLayout)
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) { s ->
            mBinding.versionLayout.viewMotorVersionName.text = "v${s}"
            // "--" is the placeholder for an unknown version; the marker is shown whenever neither
            // value is the placeholder, and the two versions are not compared with each other
            // here.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }

        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
            // A new-version update opens the dialog only if the check above, or an earlier one,
            // has already made the marker visible.
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }

        mViewModel.upgradeState.observeNotNull(this) {
            // upgradeDialog stays null until showUpgradeDialog has run, so any state or progress
            // that arrives before then is dropped.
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

    override fun initEvent() {
    }


    private fun bindImgHeader(binding: DeviceImageLayoutBinding) = binding.run {
        // Without device type info, the image keeps its layout default.
        BLEManager.getDeviceTypeInfo()?.let {
            upgradeIvDevice.setImageResource(it.deviceImg)
        }
        // This transition name lets the image join a shared-element transition with any view that
        // uses the same name.
        ViewCompat.setTransitionName(upgradeIvDevice, "product_device")
    }

    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) = binding.run {
        bluetoothIDName.text = BLEManager.getConnectedDevice()?.deviceName
        // These are seeded from the current LiveData values; the observers in initViewModel
        // replace them when new values arrive.
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        view0002.visibleGone()
        viewBluetoothVersion.visibility = View.GONE
        motorIDTitle.text = requireContext().resources.getString(R.string.BLE_MOTOR_version)
        viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        // Debounced click: only opens the upgrade dialog when a newer firmware is flagged
        val onMotorVersionClick = debounce(500L) { _: View ->
            if (viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }
        viewMotorVersion.setOnClickListener { onMotorVersionClick(it) }
    }

    private fun bindDespinInfo(binding: DeviceDespinLayoutBinding) {
        val onDespinClick = debounce(500L) { _: View ->
            DespinTrainFragment(
                requireContext(),
                BLEManager.getDeviceTypeInfo(),
                BLEManager.getConnectedDevice()
            ).show()
        }
        // The whole despin layout is the click target, and each click builds a new
        // DespinTrainFragment from the device that is connected at that moment.
        binding.root.setOnClickListener { onDespinClick(it) }
    }


    private fun showUpgradeDialog() {
        // This replaces any earlier dialog reference, so later state and progress updates go only
        // to the newest dialog; both version values must be non-null by this point.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            confirmUpgradeConsumer = {
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

}
