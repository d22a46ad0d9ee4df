/*
 * Shows a device detail screen: a header for a paired controller and other BLE connections, a
 * virtual free-wheel gear picker, live power, rpm and speed readings, firmware versions with
 * upgrade dialogs, editable rider and bike settings, and cumulative ride totals. initView wires
 * each included layout's click handlers and seeds its views from the ViewModel's current LiveData
 * values. initViewModel then keeps the same views in sync through observers, so most views are
 * written once at bind time and again on every emission. User edits land in the seek bars, which
 * hold the unsaved settings that saveSettingsInfo reads and sends to the ViewModel. Delayed work
 * runs on a main-thread handler, on view posts and on a Timer; only the handler queue is cleared
 * in onDestroyView.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.BikeTrainResetLayoutBinding
import com.quarovik.oblebex.core.databinding.BikeTrainerDataLayoutBinding
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceBc2ChibiLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceBc2HeaderLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceT2LayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT2Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.BC2OperateFragment
import com.quarovik.oblebex.core.ui.dialog.BC2TipFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainResetFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainSettingFragment
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDialog
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.page.BC2ControllerActivity
import com.quarovik.oblebex.core.ui.page.BLEConnectedDevice
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.widgets.RTextView
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.devices.T2ViewModel
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.math.roundToInt

/**
 * Open so a subclass can override isShowB2CLayout to hide the controller header; all device data
 * reaches the screen through T2ViewModel LiveData.
 */
