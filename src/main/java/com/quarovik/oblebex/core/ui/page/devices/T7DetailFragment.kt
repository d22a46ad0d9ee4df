/*
 * Runs the detail screen for a connected device on top of T7ViewModel: it fills the header, live
 * readings, version, transmission, settings and totals sections from the view model's current
 * values, then keeps them current through LiveData observers. The settings panel keeps edits local
 * in its seek bars and switch, and shows a save button only for user changes; saveSettingsInfo
 * then sends the current values. A ConnectHandManualEvent, or the header's hand-off dialog,
 * triggers saveT7HandOffInfo, and the t7HandOffResponse observer re-reads the device settings.
 * bleDeviceList, mHandler and the dialog fields are shared between the click handlers, the
 * observers and onDestroy, which removes the pending callbacks, the forever observer and the event
 * registration.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import com.airbnb.lottie.LottieAnimationView
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.events.ConnectHandManualEvent
import com.quarovik.oblebex.core.ble.events.ConnectHandManualResult
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.databinding.BikeTrainerDataLayoutBinding
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceBc2HeaderLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceT3LayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT7Binding
import com.quarovik.oblebex.core.databinding.T7TransimissionLayoutBinding
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.ext.onEvent
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.ext.unregister
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainResetFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainSettingFragment
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDialog
import com.quarovik.oblebex.core.ui.dialog.DialogManualShiftingFragment
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.TransmissionCoefficientTipDialog
import com.quarovik.oblebex.core.ui.dialog.TransmissionConfigFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.page.BLEConnectedDevice
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.viewmodel.devices.T7ViewModel
import com.tlz.livedatabase.observeNotNull

import java.util.Locale

import kotlin.math.roundToInt

/**
 * Open, with a protected upgradeFirmwareDialog and an open saveSettingsInfo, so a subclass can
 * reuse the whole screen and change only how the settings are sent.
 */
