/*
 * Drives the detail page for a DC1 device, showing its versions, system and personal ride data, a
 * firmware upgrade entry and a reset of personal data. initView writes the starting values once
 * from BLEManager and the view model. initEvent wires the two collapsible sections, the upgrade
 * row and the reset confirmation. initViewModel keeps the views in step with the view model's
 * LiveData and flows, and feeds progress and state into the upgradeDialog property that
 * showUpgradeDialog creates. The format helpers turn each nullable data field into display text,
 * using "--" when a field is null.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.rotate
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceDc1Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.CommonTitleDescDialog
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.DC1ViewModel
import com.tlz.livedatabase.observeNotNull
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class Dc1DetailFragment : BaseDeviceFragment<DC1ViewModel, FragmentDeviceDc1Binding>() {

    /**
     * Created lazily on first access with NewInstanceFactory and scoped to this fragment, so
     * DC1ViewModel needs a no-argument constructor.
     */
    override val mViewModel: DC1ViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            DC1ViewModel::class.java
        )
    }

    override fun initView(rootView: View) {
        // Gives the device image the transition name "product_device" so a shared-element
        // transition using the same name can animate it.
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")


        mBinding.deviceLayout.upgradeIvDevice.setImageResource(R.drawable.home_dc1)

        val viewMotorVersion = mBinding.versionLayout.viewMotorVersion
        viewMotorVersion.visibleGone()

        // With no connected device this is null, which leaves the text empty.
        mBinding.versionLayout.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        // These are only starting values; the observers in initViewModel overwrite them whenever
        // the LiveData change.
        mBinding.versionLayout.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
    }

    override fun initEvent() {
        //系统数据展开收起事件
        mBinding.sysDataLayout.run {
            titleContainer.setOnClickListener(debounce(500L) {
                // A height of 0 means collapsed; ivAngle is the target angle. Collapsed: the arrow
                // turns from -90 to 0 and the height becomes WRAP_CONTENT. Expanded: it turns from
                // 0 to -90 and the height becomes 0.
                val (ivAngle, from) = if (contentContainer.height == 0) {
                    Pair(0f, -90f)
                } else {
                    Pair(-90f, 0f)
                }
                ivTitle.rotate(from, ivAngle)
                // This must run before the layout params change, or the height change will not be
                // animated.
                TransitionManager.beginDelayedTransition(
                    contentContainer
                )
                contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    this.height = if (ivAngle == 0f) {
                        // WRAP_CONTENT comes from ViewGroup.LayoutParams, so the value also holds
                        // for the LinearLayout params being edited.
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        0
                    }
                }
            })
        }

        //个人数据展开收起事件
        mBinding.personalDataLayout.run {
            titleContainer.setOnClickListener(debounce(500L) {
                // Same toggle as the system data section, applied to the personal data section.
                val (ivAngle, from) = if (contentContainer.height == 0) {
                    Pair(0f, -90f)
                } else {
                    Pair(-90f, 0f)
                }
                ivTitle.rotate(from, ivAngle)
                TransitionManager.beginDelayedTransition(
                    contentContainer
                )
                contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    this.height = if (ivAngle == 0f) {
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        0
                    }
                }
            })
        }

        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(debounce(500L) {
            // The row opens the upgrade dialog only while the red dot is showing.
            if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })

        mBinding.personalDataLayout.resetTitle.setOnClickListener(debounce(500L) {
            // Confirmation dialog. The Consumer receives a Boolean, and the personal data is reset
            // only on true.
            CommonTitleDescDialog(
                requireContext(),
                getString(R.string.reset_personal_data),
                getString(R.string.After_manual),
                null,
                getString(R.string.reset_value),
                Consumer {
                    if (it) {
                        mViewModel.resetPersonalData()
                    }
                }
            ).show()
        })
    }

    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }

        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v${it}"
            // The red dot shows only when neither the current nor the new version is the "--"
            // placeholder and the two versions differ; it is hidden once they match.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility =
                    if (mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value) View.VISIBLE else View.GONE
            }
        }

        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Unlike the softwareVersion observer, this one shows the dot and opens the dialog
            // without comparing the two versions. It needs only a current version other than
            // "0.0.0" and a new version other than "--".
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }

        mViewModel.downloadProgress.observeNotNull(this) {
            // upgradeDialog stays null until showUpgradeDialog runs, so any progress that arrives
            // earlier is dropped by the safe call.
            upgradeDialog?.updateDownloadProgress(it)
        }

        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // Adopting the new version fires the softwareVersion observer. With both versions
                // now equal, that observer hides the red dot. postValue delivers the value later
                // on the main thread.
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
            }
        }

        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }


        collectWhenStarted(mViewModel.sysDataFlow) {
            refreshSysData(it)
        }

        collectWhenStarted(mViewModel.personalDataFlow) {
            refreshPersonalData(it)
        }

        // Unlike the data flows, events are collected in the view lifecycle scope without STARTED
        // gating, so they are handled while the view exists even when the page is stopped.
        mViewModel.eventFlow.onEach {
            when (it) {
                is DC1ViewModel.Event.SendResetCmd -> {
                    showLoading()
                }
                is DC1ViewModel.Event.ReceivedResetCmdResult -> {
                    hideLoading()
                    toast(
                        if (it.success) {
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
     * Shares every formatter with refreshPersonalData; the two differ only in the layout they
     * fill.
     */
    private fun refreshSysData(dataModel: DC1ViewModel.DataModel) {
        mBinding.sysDataLayout.run {
            mileageValue.text = getFormatMileage(dataModel)
            timeValue.text = getFormatTime(dataModel)
            caloriesValue.text = getFormatCalories(dataModel)
            loopsValue.text = getFormatLoops(dataModel)
            powerValue.text = getFormatPower(dataModel)
        }
    }

    private fun refreshPersonalData(dataModel: DC1ViewModel.DataModel) {
        mBinding.personalDataLayout.run {
            mileageValue.text = getFormatMileage(dataModel)
            timeValue.text = getFormatTime(dataModel)
            caloriesValue.text = getFormatCalories(dataModel)
            loopsValue.text = getFormatLoops(dataModel)
            powerValue.text = getFormatPower(dataModel)
        }
    }

    /**
     * Precondition: both version values must be non-null, or the !! throws. Each call builds a new
     * dialog and replaces the reference that the observers update.
     */
    private fun showUpgradeDialog() {
        upgradeDialog =
            UpgradeFirmWareDialog(requireContext(),
                mViewModel.softwareVersion.value!!,
                mViewModel.newSoftwareVersion.value!!,
                needForce = false,
                isECU = null,
                upgradeFirmWareInfo = mViewModel.getSoftwareVersionInfo(),
                needPassword = false,
                isDC1 = true,
                upgradeListener = Consumer {
                    mViewModel.startSoftwareUpgrade()
                })
        upgradeDialog?.upgradeTip(R.string.dc1_update_hint)
        upgradeDialog?.show()
    }

    private fun getFormatMileage(dataModel: DC1ViewModel.DataModel): String {
        return dataModel.mileage?.let {
            // The value is divided by 1000 and given a km suffix; for example, 12340 gives
            // "12.34km". Locale.US keeps a dot as the decimal separator.
            String.format(Locale.US, "%.2fkm", it / 1000f)
        } ?: "--"
    }

    private fun getFormatTime(dataModel: DC1ViewModel.DataModel): String {
        return dataModel.time?.run {
            // The three components pick the format. For example, (0, 5, 7) gives "5min7s", (1, 0,
            // 3) gives "1h0min3s" and (0, 0, 9) gives "9s".
            val (hour, minute, second) = this
            if (hour > 0) {
                String.format(Locale.US, "%dh%dmin%ds", hour, minute, second)
            } else if (minute > 0) {
                String.format(Locale.US, "%dmin%ds", minute, second)
            } else {
                String.format(Locale.US, "%ds", second)
            }
        } ?: "--"
    }

    private fun getFormatCalories(dataModel: DC1ViewModel.DataModel): String {
        return dataModel.calories?.let {
            // %d needs an integral value, so calories are shown as a whole number with a Kcal
            // suffix.
            String.format(Locale.US, "%dKcal", it)
        } ?: "--"
    }

    private fun getFormatLoops(dataModel: DC1ViewModel.DataModel): String {
        // Shown as a bare count with no unit.
        return dataModel.loops?.toString() ?: "--"
    }

    private fun getFormatPower(dataModel: DC1ViewModel.DataModel): String {
        return dataModel.power?.let {
            // Power is shown as a whole number with a W suffix.
            String.format(Locale.US, "%dW", it)
        } ?: "--"
    }

    /**
     * Collection starts each time the lifecycle reaches STARTED and is cancelled when it drops
     * below that state. The outer launch ends when the view is destroyed, and collection stops
     * with it.
     */
    private fun <T> collectWhenStarted(
        flow: Flow<T>,
        collector: FlowCollector<T>
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, launched in the view lifecycle scope
            this@Dc1DetailFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect(collector)
            }
        }
    }
}