open class T2DetailFragment :
    BaseDeviceFragment<T2ViewModel, FragmentDeviceT2Binding>() {

    /**
     * Mirrors the last bc2Connected value and stays false until the first emission.
     */
    var isBC2Connected = false
    /**
     * Last controller battery level from the bc2Battery observer, handed to BC2OperateFragment
     * when the header is tapped; 0 until the first emission.
     */
    private var mBattery = 0
    /**
     * Snapshot of the bleDevices LiveData, replaced wholesale on each emission. showBleList
     * renders only its first two entries, and the row click handlers index into it at positions 0
     * and 1.
     */
    private val bleDeviceList = arrayListOf<BLEConnectedDevice>()

    companion object {
        // JvmStatic lets Java callers write T2DetailFragment.newInstance() without going through
        // Companion.
        @JvmStatic
        fun newInstance(): T2DetailFragment {
            return T2DetailFragment()
        }
    }

    /**
     * Latest motor firmware dialog, replaced on every showUpgradeFirmwareDialog call. The
     * dspUpgradeState and dspUpgradeProgress observers forward to whichever instance is current
     * and do nothing while it is null.
     */
    protected var upgradeFirmwareDialog: UpgradeFirmWareDialog? = null

    /**
     * A new provider is built on each access, but ViewModelProvider caches by class in this
     * fragment's ViewModelStore, so every access returns the same T2ViewModel for the fragment's
     * lifetime. NewInstanceFactory needs a no-argument constructor.
     */
    public override val mViewModel: T2ViewModel get() {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T2ViewModel::class.java]
    }

    /**
     * Main-looper handler for the delayed back navigation after a system reset; its queue is
     * cleared in onDestroyView, so that callback cannot fire after the view is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Each bind call wires one included layout. bindImgHeader, bindVersionInfo, bindSettingsInfo
     * and bindDataLayoutInfo seed views from current ViewModel values, which initViewModel's
     * observers later overwrite.
     */
    override fun initView(rootView: View) {
        mBinding.apply {
            bindBC2Header(bc2HeaderLayout)
            bindBC2ChiBi(bc2ChibiLayout)
            bindImgHeader(deviceLayout)
            bindDeviceRealTimeInfo(infoLayout)
            bindVersionInfo(versionLayout)
            bindSettingsInfo(settingsLayout)
            bindDataLayoutInfo(dataLayout)
        }
    }

    /**
     * Decides whether bindBC2Header shows the controller row; defaults to true.
     */
    open fun isShowB2CLayout() = true

    private fun bindBC2Header(binding: DeviceBc2HeaderLayoutBinding) {
        binding.rlBC2Layout.visibility = if (isShowB2CLayout()) View.VISIBLE else View.GONE

        // With the controller connected, a tap opens the operate dialog with the cached battery
        // level; its callback gets true to disconnect and false to reset the free-wheel gear.
        // Without a connection the tap opens BC2ControllerActivity instead.
        binding.rlBC2Layout.setOnClickListener(
            debounce(500) {
                // Comparing with true treats a null value, before any emission, as disconnected.
                if (mViewModel.bc2Connected.value == true) {
                    BC2OperateFragment(
                        requireContext(),
                        mBattery,
                    ) { disconnect ->
                        if (disconnect) {
                            mViewModel.disconnectBC2ControllerDevice()
                        } else {
                            mViewModel.resetFreeWheelGear()
                        }
                    }.show()
                } else {
                    startActivity(Intent(requireActivity(), BC2ControllerActivity::class.java))
                }
            }
        )

        // Collapses the dropdown first and then acts on bleDeviceList index 0; the second row
        // below does the same with index 1.
        binding.llBLEOne.setOnClickListener(
            debounce(500) {
                closeBleList()
                onBleClick(0)
            }
        )

        binding.llBLETwo.setOnClickListener(
            debounce(500) {
                closeBleList()
                onBleClick(1)
            }
        )
    }

    private fun bindBC2ChiBi(binding: DeviceBc2ChibiLayoutBinding) {
        binding.imgFreeWheelTip.setOnClickListener(
            debounce(500) {
                BC2TipFragment(requireContext()).show()
            }
        )

        // The three buttons store gear values 5, 7 and 12. Highlighting is done by the
        // bc2FreeWheelGear observer when the value comes back, so it follows the ViewModel rather
        // than the tap itself.
        binding.tvFreeWheelOne.setOnClickListener(
            debounce(500) {
                mViewModel.saveFreeWheelGearInfo(5)
            }
        )

        binding.tvFreeWheelTwo.setOnClickListener(
            debounce(500) {
                mViewModel.saveFreeWheelGearInfo(7)
            }
        )

        binding.tvFreeWheelThree.setOnClickListener(
            debounce(500) {
                mViewModel.saveFreeWheelGearInfo(12)
            }
        )
    }

    /**
     * For a device marked isConnectByApp, the confirmation runs a system reset and leaves this
     * screen. Any other device gets a confirmation that disconnects it by connectedHandle. An
     * out-of-range position gives a null device, so confirming then does nothing.
     */
    private fun onBleClick(position: Int) {
        if (position in bleDeviceList.indices && bleDeviceList[position].isConnectByApp) {
            showResetDialog(getString(R.string.disconnect_ble_title))
        } else {
            val device = bleDeviceList.getOrNull(position)
            CommonTitleDialog(
                requireContext(),
                getString(R.string.disconnect_ble_title),
                action = { confirmed ->
                    if (confirmed && device != null) {
                        mViewModel.disconnectOtherBLEDevice(device.connectedHandle)
                    }
                }
            ).show()
        }
    }

    /**
     * On confirm, resetSystem runs at once and the activity's back action is posted 1000 ms later
     * on mHandler; cancelling does nothing. If the view is destroyed first, onDestroyView removes
     * the pending back press.
     */
    private fun showResetDialog(title: String) {
        val dialog = CommonTitleDescDialog(
            requireContext(),
            title,
            getString(R.string.disconnect_ble_tip),
            action = { confirmed ->
                if (confirmed) {
                    mViewModel.resetSystem()
                    mHandler.postDelayed(
                        {
                            requireActivity().onBackPressed()
                        },
                        1000
                    )
                }
            }
        )
        dialog.show()
    }

    /**
     * Paints a free-wheel button as selected (white text on the filled background) or unselected
     * (text and border in the fill colour on a fully transparent background).
     */
    private fun changeChiBiBuShu(textView: RTextView, isSelect: Boolean) {
        if (isSelect) {
            textView.setTextColorNormal(Color.WHITE)
            textView.setBorderColorNormal(Color.parseColor("#000000"))
            textView.setBackgroundColorNormal(Color.parseColor("#488D8B"))
        } else {
            textView.setTextColorNormal(Color.parseColor("#488D8B"))
            textView.setBorderColorNormal(Color.parseColor("#488D8B"))
            textView.setBackgroundColorNormal(Color.parseColor("#00000000"))
        }
    }

    /**
     * Fills the dropdown rows from bleDeviceList. One entry shows only row one; two or more show
     * rows one and two and ignore the rest. Rows for devices marked isConnectByApp use
     * color_00d5b9 and all others white. With an empty list no row is touched, but the container
     * is still expanded.
     */
    private fun showBleList() {
        when {
            bleDeviceList.size == 1 -> {
                mBinding.bc2HeaderLayout.llBLEOne.visible()
                mBinding.bc2HeaderLayout.dividerBLE.visibleGone()
                mBinding.bc2HeaderLayout.llBLETwo.visibleGone()
                mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
                mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(
                    ResUtil.getColor(if (bleDeviceList[0].isConnectByApp) R.color.color_00d5b9 else R.color.white)
                )
            }

            bleDeviceList.size >= 2 -> {
                mBinding.bc2HeaderLayout.llBLEOne.visible()
                mBinding.bc2HeaderLayout.dividerBLE.visible()
                mBinding.bc2HeaderLayout.llBLETwo.visible()
                mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
                mBinding.bc2HeaderLayout.tvBLETwo.text = bleDeviceList[1].name
                mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(
                    ResUtil.getColor(
                        if (bleDeviceList[0].isConnectByApp
                        ) R.color.color_00d5b9 else R.color.white
                    )
                )
                mBinding.bc2HeaderLayout.tvBLETwo.setTextColor(
                    ResUtil.getColor(
                        if (bleDeviceList[1].isConnectByApp
                        ) R.color.color_00d5b9 else R.color.white
                    )
                )
            }

            else -> {}
        }
        // The delayed transition animates the size change from the collapsed 0x0 to wrap_content;
        // a container width of 0 is what the bleDevices toggle reads as closed.
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        mBinding.bc2HeaderLayout.llBLEList.updateLayoutParams {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun closeBleList() {
        // Collapses to 0x0 instead of changing visibility; the bleDevices toggle treats width 0 as
        // closed.
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        mBinding.bc2HeaderLayout.llBLEList.updateLayoutParams {
            width = 0
            height = 0
        }
    }

    override fun initEvent() {

    }

    /**
     * Every observer rewrites the same views that the bind methods seeded, so values arriving
     * after initView still reach the screen.
     */
    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }

        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // The red dot appears only when neither the current nor the new version equals "--".
            // This observer never hides the dot; hiding is left to the newSoftwareVersion
            // observer.
            if (mViewModel.softwareVersion.value != "--" &&
                mViewModel.newSoftwareVersion.value != "--"
            ) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            }
        }

        mViewModel.motorVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            if (mViewModel.motorVersion.value != "--" &&
                mViewModel.newMotorVersion.value != "--"
            ) {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
        }

        // When the current version is not "--", the dot is shown or hidden according to whether
        // the new version is "--". If the dot ends up visible, the Bluetooth upgrade dialog opens,
        // so every emission with an update opens a fresh dialog. Example: current "1.0" and new
        // "1.2" show the dot and the dialog; a new value of "--" hides the dot and opens nothing.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility =
                    if (mViewModel.newSoftwareVersion.value != "--") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        }

        // Uses the same dot logic for the motor, but the motor dialog is skipped while the
        // Bluetooth upgrade dialog is showing, so a pending Bluetooth update takes precedence.
        mViewModel.newMotorVersion.observeNotNull(this) {
            if (mViewModel.motorVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility =
                    if (mViewModel.newMotorVersion.value != "--") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            if (mBinding.versionLayout.viewMotorRed.isVisible) {
                if (upgradeDialog?.isShowing() == true) {
                    return@observeNotNull
                }

                showUpgradeFirmwareDialog()
            }
        }

        // The first state/progress pair feeds the Bluetooth dialog and the dsp pair feeds the
        // motor dialog. Each forwards to whichever instance is current and is a no-op while that
        // field is null.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
        }

        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }

        mViewModel.dspUpgradeState.observeNotNull(this) {
            upgradeFirmwareDialog?.updateState(it)
        }

        mViewModel.dspUpgradeProgress.observeNotNull(this) {
            upgradeFirmwareDialog?.updateProgress(it)
        }

        mViewModel.power.observeNotNull(this) {
            mBinding.infoLayout.textViewWatt.text = it
        }

        mViewModel.cdc.observeNotNull(this) {
            mBinding.infoLayout.textViewRpm.text = "$it"
        }

        mViewModel.speed.observeNotNull(this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }

        // The container is shown on every emission; a value of 0 renders "--" instead of "0℃".
        mViewModel.motorTemperature.observeNotNull(this) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            if (mViewModel.motorTemperature.value != 0) {
                mBinding.deviceLayout.tvEngineTemperature.text = "${mViewModel.motorTemperature.value}℃"
            } else {
                mBinding.deviceLayout.tvEngineTemperature.text = "--"
            }
        }

        // Weights are kept in tenths of a kilogram: 725 sets the bar to 725 and the label to
        // "72.5kg". Setting progress from code reaches the seek listener with fromUser false, so
        // no save button appears.
        mViewModel.bodyWeight.observeNotNull(this) {
            mBinding.settingsLayout.t3WeightSeek.progress = it
            mBinding.settingsLayout.model1Text.text = "${it / 10.0}kg"
        }

        mViewModel.bikeWeight.observeNotNull(this) {
            mBinding.settingsLayout.vehicleWeightSeek.progress = it
            mBinding.settingsLayout.vehicleWeightText.text = "${it / 10.0}kg"
        }

        // Chain, downhill and uphill values are whole percentages shown as they are, for example
        // 97 becomes "97%".
        mViewModel.cycleChainParam.observeNotNull(this) {
            mBinding.settingsLayout.cycleChainSeek.progress = it
            mBinding.settingsLayout.cycleChainText.text = "${it}%"
        }

        mViewModel.downHillParam.observeNotNull(this) {
            mBinding.settingsLayout.declivitySeek.progress = it
            mBinding.settingsLayout.declivityText.text = "${it}%"
        }

        mViewModel.upHillParam.observeNotNull(this) {
            mBinding.settingsLayout.upSlopeSeek.progress = it
            mBinding.settingsLayout.upSlopeValue.text = "${it}%"
        }

        // 1 means on and any other value unchecks. The switch listener compares against this same
        // LiveData, so a change coming from here never triggers an automatic save.
        mViewModel.powerSmoothing.observeNotNull(this) {
            mBinding.settingsLayout.t3Switch.isChecked = it == 1
        }

        // Distances are divided by 1000 and formatted to two decimals with Locale.US, so the
        // separator is a dot on every device: 12340 becomes "12.34km".
        mViewModel.systemTotalDis.observeNotNull(this) {
            mBinding.dataLayout.data1Text.text = "${String.format(
                Locale.US,
                "%.2f",
                it / 1000.0
            )}km"
        }
        mViewModel.systemTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data2Text.text = DateUtil.formatTime(it)
        }
        // Average power is stored in tenths: 1234 becomes "123.4w".
        mViewModel.systemTotalAvgPower.observeNotNull(this) {
            mBinding.dataLayout.data3Text.text = "${it / 10.0}w"
        }
        mViewModel.personalTotalDis.observeNotNull(this) {
            mBinding.dataLayout.data4Text.text = "${String.format(Locale.US, "%.2f", it / 1000.0)}km"
        }
        mViewModel.personalTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data5Text.text = DateUtil.formatTime(it)
        }
        mViewModel.personalTotalAvgPower.observeNotNull(this) {
            mBinding.dataLayout.data6Text.text = "${it / 10.0}w"
        }

        // Replaces the cached list and hands the count plus a toggle to the host activity, which
        // must be a DeviceDetailActivity or the cast throws. The toggle opens the dropdown when
        // its width is 0 and closes it otherwise.
        mViewModel.bleDevices.observeNotNull(this) {
            bleDeviceList.clear()
            bleDeviceList.addAll(it)
            (requireActivity() as DeviceDetailActivity).setBLECount(bleDeviceList.size) {
                if (mBinding.bc2HeaderLayout.llBLEList.width == 0) {
                    showBleList()
                } else {
                    closeBleList()
                }
            }
        }

        // Connection state sets the enabled state of the status text and shows the virtual
        // free-wheel row and the grade text only while connected.
        mViewModel.bc2Connected.observeNotNull(this) {
            isBC2Connected = it
            mBinding.bc2HeaderLayout.tvBC2ConnectStatus.isEnabled = it
            mBinding.bc2ChibiLayout.rlVirtualFreeWheel.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.bc2HeaderLayout.tvGrade.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Exactly one button is highlighted for 5, 7 or 12; any other value leaves all three
        // unselected.
        mViewModel.bc2FreeWheelGear.observeNotNull(this) {
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelOne, it == 5)
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelTwo, it == 7)
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelThree, it == 12)
        }

        // Positive grades get an explicit plus sign: 3 gives "+3", 0 gives "0" and -2 gives "-2".
        mViewModel.bc2DangWei.observeNotNull(this) {
            mBinding.bc2HeaderLayout.tvGrade.text = if (it > 0) "+$it" else "$it"
        }

        // Only cached here; it is read when the controller header is tapped.
        mViewModel.bc2Battery.observeNotNull(this) {
            mBattery = it
        }

        // -1 is ignored and leaves the banner as it was; 0 hides it. Any other code is shown as at
        // least four uppercase hex digits inside the system_error_warning_code string, for example
        // 26 becomes "0x001A".
        mViewModel.systemErrorInfo.observeNotNull(this) {
            if (it == -1) {
                return@observeNotNull
            }
            if (it == 0) {
                mBinding.bc2HeaderLayout.rlSystemError.visibility = View.GONE
            } else {
                mBinding.bc2HeaderLayout.tvErrorInfo.text = getString(R.string.system_error_warning_code, String.format(Locale.US, "0x%04X", it))
                mBinding.bc2HeaderLayout.rlSystemError.visible()
            }
        }
    }

    /**
     * Sets the product image from BLEManager.deviceTypeInfo when one is present and shows the
     * temperature only for a non-zero value; the motorTemperature observer covers later readings
     * and the 0 case.
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        BLEManager.deviceTypeInfo?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device") // 过渡动画关联
        if (mViewModel.motorTemperature.value != 0) {
            binding.temperatureContainer.visibility = View.VISIBLE
            binding.tvEngineTemperature.text = "${mViewModel.motorTemperature.value}℃"
        }
    }

    private fun bindDeviceRealTimeInfo(binding: DeviceT2LayoutBinding) {
    }

    /**
     * Seeds the version section once from current values; the observers in initViewModel update
     * the same views later. The dots follow the same rule as there: shown only when neither the
     * current nor the new version is "--".
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        binding.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        binding.motorIDTitle.text = requireContext().resources.getString(R.string.MOTOR_version)
        binding.viewMotorVersionName.text = "v${mViewModel.motorVersion.value}"

        if (mViewModel.softwareVersion.value != "--" &&
            mViewModel.newSoftwareVersion.value != "--"
        ) {
            binding.viewBluetoothRed.visibility = View.VISIBLE
        }

        if (mViewModel.motorVersion.value != "--" &&
            mViewModel.newMotorVersion.value != "--"
        ) {
            binding.viewMotorRed.visibility = View.VISIBLE
        }

        // Tapping a version row does anything only while that row's red dot is visible.
        binding.viewBluetoothVersion.setOnClickListener(
            debounce(500) {
                if (binding.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        )

        binding.viewMotorVersion.setOnClickListener(
            debounce(500) {
                if (binding.viewMotorRed.isVisible) {
                    // 蓝牙也有升级，这主动升级蓝牙DFU
                    if (binding.viewBluetoothRed.isVisible) {
                        showUpgradeDialog(true)
                    } else {
                        // With only the motor dot visible, the motor firmware dialog opens; the
                        // forced Bluetooth path above passes isForceDFU true to the software
                        // dialog.
                        showUpgradeFirmwareDialog()
                    }
                }
            }
        )
    }

    /**
     * Requires motorVersion and newMotorVersion to be non-null, because the !! throws otherwise.
     * The new dialog replaces upgradeFirmwareDialog and receives motorVersionInfo where the
     * software dialog passes null. Its start callback runs startMotorUpgrade 1000 ms later on a
     * java.util.Timer thread, not on the main thread.
     */
    private fun showUpgradeFirmwareDialog() {
        upgradeFirmwareDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.motorVersion.value!!,
            mViewModel.newMotorVersion.value!!,
            true,
            mViewModel.motorVersionInfo,
            null,
            false,
            true,
            startUpgrade = {
                Timer().schedule(1000) {
                    mViewModel.startMotorUpgrade()
                }
            }
        )
        upgradeFirmwareDialog!!.show()
    }

    /**
     * Builds the software dialog into upgradeDialog, the field the motor observer checks before
     * opening its own dialog. It passes softwareVersionInfo where the motor dialog passes null,
     * and it calls startSoftwareUpgrade without delay. Both versions must be non-null.
     */
    private fun showUpgradeDialog(isForceDFU: Boolean = false) {
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            isForceDFU,
            true,
            startUpgrade = {
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

    /**
     * Wires the collapsible settings panel. The seek bars hold the edited values and are what
     * saveSettingsInfo reads; the text labels, input dialogs and observers all go through them.
     */
    private fun bindSettingsInfo(binding: BikeTrainerSettingLayoutBinding) {
        // 获取可绘制的资源
        val drawable = ContextCompat.getDrawable(requireContext(), com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        // 设置绘制的大小
        val width = ScreenUtil.dp2px(requireContext(), 8f)
        val height = ScreenUtil.dp2px(requireContext(), 10f)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first. A
        // single drawable instance with 8x10 dp bounds is shared by all five labels.
        drawable.setBounds(0, 0, width, height)
        // 将Drawable设置为TextView的右侧图标
        binding.model1Text.setCompoundDrawables(null, null, drawable, null)
        binding.vehicleWeightText.setCompoundDrawables(null, null, drawable, null)
        binding.cycleChainText.setCompoundDrawables(null, null, drawable, null)
        binding.declivityText.setCompoundDrawables(null, null, drawable, null)
        binding.upSlopeValue.setCompoundDrawables(null, null, drawable, null)

        // The bars start at 0 and get the ViewModel values at the end of this method, after their
        // listeners are attached, so those listeners also refresh the labels.
        binding.t3WeightSeek.progress = 0
        binding.vehicleWeightSeek.progress = 0
        binding.cycleChainSeek.progress = 0
        binding.declivitySeek.progress = 0
        binding.upSlopeSeek.progress = 0

        // A panel height of 0 means collapsed. Expanding rotates the arrow from 0 to 90 degrees
        // over 300 ms and grows the panel to wrap_content; collapsing reverses both. The check
        // reads the last laid-out height.
        binding.t3ViewSetting.setOnClickListener(
            debounce(500) {
                if (binding.t3SettingView.height == 0) {
                    val animator = ValueAnimator.ofFloat(0f, 90f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { valueAnimator ->
                        val rotationAngle = valueAnimator.animatedValue as Float
                        binding.t3BtnSetting.rotation = rotationAngle
                    }
                    animator.start()

                    // 使用Transition动画展开设置面板
                    TransitionManager.beginDelayedTransition(binding.t3SettingView)
                    binding.t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    val animator = ValueAnimator.ofFloat(90f, 0f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { valueAnimator ->
                        val rotationAngle = valueAnimator.animatedValue as Float
                        binding.t3BtnSetting.rotation = rotationAngle
                    }
                    animator.start()

                    // 使用Transition动画收起设置面板
                    TransitionManager.beginDelayedTransition(binding.t3SettingView)
                    binding.t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                        this.height = 0
                    }
                }
            }
        )

        // Each tips button opens BikeTrainSettingFragment with the TipsInfo value for its own
        // field.
        binding.tipsBtnBodyWeight.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.BodyWeight)
            }
        )

        binding.tipsBtnBicycleWeight.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.Weight)
            }
        )

        binding.tipsBtnChain.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.ChainFactor)
            }
        )

        binding.tipsBtnDown.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.DownhillFactor)
            }
        )

        binding.tipsBtnSim.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.UpSlope)
            }
        )

        binding.tipsBtnPower.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.PowerSmooth)
            }
        )

        // Body weight is edited in kilograms with decimals within [30, 200] and stored in tenths:
        // entering 72.46 gives (72.46 * 10).roundToInt() = 725. The save button appears only when
        // the rounded value differs from the bar, and the bar then updates its own label through
        // its listener.
        binding.model1Text.setOnClickListener(
            debounce(500) {
                val showInputDialog = InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Body_weight),
                    "${
                        resources.getString(
                            R.string.data_range_template,
                            "[30 - 200]KG"
                        )
                    }",
                    (binding.t3WeightSeek.progress / 10.0).toString(),
                    30,
                    200,
                    supportDecimal = true,
                    listener = { result ->
                        val newV = (result * 10).roundToInt()
                        if (newV != binding.t3WeightSeek.progress) {
                            showSaveBtn()
                        }
                        binding.t3WeightSeek.progress = newV
                    }
                )
                showInputDialog.show()
            }
        )

        // Bike weight uses the same tenths scheme within [5, 15], so 9.8 is stored as 98.
        binding.vehicleWeightText.setOnClickListener(
            debounce(500) {
                val showInputDialog = InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Bicycle_weight),
                    "${
                        resources.getString(
                            R.string.data_range_template,
                            "[5 - 15]KG"
                        )
                    }",
                    (binding.vehicleWeightSeek.progress / 10.0).toString(),
                    5,
                    15,
                    supportDecimal = true,
                    listener = { result ->
                        val newV = (result * 10).roundToInt()
                        if (newV != binding.vehicleWeightSeek.progress) {
                            showSaveBtn()
                        }
                        binding.vehicleWeightSeek.progress = newV
                    }
                )
                showInputDialog.show()
            }
        )

        // Percent fields are whole numbers. The chain range is [94, 100], and the bar takes the
        // rounded result directly.
        binding.cycleChainText.setOnClickListener(
            debounce(500) {
                val showInputDialog = InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Chain_trans_coefihcient),
                    "${resources.getString(R.string.data_range_template, "[94 - 100]%")}",
                    binding.cycleChainSeek.progress.toString(),
                    94,
                    100,
                    supportDecimal = false,
                    listener = { result ->
                        if (result.roundToInt() != binding.cycleChainSeek.progress) {
                            showSaveBtn()
                        }
                        binding.cycleChainSeek.progress = result.roundToInt()
                    }
                )
                showInputDialog.show()
            }
        )

        // The downhill and uphill fields share the [0, 100] range and the same compare-then-set
        // flow.
        binding.declivityText.setOnClickListener(
            debounce(500) {
                val showInputDialog = InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Downhill_coefhcient),
                    resources.getString(R.string.data_range_template, "[0 - 100]%"),
                    binding.declivitySeek.progress.toString(),
                    0,
                    100,
                    supportDecimal = false,
                    listener = { result ->
                        if (result.roundToInt() != binding.declivitySeek.progress) {
                            showSaveBtn()
                        }
                        binding.declivitySeek.progress = result.roundToInt()
                    }
                )
                showInputDialog.show()
            }
        )

        binding.upSlopeValue.setOnClickListener(
            debounce(500) {
                val showInputDialog = InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Uphill_coefficient),
                    resources.getString(R.string.data_range_template, "[0 - 100]%"),
                    binding.upSlopeSeek.progress.toString(),
                    0,
                    100,
                    supportDecimal = false,
                    listener = { result ->
                        if (result.roundToInt() != binding.upSlopeSeek.progress) {
                            showSaveBtn()
                        }
                        binding.upSlopeSeek.progress = result.roundToInt()
                    }
                )
                showInputDialog.show()
            }
        )

        // Settings are sent only while BLEManager.connectAddress is set, yet the success label
        // shows either way. After 1000 ms the panel returns to its idle state: save tips visible,
        // success label and save panel hidden, and the arrow shown again.
        binding.saveTips.setOnClickListener(
            debounce(500) {
                if (BLEManager.connectAddress != null) {
                    saveSettingsInfo()
                }
                binding.t3SaveSuccess.visibility = View.VISIBLE
                binding.t3SaveSuccess.postDelayed(
                    {
                        binding.saveTips.visibility = View.VISIBLE
                        binding.t3SaveSuccess.visibility = View.GONE
                        binding.t3SettingSave.visibility = View.GONE
                        binding.t3BtnSetting.visibility = View.VISIBLE
                    },
                    1000
                )
            }
        )

        // Every bar listener refreshes its label on any change, but only a user drag (fromUser)
        // reveals the save button; updates from observers and from seeding stay silent.
        binding.upSlopeSeek.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.upSlopeValue.text = "${progress}%"
                    if (fromUser) {
                        showSaveBtn()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        binding.cycleChainSeek.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.cycleChainText.text = "${progress}%"
                    if (fromUser) {
                        showSaveBtn()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        // The weight bars render tenths as kilograms: progress 98 becomes "9.8kg".
        binding.t3WeightSeek.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.model1Text.text = "${progress / 10.0}kg"
                    if (fromUser) {
                        showSaveBtn()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        binding.vehicleWeightSeek.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.vehicleWeightText.text = "${progress / 10.0}kg"
                    if (fromUser) {
                        showSaveBtn()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        binding.declivitySeek.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.declivityText.text = "${progress}%"
                    if (fromUser) {
                        showSaveBtn()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        // The switch saves at once, by simulating a save tap, when the settings panel is expanded
        // and the new state differs from the ViewModel's powerSmoothing. With the panel collapsed,
        // a toggle is neither saved nor flagged with the save button.
        binding.t3Switch.setOnCheckedChangeListener { _, isChecked ->
            val oldChecked = mViewModel.powerSmoothing.value?.let {
                it == 1
            } ?: false

            if (binding.t3SettingView.height > 0 && oldChecked != isChecked) {
                binding.saveTips.performClick()
            }
        }

        // The manual reset uses the same flow as dropping the app's own BLE link: resetSystem,
        // then leave the screen after 1000 ms.
        binding.tvReset.visibility = View.VISIBLE
        binding.tvReset.setOnClickListener {
            showResetDialog(getString(R.string.manual_reset))
        }

        // Null values fall back to 0 for both bar and label. This seeding runs after the listeners
        // above are attached.
        binding.t3WeightSeek.progress = mViewModel.bodyWeight.value ?: 0
        binding.model1Text.text = "${(mViewModel.bodyWeight.value ?: 0) / 10.0}kg"
        binding.vehicleWeightSeek.progress = mViewModel.bikeWeight.value ?: 0
        binding.vehicleWeightText.text = "${(mViewModel.bikeWeight.value ?: 0) / 10.0}kg"
        binding.cycleChainSeek.progress = mViewModel.cycleChainParam.value ?: 0
        binding.cycleChainText.text = "${mViewModel.cycleChainParam.value ?: 0}%"
        binding.declivitySeek.progress = mViewModel.downHillParam.value ?: 0
        binding.declivityText.text = "${mViewModel.downHillParam.value ?: 0}%"
        binding.upSlopeSeek.progress = mViewModel.upHillParam.value ?: 0
        binding.upSlopeValue.text = "${mViewModel.upHillParam.value ?: 0}%"

        // This is set last, while mViewModel.powerSmoothing already matches the new state, so the
        // switch listener sees no difference and does not save.
        binding.t3Switch.isChecked = mViewModel.powerSmoothing.value?.let {
            it == 1
        } ?: false
    }

    /**
     * Sends the five bar values and the switch state to the ViewModel in the order body weight,
     * bike weight, chain, downhill, power smoothing, uphill, cmd. Default arguments are evaluated
     * at each call, so powerSmooth reflects the switch at that moment. The personal-data reset
     * passes cmd 1 to the ViewModel directly instead of using this helper.
     */
    private fun saveSettingsInfo(
        cmd: Int = 0,
        powerSmooth: Boolean = mBinding.settingsLayout.t3Switch.isChecked
    ) {
        val settingsLayout = mBinding.settingsLayout
        mViewModel.saveSettingsInfo(
            settingsLayout.t3WeightSeek.progress,
            settingsLayout.vehicleWeightSeek.progress,
            settingsLayout.cycleChainSeek.progress,
            settingsLayout.declivitySeek.progress,
            powerSmooth,
            settingsLayout.upSlopeSeek.progress,
            cmd
        )
    }

    /**
     * Swaps the settings arrow for the save button; the saveTips handler swaps them back 1000 ms
     * after a save.
     */
    fun showSaveBtn() {
        mBinding.settingsLayout.t3SettingSave.visibility = View.VISIBLE
        mBinding.settingsLayout.t3BtnSetting.visibility = View.GONE
    }

    /**
     * Wires the collapsible data panel, its tips button and the personal-data reset, and renders
     * the initial totals.
     */
    private fun bindDataLayoutInfo(binding: BikeTrainerDataLayoutBinding) {
        binding.t3ViewData.setOnClickListener(
            debounce(500) {
                // Uses the same height-0 toggle and 300 ms arrow rotation as the settings panel.
                if (binding.t3DataContentLayout.height == 0) {
                    val animator = ValueAnimator.ofFloat(0f, 90f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { valueAnimator ->
                        val rotationAngle = valueAnimator.animatedValue as Float
                        binding.t3BtnData.rotation = rotationAngle
                    }
                    animator.start()

                    // 使用Transition动画展开数据面板
                    TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                    binding.t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    val animator = ValueAnimator.ofFloat(90f, 0f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { valueAnimator ->
                        val rotationAngle = valueAnimator.animatedValue as Float
                        binding.t3BtnData.rotation = rotationAngle
                    }
                    animator.start()

                    // 使用Transition动画收起数据面板
                    TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                    binding.t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = 0
                    }
                }
            }
        )

        binding.tipsBtnData.setOnClickListener(
            debounce(500) {
                showTipsInfoView(TipsInfo.DataSetting)
            }
        )

        // On confirm, the callback shows a loading dialog, which requires the fragment's context
        // to be an AppCompatActivity. When connected, it sends the current settings with cmd 1,
        // and 1000 ms later it dismisses the loader.
        binding.t3ResetArrow.setOnClickListener(
            debounce(500) {
                // 手动重置 个人里程数据
                val confirmCallback = object : Consumer<BaseDialog<BikeTrainResetLayoutBinding>> {
                    override fun accept(dialog: BaseDialog<BikeTrainResetLayoutBinding>) {
                        val loadingDialogFragment = LoadingDialogFragment.show(
                            context as AppCompatActivity,
                            ""
                        )

                        if (BLEManager.connectAddress != null) {
                            mViewModel.saveSettingsInfo(
                                mBinding.settingsLayout.t3WeightSeek.progress,
                                mBinding.settingsLayout.vehicleWeightSeek.progress,
                                mBinding.settingsLayout.cycleChainSeek.progress,
                                mBinding.settingsLayout.declivitySeek.progress,
                                mBinding.settingsLayout.t3Switch.isChecked,
                                mBinding.settingsLayout.upSlopeSeek.progress,
                                1
                            )
                        }

                        binding.t3ResetArrow.postDelayed(
                            {
                                loadingDialogFragment.dismiss()
                                // The loader is dismissed even if the fragment was removed in the
                                // meantime, but the rest needs it attached. The personal totals
                                // are zeroed locally with postValue, so their observers render
                                // zeros without waiting for the device.
                                if (!isAdded) return@postDelayed
                                mViewModel.personalTotalDis.postValue(0)
                                mViewModel.personalTotalTms.postValue(0)
                                mViewModel.personalTotalAvgPower.postValue(0)
                                Toast.makeText(
                                    context,
                                    R.string.After_manual,
                                    Toast.LENGTH_SHORT
                                ).show()
                            },
                            1000
                        )
                    }
                }
                val dialog = BikeTrainResetFragment(
                    it.context,
                    confirmCallback
                )
                dialog.show()
            }
        )

        // The initial totals are rendered once from current values with the same scaling as the
        // observers: distance divided by 1000 to two decimals, and power divided by 10.
        binding.data1Text.text = "${String.format(
            Locale.US,
            "%.2f",
            mViewModel.systemTotalDis.value?.div(1000.0)
        )}km"

        binding.data2Text.text = DateUtil.formatTime(mViewModel.systemTotalTms.value)

        binding.data3Text.text = "${mViewModel.systemTotalAvgPower.value?.div(10.0)}w"

        binding.data4Text.text = "${String.format(
            Locale.US,
            "%.2f",
            mViewModel.personalTotalDis.value?.div(1000.0)
        )}km"

        binding.data5Text.text = DateUtil.formatTime(mViewModel.personalTotalTms.value)

        binding.data6Text.text = "${mViewModel.personalTotalAvgPower.value?.div(10.0)}w"
    }

    /**
     * Shared by every tips button in both the settings and the data panels.
     */
    private fun showTipsInfoView(type: TipsInfo) {
        BikeTrainSettingFragment(requireContext(), type).show()
    }

    /**
     * Removes every pending mHandler callback, including a delayed back press, once the view is
     * gone, then calls removeAllMessage on the ViewModel.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        mViewModel.removeAllMessage()
    }
}