open class T7DetailFragment :
    BaseDeviceFragment<T7ViewModel, FragmentDeviceT7Binding>() {

    companion object {
        private const val TAG = "T7DetailFragment"

        @JvmStatic
        fun newInstance(): T7DetailFragment {
            return T7DetailFragment()
        }
    }

    /**
     * A new ViewModelProvider is built on each access, but get() returns the instance kept in this
     * fragment's ViewModelStore, so every access gets the same T7ViewModel. NewInstanceFactory
     * needs T7ViewModel to have a no-argument constructor.
     */
    override val mViewModel: T7ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T7ViewModel::class.java]

    /**
     * Each bind call reads the view model's values as they are now, so the sections show their
     * last known state before any observer fires. bindTransmissionInfo is called again from the
     * refreshT7CycSetting observer.
     */
    override fun initView(rootView: View) {
        bindBC2Header(mBinding.bc2HeaderLayout)
        bindImgHeader(mBinding.deviceLayout)
        bindDeviceRealTimeInfo(mBinding.infoLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindTransmissionInfo(mBinding.transmissionLayout)
        bindSettingsInfo(mBinding.settingsLayout)
        bindDataLayoutInfo(mBinding.dataLayout)
    }

    /**
     * Set only by showUpgradeFirmwareDialog. The dspUpgradeState and dspUpgradeProgress observers
     * push into it, and their updates are dropped while it is null.
     */
    protected var upgradeFirmwareDialog: UpgradeFirmWareDialog? = null

    /**
     * The rlBC2Layout block is always hidden here. Rows one and two map to indexes 0 and 1 of
     * bleDeviceList. Each click first collapses the list and then handles the device, and the 500
     * ms debounce drops repeated taps.
     */
    private fun bindBC2Header(binding: DeviceBc2HeaderLayoutBinding) {
        binding.rlBC2Layout.visibility = View.GONE
        binding.llBLEOne.setOnClickListener(500L.debounce {
            closeBleList()
            onBleClick(0)
        })
        binding.llBLETwo.setOnClickListener(500L.debounce {
            closeBleList()
            onBleClick(1)
        })
    }

    /**
     * deviceName.substring(5).toInt() parses everything after the first five characters as a
     * number. A name of "ABCDE12" gives 12. A shorter name throws StringIndexOutOfBounds, and a
     * non-numeric tail throws NumberFormatException. The device is stored before saving so the
     * t7HandOffResponse observer can update its status later.
     */
    override fun initEvent() {
        onEvent<ConnectHandManualEvent>(ConnectHandManualEvent::class) {
            mViewModel.t7HandOffDevice = it.device
            mViewModel.saveT7HandOffInfo(it.leftHandOff, it.device.deviceName.substring(5).toInt(), it.device.deviceAddress)
        }
    }

    /**
     * An in-range device with isConnectByApp goes through showResetDialog, which also leaves the
     * screen one second after confirming. Any other position shows the plain confirm dialog and
     * only disconnects. When the index is out of range, getOrNull gives null and confirming does
     * nothing.
     */
    private fun onBleClick(position: Int) {
        // 如果选的是已由App连接的BLE设备，弹出解绑弹窗
        if (position >= 0 && position < bleDeviceList.size && bleDeviceList[position].isConnectByApp) {
            val title = getString(R.string.disconnect_ble_title)
            showResetDialog(title, bleDeviceList[position].connectedHandle)
        } else {
            val device = bleDeviceList.getOrNull(position)
            CommonTitleDialog(requireContext(),
                getString(R.string.disconnect_ble_title)
            ) {
                if (it && device != null) {
                    mViewModel.disconnectOtherBLEDevice(device.connectedHandle)
                }
            }.show()
        }
    }

    /**
     * Passing a handle disconnects that device, and null resets the system, as the manual reset
     * button does. Either way the back press is queued on mHandler 1000 ms later. If the fragment
     * is destroyed first, onDestroy removes that callback and the back press never happens.
     */
    private fun showResetDialog(title: String, connectedHandle: ByteArray?) {
        CommonTitleDescDialog(
            requireContext(),
            title,
            getString(R.string.disconnect_ble_tip)
        ) {
            if (it) {
                if (connectedHandle != null) {
                    mViewModel.disconnectOtherBLEDevice(connectedHandle)
                } else {
                    mViewModel.resetSystem()
                }
                mHandler.postDelayed({
                    requireActivity().onBackPressed()
                }, 1000)
            }
        }.show()
    }

    /**
     * A new dialog is created on each tap of llT7Container. The leftHandOff and rightHandOff
     * observers call updateHandManual on whichever one was created last.
     */
    private var handManualDialog: DialogManualShiftingFragment? = null

    /**
     * lateinit because it is built in initViewModel. onDestroy checks isInitialized before
     * removing it, so destroying the fragment before that point does not throw.
     */
    private lateinit var handManualResultObserver: Observer<Boolean>

    /**
     * The list is cleared and refilled on each bleDevices emission. Only indexes 0 and 1 are ever
     * shown or clicked.
     */
    private val bleDeviceList = ArrayList<BLEConnectedDevice>()

    /**
     * A main-looper handler carries the 3 s loading timeout and the delayed back press. Both are
     * dropped together in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Kept as one instance so removeCallbacks in the refreshT7CycSetting observer can cancel
     * exactly this timeout.
     */
    private val hideLoadingRunnable = Runnable { hideLoading() }

    /**
     * removeCallbacksAndMessages(null) clears every pending runnable on mHandler. The
     * observeForever observer is not tied to the fragment's lifecycle, so without the explicit
     * removeObserver it would keep receiving values and keep this fragment reachable after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mViewModel.removeAllMessage()
        if (::handManualResultObserver.isInitialized) {
            mViewModel.t7HandOffResponse.removeObserver(handManualResultObserver)
        }

        unregister(ConnectHandManualEvent::class)
    }

    /**
     * All observers except handManualResultObserver use the fragment as lifecycle owner, so
     * Android stops them on destroy. Several read the LiveData's value again instead of the lambda
     * argument; it is the same value at dispatch time.
     */
    override fun initViewModel() {
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }

        mViewModel.motorVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
        }

        // The red dot is set only when both the installed and the new motor versions differ from
        // "--". Nothing here hides it again. The motor dialog is skipped while the bluetooth
        // upgradeDialog is showing, so the two upgrades never open at once from this path.
        mViewModel.newMotorVersion.observeNotNull(this) {
            if (mViewModel.motorVersion.value != "--" && mViewModel.newMotorVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }

            // The check depends on the dot's visibility, not on this emission, so once the dot is
            // shown every later emission re-runs it.
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                // 若蓝牙固件升级弹窗未显示，则显示电机固件升级弹窗
                if (upgradeDialog?.isShowing == true) {
                    return@observeNotNull
                } else {
                    showUpgradeFirmwareDialog()
                }
            }
        }

        // Updates only the label and the dot. The dialog is opened by the newSoftwareVersion
        // observer, which runs the same both-known check.
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            }
        }

        // Each emission that finds the dot visible calls showUpgradeDialog, which replaces
        // upgradeDialog with a new dialog.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            }

            if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }

        // State and progress go to the dialog held at that moment. With no dialog, upgradeDialog?.
        // drops them.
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

        mViewModel.rideSmoothParam.observeNotNull(this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }

        // -1 means no balance reading. Any other value v is shown as left/right, v and 100 - v, so
        // 48 becomes "48/52".
        mViewModel.leftBalancePower.observeNotNull(this) {
            if (it != null && it == -1) {
                mBinding.infoLayout.textViewTemperature?.text = "--/--"
            } else {
                mBinding.infoLayout.textViewTemperature?.text = "$it/${100 - it!!}"
            }
        }

        mViewModel.speed.observeNotNull(this) {
            mBinding.deviceLayout.tvSpeed.text = "${it}km/h"
        }

        mViewModel.cdc.observeNotNull(this) {
            mBinding.infoLayout.textViewRpm.text = it.toString()
        }

        // Body weight is kept in tenths of a kilogram. A value of 725 sets the progress to 725 and
        // shows "72.5kg". Setting progress from code calls onProgressChanged with fromUser false,
        // so the save button stays hidden.
        mViewModel.bodyWeight.observeNotNull(this) {
            mBinding.settingsLayout.t3WeightSeek.progress = it
            mBinding.settingsLayout.model1Text.text = "${(it / 10.0)}kg"
        }

        mViewModel.bikeWeight.observeNotNull(this) {
            mBinding.settingsLayout.vehicleWeightSeek.progress = it
            mBinding.settingsLayout.vehicleWeightText.text = "${(it / 10.0)}kg"
        }

        // The chain, downhill and uphill parameters are whole percentages, used directly as seek
        // bar progress.
        mViewModel.cycleChainParam.observeNotNull(this) {
            mBinding.settingsLayout.cycleChainSeek.progress = it
            mBinding.settingsLayout.cycleChainText.text = "$it%"
        }

        mViewModel.downHillParam.observeNotNull(this) {
            mBinding.settingsLayout.declivitySeek.progress = it
            mBinding.settingsLayout.declivityText.text = "$it%"
        }

        mViewModel.upHillParam.observeNotNull(this) {
            mBinding.settingsLayout.upSlopeSeek.progress = it
            mBinding.settingsLayout.upSlopeValue.text = "$it%"
        }

        // 1 means on. The checked-change listener in bindSettingsInfo compares against this value,
        // so this write does not count as an edit.
        mViewModel.powerSmoothing.observeNotNull(this) {
            mBinding.settingsLayout.t3Switch.isChecked = mViewModel.powerSmoothing.value == 1
        }

        // Distance is divided by 1000 and formatted to two decimals. Locale.US keeps a dot as the
        // decimal separator, so 12340 shows "12.34km".
        mViewModel.systemTotalDis.observeNotNull(this) {
            mBinding.dataLayout.data1Text.text = "${String.format(Locale.US, "%.2f", it / 1000.0)}km"
        }

        mViewModel.systemTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data2Text.text = DateUtil.formatTime(it)
        }

        // Average power is in tenths of a watt, so 1505 shows "150.5w".
        mViewModel.systemTotalAvgPower.observeNotNull(this) {
            mBinding.dataLayout.data3Text.text = "${it / 10.0}w"
        }

        mViewModel.personalTotalDis.observeNotNull(this) {
            mBinding.dataLayout.data4Text?.text = "${String.format(Locale.US, "%.2f", it / 1000.0)}km"
        }

        mViewModel.personalTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data5Text.text = DateUtil.formatTime(it)
        }

        mViewModel.personalTotalAvgPower.observeNotNull(this) {
            mBinding.dataLayout.data6Text.text = "${it / 10.0}w"
        }

        mViewModel.crankset.observeNotNull(this) {
            mBinding.transmissionLayout.tvCrankset.text = it.toString()
        }

        mViewModel.freeWheel.observeNotNull(this) {
            mBinding.transmissionLayout?.tvFreewheel?.text = it.toString()
        }

        // Any emission reveals the temperature container, while bindImgHeader shows it only for a
        // non-zero starting value.
        mViewModel.motorTemperature.observeNotNull(this) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text = "$it℃"
        }

        // A true response means the settings write was accepted, so the settings are read back to
        // refresh the screen.
        mViewModel.t7CycSettingResponse.observeNotNull(this) {
            if (it) {
                mViewModel.readT7CycSettingInfo()
            }
        }

        // Maps the boolean response to CONNECTED or INIT on the stored device, re-reads the
        // settings, and posts the same device object in ConnectHandManualResult. It does nothing
        // while t7HandOffDevice is null.
        handManualResultObserver = Observer<Boolean> {
            if (mViewModel.t7HandOffDevice != null) {
                if (it) {
                    mViewModel.t7HandOffDevice!!.status = ConnectState.CONNECTED
                } else {
                    mViewModel.t7HandOffDevice!!.status = ConnectState.INIT
                }
                // 重新读取车机参数
                mViewModel.readT7CycSettingInfo()
                post(ConnectHandManualResult(mViewModel.t7HandOffDevice!!))
            }
        }

        // observeForever delivers even while the fragment is stopped, so results arriving in the
        // background still update the device status. onDestroy removes the observer.
        mViewModel.t7HandOffResponse.observeForever(handManualResultObserver)

        // The brand value is an index into transmissionTypeList, with -1 shown as "--". An index
        // outside the list throws.
        mViewModel.transimissionBrand.observeNotNull(this) {
            mBinding.transmissionLayout.tvTransmission.text = if (it == -1) "--" else {
                TransmissionConfigFragment.transmissionTypeList[it!!]
            }
        }

        // Two-step lookup: brand index to brand name in transmissionTypeList, then that name in
        // cranksetMap, then the crankset index in its list. Brand 0 with type 2 reads
        // cranksetMap[transmissionTypeList[0]][2]. A missing map key throws at !!. The brand is
        // read when this fires, so a later brand change alone does not update this label;
        // refreshT7CycSetting rebinds all three.
        mViewModel.cranksetType.observeNotNull(this) {
            mBinding.transmissionLayout.tvCranksetUnit.text = if (mViewModel.transimissionBrand.value == -1 || it == -1) {
                "--"
            } else {
                TransmissionConfigFragment.cranksetMap[TransmissionConfigFragment.transmissionTypeList[mViewModel.transimissionBrand.value!!]]!![it!!]
            }
        }

        // Same lookup as the crankset label, using freewheelMap and freeWheelType.
        mViewModel.freeWheelType.observeNotNull(this) {
            mBinding.transmissionLayout.tvFreewheelUnit.text = if (mViewModel.transimissionBrand.value == -1 || it == -1) {
                "--"
            } else {
                TransmissionConfigFragment.freewheelMap[TransmissionConfigFragment.transmissionTypeList[mViewModel.transimissionBrand.value!!]]!![it!!]
            }
        }

        mViewModel.leftHandOff.observeNotNull(this) {
            handManualDialog?.updateHandManual()
        }

        mViewModel.rightHandOff.observeNotNull(this) {
            handManualDialog?.updateHandManual()
        }

        mViewModel.refreshT7CycSetting.observeNotNull(this) {
            // This cancels only the 3 s loading timeout from the hand-off dialog, so the delayed
            // back navigation queued by showResetDialog still runs.
            mHandler.removeCallbacks(hideLoadingRunnable)
            hideLoading()
            // Re-reads brand, crankset and freewheel together so the three labels agree after a
            // settings refresh, and sets the section's click listener again.
            bindTransmissionInfo(mBinding.transmissionLayout)
        }

        // The cast assumes the host is DeviceDetailActivity and throws otherwise. The callback
        // passed to setBLECount toggles the list: a width of 0 is the collapsed state that
        // closeBleList sets.
        mViewModel.bleDevices.observeNotNull(this) {
            bleDeviceList.clear()
            bleDeviceList.addAll(it)
            val activity = requireActivity() as DeviceDetailActivity
            activity.setBLECount(bleDeviceList.size) {
                if (mBinding.bc2HeaderLayout.llBLEList.width == 0) {
                    showBleList()
                } else {
                    closeBleList()
                }
            }
        }

        // -1 leaves the banner as it is, 0 hides it, and any other code is shown as four uppercase
        // hex digits, so 26 shows "0x001A".
        mViewModel.systemErrorInfo.observeNotNull(this) {
            if (it == -1) return@observeNotNull
            if (it == 0) {
                mBinding.bc2HeaderLayout.rlSystemError.visibility = View.GONE
            } else {
                mBinding.bc2HeaderLayout.tvErrorInfo.text = getString(R.string.system_error_warning_code, String.format(Locale.US, "0x%04X", it))
                mBinding.bc2HeaderLayout.rlSystemError.visible()
            }
        }

        // -1 means no reading and leaves the handle icons as they are. The right side below
        // follows the same rule.
        mViewModel.shiftLeftBattery.observeNotNull(this) {
            if (it != null && it == -1) return@observeNotNull

            showHandBatteryStatus(mBinding.deviceLayout.ivLeftHandle, mBinding.deviceLayout.ivLeftHandleLottie, mViewModel.shiftLeftBattery.value!!)
        }

        mViewModel.shiftRightBattery.observeNotNull(this) {
            if (it != null && it == -1) return@observeNotNull

            showHandBatteryStatus(mBinding.deviceLayout.ivRightHandle, mBinding.deviceLayout.ivRightHandleLottie, mViewModel.shiftRightBattery.value!!)
        }
    }

    /**
     * With one device only the first row shows. With two or more, the first two show and the rest
     * are left out. With none, no row is touched but the list still expands. Names of
     * app-connected devices use color_00d5b9, and the others use white.
     */
    private fun showBleList() {
        if (bleDeviceList.size == 1) {
            mBinding.bc2HeaderLayout.llBLEOne.visible()
            mBinding.bc2HeaderLayout.dividerBLE.visibleGone()
            mBinding.bc2HeaderLayout.llBLETwo.visibleGone()
            mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
            mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(if (bleDeviceList[0].isConnectByApp) ResUtil.getColor(R.color.color_00d5b9) else ResUtil.getColor(R.color.white))
        } else if (bleDeviceList.size >= 2) {
            mBinding.bc2HeaderLayout.llBLEOne.visible()
            mBinding.bc2HeaderLayout.dividerBLE.visible()
            mBinding.bc2HeaderLayout.llBLETwo.visible()
            mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
            mBinding.bc2HeaderLayout.tvBLETwo.text = bleDeviceList[1].name
            mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(if (bleDeviceList[0].isConnectByApp) ResUtil.getColor(R.color.color_00d5b9) else ResUtil.getColor(R.color.white))
            mBinding.bc2HeaderLayout.tvBLETwo.setTextColor(if (bleDeviceList[1].isConnectByApp) ResUtil.getColor(R.color.color_00d5b9) else ResUtil.getColor(R.color.white))
        }
        // beginDelayedTransition must run before the layout params change so that the size change
        // from 0 to wrap_content is animated.
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        val params = mBinding.bc2HeaderLayout.llBLEList.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mBinding.bc2HeaderLayout.llBLEList.layoutParams = params
    }

    /**
     * Zero width and height are what the setBLECount toggle reads as collapsed, so both dimensions
     * must return to 0 here.
     */
    private fun closeBleList() {
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        val params = mBinding.bc2HeaderLayout.llBLEList.layoutParams
        params.width = 0
        params.height = 0
        mBinding.bc2HeaderLayout.llBLEList.layoutParams = params
    }

    /**
     * The image comes from BLEManager.deviceTypeInfo and stays unchanged when that is null. The
     * "product_device" transition name pairs this view with a shared-element transition.
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        BLEManager.deviceTypeInfo?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }

        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")

        binding.llT7Container.visibility = View.VISIBLE
        binding.llT7Container.setOnClickListener(500L.debounce {
            // This path calls saveT7HandOffInfo with the fixed values shown instead of a device
            // number and address, unlike initEvent. Loading is hidden after 3000 ms unless
            // refreshT7CycSetting cancels the timeout sooner.
            handManualDialog = DialogManualShiftingFragment(requireContext(), mViewModel) { leftHandOff ->
                mViewModel.saveT7HandOffInfo(leftHandOff, 0xFFFF, "FF:FF:FF:FF:FF:FF")
                showLoading()
                mHandler.postDelayed(hideLoadingRunnable, 3000)
            }
            handManualDialog?.show()
        })

        // The temperature is shown at bind time only when it is not 0. Later emissions always show
        // it through the observer.
        if (mViewModel.motorTemperature.value != 0) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text = "${mViewModel.motorTemperature.value}℃"
        }

        if (mViewModel.shiftLeftBattery.value != -1) {
            showHandBatteryStatus(mBinding.deviceLayout.ivLeftHandle, mBinding.deviceLayout.ivLeftHandleLottie, mViewModel.shiftLeftBattery.value!!)
        }

        if (mViewModel.shiftRightBattery.value != -1) {
            showHandBatteryStatus(mBinding.deviceLayout.ivRightHandle, mBinding.deviceLayout.ivRightHandleLottie, mViewModel.shiftRightBattery.value!!)
        }

        binding.speedDivider.visibility = View.VISIBLE
        binding.tvSpeedTitle.visibility = View.VISIBLE
        binding.tvSpeed.visibility = View.VISIBLE
        binding.tvSpeedTitle.text = "${getString(R.string.Speed)}:"
        binding.tvSpeed.text = "${mViewModel.speed.value}km/h"
    }

    /**
     * 255 shows a grey circle. Above 9 shows the normal battery icon. Anything else hides the icon
     * and shows the Lottie low-battery view. So 10 is normal, 9 is low and 255 is grey.
     */
    private fun showHandBatteryStatus(ivHandle: ImageView, ivBatteryLow: LottieAnimationView, battery: Int) {
        if (battery == 255) {
            ivHandle.setImageResource(com.quarovik.oblebex.core.R.drawable.shape_circle_grey)
            ivHandle.visibility = View.VISIBLE
            ivBatteryLow.visibility = View.GONE
        } else {
            if (battery > 9) {
                ivHandle.setImageResource(com.quarovik.oblebex.core.R.drawable.t7_hand_battery_normal)
                ivHandle.visibility = View.VISIBLE
                ivBatteryLow.visibility = View.GONE
            } else {
                ivHandle.visibility = View.GONE
                ivBatteryLow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reuses the shared layout's slots: textViewTemperature shows the left/right balance, and the
     * speed slot is relabelled cdc_balance with a "%" unit and shows rideSmoothParam. The balance
     * uses the same -1 rule as its observer.
     */
    private fun bindDeviceRealTimeInfo(binding: DeviceT3LayoutBinding) {
        binding.textViewWatt.text = mViewModel.power.value
        binding.textViewRpm.text = mViewModel.cdc.value.toString()

        if (mViewModel.leftBalancePower.value != null && mViewModel.leftBalancePower.value == -1) {
            binding.textViewTemperature.text = "--/--"
        } else {
            binding.textViewTemperature.text = "${mViewModel.leftBalancePower.value}/${100 - mViewModel.leftBalancePower.value!!}"
        }

        binding.tvSpeedTitle.text = getString(R.string.cdc_balance)
        binding.textViewUnitSpeed.text = "%"

        binding.textViewSpeed.text = mViewModel.rideSmoothParam.value
    }

    /**
     * The bluetooth dot is set only when both software versions are known. The motor dot is set
     * only by the newMotorVersion observer.
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        binding.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        binding.viewMotorVersionName.text = "v${mViewModel.motorVersion.value}"
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            binding.viewBluetoothRed.visibility = View.VISIBLE
        }

        binding.viewBluetoothVersion.setOnClickListener(500L.debounce {
            if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })

        // When both upgrades are pending, tapping the motor version opens the bluetooth upgrade
        // with isForceDFU true. The motor dialog opens only when no bluetooth upgrade is pending.
        binding.viewMotorVersion.setOnClickListener(500L.debounce {
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog(true)
                } else {
                    showUpgradeFirmwareDialog()
                }
            }
        })
    }

    /**
     * Builds the labels with the same index and map lookups as the three transmission observers,
     * and -1 for the brand or a part gives "--".
     */
    private fun bindTransmissionInfo(binding: T7TransimissionLayoutBinding) {
        binding.root.setOnClickListener(500L.debounce {
            TransmissionConfigFragment(requireContext(), mViewModel).show()
        })
        binding.tvTransmission.text = if (mViewModel.transimissionBrand.value == -1) "--" else {
            TransmissionConfigFragment.transmissionTypeList[mViewModel.transimissionBrand.value!!]
        }
        binding.tvCranksetUnit.text = if (mViewModel.transimissionBrand.value == -1 || mViewModel.cranksetType.value == -1) {
            "--"
        } else {
            TransmissionConfigFragment.cranksetMap[TransmissionConfigFragment.transmissionTypeList[mViewModel.transimissionBrand.value!!]]!![mViewModel.cranksetType.value!!]
        }
        binding.tvFreewheelUnit.text = if (mViewModel.transimissionBrand.value == -1 || mViewModel.freeWheelType.value == -1) {
            "--"
        } else {
            TransmissionConfigFragment.freewheelMap[TransmissionConfigFragment.transmissionTypeList[mViewModel.transimissionBrand.value!!]]!![mViewModel.freeWheelType.value!!]
        }
    }

    /**
     * Order matters: the progress is reset to 0, the listeners are attached, and only then are the
     * view model's values loaded. The seek bar listeners therefore also set the value labels, and
     * the switch listener sees the initial isChecked.
     */
    private fun bindSettingsInfo(binding: BikeTrainerSettingLayoutBinding) {
        // 设置输入框图标
        val drawable = ContextCompat.getDrawable(requireContext(), com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        // setCompoundDrawables uses the drawable's bounds as given, so they are set explicitly to
        // 8 by 10 dp. The same drawable instance is shared by all five labels.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(requireContext(), 8f), ScreenUtil.dp2px(requireContext(), 10f))
        binding.model1Text.setCompoundDrawables(null, null, drawable, null)
        binding.vehicleWeightText.setCompoundDrawables(null, null, drawable, null)
        binding.cycleChainText.setCompoundDrawables(null, null, drawable, null)
        binding.declivityText.setCompoundDrawables(null, null, drawable, null)
        binding.upSlopeValue.setCompoundDrawables(null, null, drawable, null)
        binding.cycleChainTitle.text = getString(R.string.t7_trans_coefficient_title)
        binding.t3WeightSeek.progress = 0
        binding.vehicleWeightSeek.progress = 0
        binding.cycleChainSeek.progress = 0
        binding.declivitySeek.progress = 0
        binding.upSlopeSeek.progress = 0

        // A height of 0 means collapsed. Expanding rotates t3BtnSetting from 0 to 90 degrees over
        // 300 ms and sets the height to wrap_content, and collapsing reverses both. The cast
        // requires the panel's parent to be a LinearLayout.
        binding.t3ViewSetting.setOnClickListener(500L.debounce {
            // 展开/收起设置内容
            if (binding.t3SettingView.height == 0) {
                val animator = ValueAnimator.ofFloat(0f, 90f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    binding.t3BtnSetting.rotation = animation.animatedValue as Float
                }
                animator.start()
                TransitionManager.beginDelayedTransition(binding.t3SettingView)
                val params = binding.t3SettingView.layoutParams as LinearLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.t3SettingView.layoutParams = params
            } else {
                val animator = ValueAnimator.ofFloat(90f, 0f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    binding.t3BtnSetting.rotation = animation.animatedValue as Float
                }
                animator.start()
                TransitionManager.beginDelayedTransition(binding.t3SettingView)
                val params = binding.t3SettingView.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                binding.t3SettingView.layoutParams = params
            }
        })

        binding.tipsBtnBodyWeight.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.BodyWeight)
        })

        binding.tipsBtnBicycleWeight.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.Weight)
        })

        binding.tipsBtnChain.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.ChainFactor)
        })

        binding.tipsBtnDown.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.DownhillFactor)
        })

        binding.tipsBtnSim.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.UpSlope)
        })

        binding.tipsBtnPower.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.PowerSmooth)
        })

        // The dialog edits kilograms between 30 and 200, while the seek bar holds tenths. An input
        // of 72.46 becomes 724.6 and rounds to 725. The save button shows only when the rounded
        // value differs from the current progress, and the programmatic progress change does not
        // trigger it again.
        binding.model1Text.setOnClickListener(500L.debounce {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Body_weight),
                resources.getString(R.string.data_range_template, "[30 - 200]KG"),
                (binding.t3WeightSeek.progress / 10.0).toString(),
                30, 200, true) {
                if ((it * 10).roundToInt() != binding.t3WeightSeek.progress) {
                    showSaveBtn()
                }
                binding.t3WeightSeek.progress = (it * 10).roundToInt()
            }.show()
        })

        // Same tenths-of-a-kilogram conversion as body weight, limited to 5 to 15 kg.
        binding.vehicleWeightText.setOnClickListener(500L.debounce {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Bicycle_weight),
                resources.getString(R.string.data_range_template, "[5 - 15]KG"),
                (binding.vehicleWeightSeek.progress / 10.0).toString(),
                5, 15, true) {
                if ((it * 10).roundToInt() != binding.vehicleWeightSeek.progress) {
                    showSaveBtn()
                }
                binding.vehicleWeightSeek.progress = (it * 10).roundToInt()
            }.show()
        })

        // Whole percent between 94 and 100, rounded, so 96.6 becomes 97.
        binding.cycleChainText.setOnClickListener(500L.debounce {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.t7_trans_coefficient_title),
                resources.getString(R.string.data_range_template, "[94 - 100]%"),
                binding.cycleChainSeek.progress.toString(),
                94, 100, true) {
                if (it.roundToInt() != binding.cycleChainSeek.progress) {
                    showSaveBtn()
                }
                binding.cycleChainSeek.progress = it.roundToInt()
            }.show()
        })

        // The downhill and uphill inputs work like the chain input but allow 0 to 100.
        binding.declivityText.setOnClickListener(500L.debounce {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Downhill_coefhcient),
                resources.getString(R.string.data_range_template, "[0 - 100]%"),
                binding.declivitySeek.progress.toString(),
                0, 100, true) {
                if (it.roundToInt() != binding.declivitySeek.progress) {
                    showSaveBtn()
                }
                binding.declivitySeek.progress = it.roundToInt()
            }.show()
        })

        binding.upSlopeValue.setOnClickListener(500L.debounce {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Uphill_coefficient),
                resources.getString(R.string.data_range_template, "[0 - 100]%"),
                binding.upSlopeSeek.progress.toString(),
                0, 100, true) {
                if (it.roundToInt() != binding.upSlopeSeek.progress) {
                    showSaveBtn()
                }
                binding.upSlopeSeek.progress = it.roundToInt()
            }.show()
        })

        // Settings are sent only when BLEManager.connectAddress is set, but the success indicator
        // shows in either case. After 1000 ms the save button and indicator are hidden and the
        // expand arrow comes back.
        binding.saveTips.setOnClickListener(500L.debounce {
            if (BLEManager.connectAddress != null) {
                saveSettingsInfo(0)
            }
            binding.t3SaveSuccess.visibility = View.VISIBLE
            binding.t3SaveSuccess.postDelayed({
                binding.saveTips.visibility = View.VISIBLE
                binding.t3SaveSuccess.visibility = View.GONE
                binding.t3SettingSave.visibility = View.GONE
                binding.t3BtnSetting.visibility = View.VISIBLE
            }, 1000)
        })

        // fromUser is true only for touch changes, so progress set from observers, input dialogs
        // or bind code updates the label without marking an edit. The four seek bars below work
        // the same way.
        binding.upSlopeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.upSlopeValue.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.cycleChainSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.cycleChainText.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // progress / 10.0 turns tenths into kilograms, so 725 shows "72.5kg".
        binding.t3WeightSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.model1Text.text = "${progress / 10.0}kg"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.vehicleWeightSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.vehicleWeightText.text = "${progress / 10.0}kg"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.declivitySeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.declivityText.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Toggling counts as an edit only while the settings section is expanded (height > 0) and
        // the switch differs from powerSmoothing, so the observer's isChecked writes don't show the
        // save button.
        binding.t3Switch.setOnCheckedChangeListener { _, isChecked ->
            if (binding.t3SettingView.height > 0 && (mViewModel.powerSmoothing.value == 1) != isChecked) {
                showSaveBtn()
            }
        }

        // The manual reset goes through showResetDialog with no handle, so confirming calls
        // resetSystem and then leaves the screen after one second.
        binding.tvReset.visibility = View.VISIBLE
        binding.tvReset.setOnClickListener {
            val title = getString(R.string.manual_reset)
            showResetDialog(title, null)
        }

        // A null value falls back to 0 for both the progress and its label.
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

        binding.t3Switch.isChecked = mViewModel.powerSmoothing.value == 1
    }

    /**
     * Sends the settings panel's values with cmd: 0 saves them, 1 also resets the personal totals.
     * T6DetailFragment overrides it to send them in the T6 protocol.
     */
    protected open fun saveSettingsInfo(cmd: Int) {
        // Values are sent in seek bar units: weights in tenths of a kilogram, the other three as
        // whole percentages, and the switch as a boolean.
        mViewModel.saveSettingsInfo(
            mBinding.settingsLayout.t3WeightSeek.progress,
            mBinding.settingsLayout.vehicleWeightSeek.progress,
            mBinding.settingsLayout.cycleChainSeek.progress,
            mBinding.settingsLayout.declivitySeek.progress,
            mBinding.settingsLayout.upSlopeSeek.progress,
            mBinding.settingsLayout.t3Switch.isChecked,
            cmd
        )
    }

    /**
     * The data section expands and collapses the same way as the settings section, using
     * t3DataContentLayout and t3BtnData.
     */
    private fun bindDataLayoutInfo(binding: BikeTrainerDataLayoutBinding) {
        binding.t3ViewData.setOnClickListener(500L.debounce {
            // 展开/收起数据
            if (binding.t3DataContentLayout.height == 0) {
                val animator = ValueAnimator.ofFloat(0f, 90f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    binding.t3BtnData.rotation = animation.animatedValue as Float
                }
                animator.start()
                TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                val params = binding.t3DataContentLayout.layoutParams as LinearLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.t3DataContentLayout.layoutParams = params
            } else {
                val animator = ValueAnimator.ofFloat(90f, 0f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener { animation ->
                    binding.t3BtnData.rotation = animation.animatedValue as Float
                }
                animator.start()
                TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                val params = binding.t3DataContentLayout.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                binding.t3DataContentLayout.layoutParams = params
            }
        })

        binding.tipsBtnData.setOnClickListener(500L.debounce {
            showTipsInfoView(TipsInfo.DataSetting)
        })

        // After confirming, a loading dialog is shown and the values are sent with cmd 1 when
        // connected. The dialog is dismissed and the toast shown after 1000 ms whether or not
        // anything was sent. The cast requires the fragment's context to be an AppCompatActivity.
        binding.t3ResetArrow.setOnClickListener(500L.debounce { view ->
            BikeTrainResetFragment(view.context) {
                val loadingDialog = LoadingDialogFragment.show(context as AppCompatActivity, "")
                if (BLEManager.connectAddress != null) {
                    saveSettingsInfo(1)
                }
                binding.t3ResetArrow.postDelayed({
                    loadingDialog.dismiss()
                    Toast.makeText(view.context, R.string.After_manual, Toast.LENGTH_SHORT).show()
                }, 1000)
            }.show()
        })

        // Same units as the observers: distance divided by 1000 to km with two decimals, and
        // average power divided by 10 to watts.
        binding.data1Text.text = "${String.format(Locale.US, "%.2f", mViewModel.systemTotalDis.value?.toDouble()?.div(1000.0))}km"
        binding.data2Text.text = DateUtil.formatTime(mViewModel.systemTotalTms.value)
        binding.data3Text.text = "${mViewModel.systemTotalAvgPower.value?.toDouble()?.div(10.0)}w"
        binding.data4Text.text = "${String.format(Locale.US, "%.2f", mViewModel.personalTotalDis.value?.toDouble()?.div(1000.0))}km"
        binding.data5Text.text = DateUtil.formatTime(mViewModel.personalTotalTms.value)
        binding.data6Text.text = "${mViewModel.personalTotalAvgPower.value?.toDouble()?.div(10.0)}w"
    }

    private fun showTipsInfoView(type: TipsInfo) {
        // ChainFactor gets its own tip dialog, and every other TipsInfo value goes to
        // BikeTrainSettingFragment.
        when (type) {
            TipsInfo.ChainFactor -> {
                TransmissionCoefficientTipDialog(requireContext()).show()
            }

            else -> {
                BikeTrainSettingFragment(requireContext(), type).show()
            }
        }
    }

    /**
     * Swaps the expand arrow for the save button. Only the save click's delayed reset swaps them
     * back.
     */
    private fun showSaveBtn() {
        mBinding.settingsLayout.t3SettingSave.visibility = View.VISIBLE
        mBinding.settingsLayout.t3BtnSetting.visibility = View.GONE
    }

    /**
     * Both motor versions must be non-null or the !! throws. Confirming starts the motor upgrade
     * and sets FLAG_KEEP_SCREEN_ON on the host window. The dialog is stored so the dsp state and
     * progress observers can update it.
     */
    private fun showUpgradeFirmwareDialog() {
        // 显示升级对话框
        UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.motorVersion.value!!,
            mViewModel.newMotorVersion.value!!,
            true,
            mViewModel.motorVersionInfo,
            null,
            false,
            true
        ) {
            mViewModel.startMotorUpgrade()
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }.also {
            upgradeFirmwareDialog = it
        }.show()
    }

    /**
     * Each call builds a new dialog and replaces upgradeDialog, which the upgrade observers and
     * the motor dialog check then use. Both software versions must be non-null, and confirming
     * calls startSoftwareUpgrade.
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
            true
        ) {
            mViewModel.startSoftwareUpgrade()
        }
        upgradeDialog?.show()
    }
}
