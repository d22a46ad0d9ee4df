/*
 * Shows a detail page for the DC1 device: the name, hardware and Bluetooth firmware versions, and
 * two fold-out sections (system data and personal data) filled from the view model's data flows.
 * initView fills static values from the current view-model state. initEvent wires taps on the
 * section headers, the firmware row and the reset button. initViewModel then keeps the UI in step
 * with LiveData and flows. Firmware upgrades share one state: the red dot on the Bluetooth version
 * row marks a pending update, and the inherited upgradeDialog gets download, state and progress
 * updates while it is open.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import android.widget.LinearLayout
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.FragmentDeviceDc1Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.rotate
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.DC1ViewModel
import com.quarovik.oblebex.core.viewmodel.devices.DC1ViewModel.DataModel
import com.quarovik.oblebex.core.viewmodel.devices.DC1ViewModel.Event
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class Dc1DetailFragment : BaseDeviceFragment<DC1ViewModel, FragmentDeviceDc1Binding>() {

    /**
     * NewInstanceFactory builds DC1ViewModel through its no-argument constructor, scoped to this
     * fragment; lazy defers that until first use.
     */
    override val mViewModel: DC1ViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            DC1ViewModel::class.java
        )
    }

    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(com.quarovik.oblebex.core.R.drawable.home_dc1)
        mBinding.versionLayout.apply {
            viewMotorVersion.visibleGone()
            bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
            hardwareIDName.text = mViewModel.hardwareVersion.value
            bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        }
    }

    override fun initEvent() {
        mBinding.sysDataLayout.apply {
            // A content height of 0 marks the section as collapsed, so one tap folds it out to
            // WRAP_CONTENT and the next folds it back to 0, turning the header arrow to match. The
            // 500 ms debounce drops repeated taps while the transition runs.
            titleContainer.setOnClickListener(debounce(500L) { view ->
                if (contentContainer.height == 0) {
                    ivTitle.rotate(-90f, 0f)
                    // beginDelayedTransition must come before the layout-params change so that the
                    // height change is animated. Setting layoutParams again triggers the new
                    // layout.
                    TransitionManager.beginDelayedTransition(contentContainer)
                    (contentContainer.layoutParams as LinearLayout.LayoutParams).apply {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                        contentContainer.layoutParams = this
                    }
                } else {
                    ivTitle.rotate(0f, -90f)
                    TransitionManager.beginDelayedTransition(contentContainer)
                    (contentContainer.layoutParams as LinearLayout.LayoutParams).apply {
                        height = 0
                        contentContainer.layoutParams = this
                    }
                }
            })
        }
        // Same fold logic as the system-data section, applied to the personal-data section.
        mBinding.personalDataLayout.apply {
            titleContainer.setOnClickListener(debounce(500L) { view ->
                if (contentContainer.height == 0) {
                    ivTitle.rotate(-90f, 0f)
                    TransitionManager.beginDelayedTransition(contentContainer)
                    (contentContainer.layoutParams as LinearLayout.LayoutParams).apply {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                        contentContainer.layoutParams = this
                    }
                } else {
                    ivTitle.rotate(0f, -90f)
                    TransitionManager.beginDelayedTransition(contentContainer)
                    (contentContainer.layoutParams as LinearLayout.LayoutParams).apply {
                        height = 0
                        contentContainer.layoutParams = this
                    }
                }
            })
        }
        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(
            debounce(500L) {
                // The red dot is the only signal checked here, so tapping the version row opens
                // the upgrade dialog only while an update is flagged.
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        )
        mBinding.personalDataLayout.resetTitle.setOnClickListener(
            debounce(500L) {
                // The dialog passes true to the consumer only on confirm, and only then is the
                // reset asked of the view model. Its outcome comes back later as an Event.
                CommonTitleDescDialog(
                    requireContext(),
                    getString(R.string.reset_personal_data),
                    getString(R.string.After_manual),
                    confirmStr = getString(R.string.reset_value),
                    action = Consumer<Boolean> { isReset ->
                        if (isReset) {
                            mViewModel.resetPersonalData()
                        }
                    }
                ).show()
            }
        )
    }

    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // "--" stands for an unknown version. The dot is shown only when both versions are
            // known and they differ: current "1.0.2" with new "1.0.3" shows it, and new "1.0.2"
            // hides it.
            if (mViewModel.softwareVersion.value != "--") {
                // 通知当前栏有新的包
                if (mViewModel.newSoftwareVersion.value != "--") //有新的软件版本
                    mBinding.versionLayout.viewBluetoothRed.visibility = if (mViewModel.newSoftwareVersion.value != it) View.VISIBLE else View.GONE
            }
        }
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // This path does not compare the two versions. Any known new version shows the dot
            // unless the current version reads "0.0.0", and if the dot ends up visible, the
            // upgrade dialog opens without a tap.
            if (mViewModel.softwareVersion.value != "0.0.0") {
                // 通知当前栏有新的包
                mBinding.versionLayout.viewBluetoothRed.visibility = if (mViewModel.newSoftwareVersion.value != "--") View.VISIBLE else View.GONE
            }
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        }
        // 下载固件的进度
        mViewModel.downloadProgress.observeNotNull(this) {
            upgradeDialog?.updateDownloadProgress(it)
        }
        // 升级状态
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            // Posting the new version as the current one re-runs the softwareVersion observer. The
            // label updates, and because the versions now match, the red dot is hidden.
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                //修改标题栏的tv和红点显示状态
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
            }
        }
        // 固件升级进度
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }
        // Both data sections use collectWhenStarted, so their collection pauses while the view is
        // below STARTED.
        mViewModel.sysDataFlow.collectWhenStarted { dataModel ->
            refreshSysData(dataModel)
        }
        mViewModel.personalDataFlow.collectWhenStarted { dataModel ->
            refreshPersonalData(dataModel)
        }
        // This collection is tied only to the view's lifecycle scope. It keeps running while the
        // fragment is stopped and ends when the view is destroyed.
        mViewModel.eventFlow.onEach { event ->
            when (event) {
                is Event.SendResetCmd -> {
                    // The loading indicator shown here stays up until the matching
                    // ReceivedResetCmdResult arrives.
                    showLoading()
                }

                is Event.ReceivedResetCmdResult -> {
                    hideLoading()
                    requireContext().toast(
                        if (event.success) {
                            R.string.reset_successful
                        } else {
                            R.string.reset_failed
                        }
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Both sections format the same DataModel fields the same way; only the target layout differs.
     */
    private fun refreshSysData(dataModel: DataModel) {
        mBinding.sysDataLayout.apply {
            mileageValue.text = getFormatMileage(dataModel)
            timeValue.text = getFormatTime(dataModel)
            caloriesValue.text = getFormatCalories(dataModel)
            loopsValue.text = getFormatLoops(dataModel)
            powerValue.text = getFormatPower(dataModel)
        }
    }

    private fun refreshPersonalData(dataModel: DataModel) {
        mBinding.personalDataLayout.apply {
            mileageValue.text = getFormatMileage(dataModel)
            timeValue.text = getFormatTime(dataModel)
            caloriesValue.text = getFormatCalories(dataModel)
            loopsValue.text = getFormatLoops(dataModel)
            powerValue.text = getFormatPower(dataModel)
        }
    }

    /**
     * 弹出升级view
     */
    private fun showUpgradeDialog() {
        // Both versions are force-unwrapped, so the dialog must only be built once softwareVersion
        // and newSoftwareVersion hold values. Storing it in upgradeDialog lets the observers above
        // send progress and state to it.
        upgradeDialog =
            UpgradeFirmWareDialog(
                requireContext(),
                mViewModel.softwareVersion.value!!,
                mViewModel.newSoftwareVersion.value!!,
                false,
                null,
                bleVersionInfo = mViewModel.softwareVersionInfo,
                isForceDFU = false,
                isShowRideStationTip = true,
                startUpgrade = Consumer {
                    // Confirming in the dialog starts the upgrade. Its progress and result then
                    // come back through the observers in initViewModel.
                    mViewModel.startSoftwareUpgrade()

                }
            )
        upgradeDialog?.upgradeTip(R.string.dc1_update_hint)
        upgradeDialog?.show()
    }

    private fun getFormatMileage(dataModel: DataModel): String {
        return dataModel.mileage?.let {
            // The value is divided by 1000 and shown with two decimals and a "km" suffix: 1500
            // becomes "1.50km". A null value becomes "--".
            String.format(Locale.US, "%.2fkm", it / 1000f)
        } ?: "--"
    }

    private fun getFormatTime(dataModel: DataModel): String {
        // time is split into hours, minutes and seconds, and a null time returns "--" at once.
        // Zero leading units are dropped: (0, 5, 7) gives "5min7s", but (1, 0, 3) keeps the zero
        // minutes as "1h0min3s".
        val (hrs, min, sec) = dataModel.time ?: return "--"
        return if (hrs > 0) {
            String.format(Locale.US, "%dh%dmin%ds", hrs, min, sec)
        } else if (min > 0) {
            String.format(Locale.US, "%dmin%ds", min, sec)
        } else {
            String.format(Locale.US, "%ds", sec)
        }
    }

    private fun getFormatCalories(dataModel: DataModel): String {
        return dataModel.calories?.let {
            // %d needs an integral value. Locale.US keeps the digits and separators the same
            // whatever the device locale is.
            String.format(Locale.US, "%dKcal", it)
        } ?: "--"
    }

    private fun getFormatLoops(dataModel: DataModel): String {
        return dataModel.loops?.let {
            // Loops are shown as a bare number with no unit, or "--" when null.
            it.toString()
        } ?: "--"
    }

    private fun getFormatPower(dataModel: DataModel): String {
        return dataModel.power?.let {
            String.format(Locale.US, "%dW", it)
        } ?: "--"
    }

    private fun <T> Flow<T>.collectWhenStarted(
        collector: FlowCollector<T>
    ) {
        // repeatOnLifecycle cancels the collect when the view drops below STARTED and starts a new
        // collect on each return to STARTED. The flow is therefore collected again from scratch
        // every time.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect(collector)
            }
        }
    }
}
