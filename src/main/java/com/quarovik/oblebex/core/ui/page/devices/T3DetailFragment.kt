/*
 * Shows the detail screen for a trainer device: it renders the view model's live values, lets the
 * user edit trainer settings, and starts firmware upgrades. `initView` fills each sub-layout once
 * from the current `LiveData` values and wires its clicks. `initEvent` adds the version-row
 * clicks. `initViewModel` then keeps every view in step with later emissions. Edited settings live
 * only in the five seekbars' `progress` and the power-smoothing switch until a save sends them all
 * at once through `mViewModel.saveSettingsInfo`. Connected BLE devices are copied into
 * `bleDeviceList`, which drives the header's collapsible list; the hosting activity must be a
 * `DeviceDetailActivity`. Delayed work posted on `mHandler` is cancelled in `onDestroyView`.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.BikeTrainerDataLayoutBinding
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceBc2ChibiLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceBc2HeaderLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceT3LayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT3Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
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
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.T3ViewModel
import java.util.Locale
import kotlin.math.roundToInt

class T3DetailFragment : BaseDeviceFragment<T3ViewModel, FragmentDeviceT3Binding>() {

    companion object {

        @JvmStatic
        fun newInstance(): T3DetailFragment {
            return T3DetailFragment()
        }

    }

    /**
     * Each read builds a new `ViewModelProvider`, but `get` returns the instance already stored in
     * this fragment's `ViewModelStore`, so every access sees the same `T3ViewModel`.
     * `NewInstanceFactory` requires that class to have a no-argument constructor.
     */
    override val mViewModel: T3ViewModel
        get() = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(
            T3ViewModel::class.java
        )

    /**
     *是否已经连接BC2控制器
     */
    var isBC2Connected: Boolean = false

    /**
     * 手表电量
     */
    private var mBattery: Int = 0

    /**
     * Holds the motor firmware dialog. It stays null until `showUpgradeFirmwareDialog` first runs,
     * and each later call replaces it. The `dspUpgradeState` and `dspUpgradeProgress` observers
     * forward into whichever instance is current.
     */
    protected var upgradeFirmwareDialog: UpgradeFirmWareDialog? = null

    /**
     * Snapshot of `mViewModel.bleDevices`, cleared and refilled in place on every emission. Index
     * 0 feeds the `llBLEOne` row and index 1 feeds `llBLETwo`; any further entries count toward
     * `setBLECount` but get no row.
     */
    private val bleDeviceList = arrayListOf<BLEConnectedDevice>()
    /**
     * Main-thread handler, used only for the delayed back press after a system reset.
     * `onDestroyView` clears all its callbacks so that press cannot fire after the view is gone.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The `bind*` calls read the view model's current values once, so data already received shows
     * before the observers registered in `initViewModel` deliver anything.
     */
    override fun initView(rootView: View) {
        bindBC2Header(mBinding.bc2HeaderLayout)
        bindBC2ChiBi(mBinding.bc2ChibiLayout)
        bindImgHeader(mBinding.deviceLayout)
        bindDeviceRealTimeInfo(mBinding.infoLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindSettingsInfo(mBinding.settingsLayout)
        bindDataLayoutInfo(mBinding.dataLayout)
    }

    private fun bindBC2Header(binding: DeviceBc2HeaderLayoutBinding) {
        binding.run {
            // Branches on the last `bc2Connected` value. Only `true` opens the operate dialog;
            // `false` or no value yet opens `BC2ControllerActivity` to connect instead.
            rlBC2Layout.setOnClickListener(
                debounce(500L) {
                    if (mViewModel.bc2Connected.value == true) {
                        // `mBattery` is whatever `bc2Battery` last delivered, or 0 if nothing has
                        // arrived yet. A `true` result disconnects the controller and `false`
                        // resets the virtual freewheel gear.
                        val dialog = BC2OperateFragment(requireContext(), mBattery) {
                            if (it) {
                                //断开BC2控制器连接
                                mViewModel.disconnectBC2ControllerDevice()
                            } else {
                                //重置虚拟飞轮挡位
                                mViewModel.resetFreeWheelGear()
                            }
                        }
                        dialog.show()
                    } else {
                        startActivity(Intent(requireActivity(), BC2ControllerActivity::class.java))
                    }
                }
            )
            // Each row collapses the list before acting. `onBleClick` ignores an index outside the
            // list, so tapping `llBLETwo` with one device gives position 1, which is not in `0
            // until 1`, and nothing happens.
            llBLEOne.setOnClickListener(
                debounce(500L) {
                    closeBleList()
                    onBleClick(0)
                }
            )
            llBLETwo.setOnClickListener(
                debounce(500L) {
                    closeBleList()
                    onBleClick(1)
                }
            )
        }
    }

    /**
     * The three buttons send the fixed values 5, 7 and 12 and do not change their own look. The
     * highlight comes back through the `bc2FreeWheelGear` observer, which compares against the
     * same three numbers, so both places must change together.
     */
    private fun bindBC2ChiBi(binding: DeviceBc2ChibiLayoutBinding) {
        binding.run {
            imgFreeWheelTip.setOnClickListener(
                debounce(500L) {
                    BC2TipFragment(requireContext()).show()
                }
            )
            tvFreeWheelOne.setOnClickListener(
                debounce(500L) {
                    mViewModel.saveFreeWheelGearInfo(5)
                }
            )
            tvFreeWheelTwo.setOnClickListener(
                debounce(500L) {
                    mViewModel.saveFreeWheelGearInfo(7)
                }
            )
            tvFreeWheelThree.setOnClickListener(
                debounce(500L) {
                    mViewModel.saveFreeWheelGearInfo(12)
                }
            )
        }
    }

    override fun initEvent() {
        //骑行台蓝牙固件
        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(
            debounce(500L) {
                // A version row reacts only while its red dot is visible; the dots are set in
                // `bindVersionInfo` and the version observers.
                if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        )
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(
            debounce(500L) {
                // When both dots are visible, tapping the motor row opens the Bluetooth upgrade
                // with `isForceDFU` set instead of the motor dialog. The motor dialog opens from
                // here only when the Bluetooth dot is hidden.
                if (mBinding.versionLayout.viewMotorRed.isVisible) {
                    if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                        showUpgradeDialog(true)
                    } else {
                        showUpgradeFirmwareDialog()
                    }
                }
            }
        )
    }

    /**
     * Two paths. A device connected by the app leads to the full system reset dialog, which also
     * leaves the page. Any other device gets a simple confirm that disconnects only that device by
     * its handle.
     */
    private fun onBleClick(position: Int) {
        //先检查是否是app连接的蓝牙，如果是app连接的蓝牙，那么提示整机重置提示
        if (position in 0 until bleDeviceList.size) {
            if (bleDeviceList[position].isConnectByApp) {
                //与App断开需要提示整机重置
                val title = getString(R.string.disconnect_ble_title)
                showResetDialog(title)
            } else {
                //断开非App蓝牙设备连接
                // The device is taken now, because bleDevices may replace the list while the
                // dialog is open.
                val device = bleDeviceList[position]
                // Only a `true` result disconnects, and it uses the device captured above rather
                // than re-reading the list by position.
                CommonTitleDialog(requireContext(), getString(R.string.disconnect_ble_title)) {
                    if (it) {
                        //执行断开连接操作
                        mViewModel.disconnectOtherBLEDevice(device.connectedHandle)
                    }
                }.show()
            }
        }
    }

    /**
     * Shared by the app-BLE path and the manual reset button. On confirm it calls `resetSystem`,
     * then presses back after 1000 ms. The press is posted on `mHandler`, so `onDestroyView`
     * cancels it if the view goes first.
     */
    private fun showResetDialog(title: String) {
        CommonTitleDescDialog(requireContext(), title, getString(R.string.disconnect_ble_tip)) {
            if (it) {
                mViewModel.resetSystem()
                mHandler.postDelayed(
                    {
                        requireActivity().onBackPressed()
                    },
                    1000
                )
            }
        }.show()
    }

    /**
     * Both states use the same two parsed colors with their roles swapped between text, border and
     * background. Selected uses white text and a border matching the unselected background.
     */
    private fun changeChiBiBuShu(textView: RTextView, isSelect: Boolean) {
        if (isSelect) {
            textView.setTextColorNormal(Color.WHITE)
            textView.setBorderColorNormal(Color.parseColor("#000000"))
            textView.setBackgroundColorNormal(Color.parseColor("#488D8B"))
        } else {
            textView.setTextColorNormal(Color.parseColor("#488D8B"))
            textView.setBorderColorNormal(Color.parseColor("#488D8B"))
            textView.setBackgroundColorNormal(Color.parseColor("#000000"))
        }
    }

    /**
     * Size 1 shows only the first row and hides the divider and second row; size 2 or more shows
     * both. Size 0 matches neither branch, so rows keep their previous visibility. An
     * app-connected device's name gets a separate color from the others.
     */
    private fun showBleList() {
        if (bleDeviceList.size == 1) {
            mBinding.bc2HeaderLayout.llBLEOne.visible()
            mBinding.bc2HeaderLayout.dividerBLE.visibleGone()
            mBinding.bc2HeaderLayout.llBLETwo.visibleGone()
            mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
            mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(
                ResUtil.getColor(
                    if (bleDeviceList[0].isConnectByApp) R.color.color_00d5b9 else R.color.white
                )
            )
        } else if (bleDeviceList.size >= 2) {
            mBinding.bc2HeaderLayout.llBLEOne.visible()
            mBinding.bc2HeaderLayout.dividerBLE.visible()
            mBinding.bc2HeaderLayout.llBLETwo.visible()
            mBinding.bc2HeaderLayout.tvBLEOne.text = bleDeviceList[0].name
            mBinding.bc2HeaderLayout.tvBLETwo.text = bleDeviceList[1].name
            mBinding.bc2HeaderLayout.tvBLEOne.setTextColor(
                ResUtil.getColor(
                    if (bleDeviceList[0].isConnectByApp) R.color.color_00d5b9 else R.color.white
                )
            )
            mBinding.bc2HeaderLayout.tvBLETwo.setTextColor(
                ResUtil.getColor(
                    if (bleDeviceList[1].isConnectByApp) R.color.color_00d5b9 else R.color.white
                )
            )
        }

        // `beginDelayedTransition` must come before the layout-param change so the resize from 0×0
        // to wrap content is animated rather than applied instantly.
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        mBinding.bc2HeaderLayout.llBLEList.updateLayoutParams {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * The 0×0 size is the closed state; the toggle passed to `setBLECount` reads `width == 0` to
     * decide whether to open or close next.
     */
    private fun closeBleList() {
        TransitionManager.beginDelayedTransition(mBinding.bc2HeaderLayout.llBLEList)
        mBinding.bc2HeaderLayout.llBLEList.updateLayoutParams {
            width = 0
            height = 0
        }
    }

    override fun initViewModel() {
        mViewModel.motorVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
        }
        // The dot is updated only when the current motor version differs from `"--"`, and then it
        // is visible whenever the new version also differs from `"--"`. A visible dot opens the
        // motor dialog automatically, unless the Bluetooth `upgradeDialog` is already showing.
        mViewModel.newMotorVersion.observeNotNull(this) {
            if (mViewModel.motorVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.isVisible =
                    mViewModel.newMotorVersion.value != "--"
            }
            if (mBinding.versionLayout.viewMotorRed.isVisible) {
                val upgradeDialog = upgradeDialog
                if (upgradeDialog != null && upgradeDialog.isShowing) {
                    return@observeNotNull
                }
                showUpgradeFirmwareDialog()
            }
        }

        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }

        // Example: current `"1.2"` and new `"1.3"` turn the dot on; once `softwareVersion` becomes
        // `"1.3"`, as posted after a successful upgrade, the equality branch hides it.
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // This observer turns the dot on, or off once the shown version equals the new one.
            // Other cases are left to the newSoftwareVersion observer.
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value
                != "--" && it != mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
            } else if (it == mViewModel.newSoftwareVersion.value) {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.GONE
            }
        }
        // Same rule as the motor observer, for the Bluetooth firmware. Each emission that leaves
        // the dot visible builds and shows a fresh dialog through `showUpgradeDialog` and replaces
        // the `upgradeDialog` reference.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.isVisible =
                    mViewModel.newSoftwareVersion.value != "--"
            }
            if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
                showUpgradeDialog()
            }
        }
        // Forwards every state to the Bluetooth dialog. On `UPGRADE_SUCCESS` it posts the new
        // version as the current one, which makes the `softwareVersion` observer hit its equality
        // branch and hide the dot.
        mViewModel.upgradeState.observeNotNull(this) { state ->
            upgradeDialog?.updateState(state!!)
            if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it!!)
        }

        // The `dsp*` state and progress go only to `upgradeFirmwareDialog`, the dialog whose
        // confirm calls `startMotorUpgrade`.
        mViewModel.dspUpgradeState.observeNotNull(this) {
            upgradeFirmwareDialog?.updateState(it!!)
        }
        mViewModel.dspUpgradeProgress.observeNotNull(this) {
            upgradeFirmwareDialog?.updateProgress(it!!)
        }

        mViewModel.power.observeNotNull(this) {
            mBinding.infoLayout.textViewWatt.text = it
        }
        mViewModel.cdc.observeNotNull(this) {
            mBinding.infoLayout.textViewRpm.text = it.toString()
        }
        mViewModel.speed.observeNotNull(this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }
        // -1 shows `"--/--"`; any other value is shown as a left/right pair that adds to 100, e.g.
        // 47 becomes `"47/53"`.
        mViewModel.leftBalancePower.observeNotNull(this) {
            if (it != -1) {
                mBinding.infoLayout.textViewTemperature.text = it.toString() + "/" + (100 - it!!)
            } else {
                mBinding.infoLayout.textViewTemperature.text = "--/--"
            }
        }
        // The temperature container is made visible on the first emission and is never hidden
        // again by this observer.
        mViewModel.motorTemperature.observeNotNull(this) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text = "$it℃"
        }

        // Weight is kept in tenths of a kilogram: 725 sets the seekbar to 725 and shows
        // `"72.5kg"`. Setting `progress` in code calls `onProgressChanged` with `fromUser` false,
        // so remote updates never reveal the save button. The SeekBar clamps values to its own
        // range.
        mViewModel.bodyWeight.observeNotNull(this) {
            mBinding.settingsLayout.apply {
                t3WeightSeek.progress = it!!
                model1Text.text = "${it / 10.0}kg"
            }
        }
        mViewModel.bikeWeight.observeNotNull(this) {
            mBinding.settingsLayout.apply {
                vehicleWeightSeek.progress = it!!
                vehicleWeightText.text = "${it / 10.0}kg"
            }
        }
        // The chain, downhill and uphill values are plain percentages, so the progress and the
        // text use the same number, e.g. 97 gives `"97%"`.
        mViewModel.cycleChainParam.observeNotNull(this) {
            mBinding.settingsLayout.apply {
                cycleChainSeek.progress = it!!
                cycleChainText.text = "$it%"
            }
        }
        mViewModel.downHillParam.observeNotNull(this) {
            mBinding.settingsLayout.apply {
                declivitySeek.progress = it!!
                declivityText.text = "$it%"
            }
        }
        mViewModel.upHillParam.observeNotNull(this) {
            mBinding.settingsLayout.apply {
                upSlopeSeek.progress = it!!
                upSlopeValue.text = "$it%"
            }
        }
        // Only the value 1 checks the switch. When this changes the switch, its listener sees
        // `isOn` equal to `isChecked` and does not save, so remote updates don't echo back to the
        // device.
        mViewModel.powerSmoothing.observeNotNull(this) {
            mBinding.settingsLayout.t3Switch.isChecked = mViewModel.powerSmoothing.value == 1
        }

        mViewModel.systemTotalDis.observeNotNull(this) {
            // The value is divided by 1000 and printed with two decimals, e.g. 12340 gives
            // `"12.34km"`. `Locale.US` keeps the decimal point a dot whatever the device locale.
            mBinding.dataLayout.data1Text.text = "${String.format(Locale.US, "%.2f", it / 1000.0)}km"
        }
        mViewModel.systemTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data2Text.text = DateUtil.formatTime(it)
        }
        mViewModel.systemTotalAvgPower.observeNotNull(this) {
            // Average power is kept in tenths: 1234 gives `"123.4w"`.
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

        // The list is replaced in place so index-based clicks read the newest devices. The cast
        // throws if the host is not a `DeviceDetailActivity`. The callback toggles the header list
        // by its laid-out width; that width is 0 before the first layout, so the first tap opens
        // it.
        mViewModel.bleDevices.observeNotNull(this) { list ->
            bleDeviceList.clear()
            bleDeviceList.addAll(list)
            //通知有几个蓝牙设备连接
            (requireActivity() as DeviceDetailActivity).setBLECount(bleDeviceList.size) {
                if (mBinding.bc2HeaderLayout.llBLEList.width == 0) {
                    showBleList()
                } else {
                    closeBleList()
                }
            }
        }

        // The controller state enables the status text and shows the virtual freewheel row and the
        // grade only while connected; `isBC2Connected` mirrors it for outside readers.
        mViewModel.bc2Connected.observeNotNull(this) {
            isBC2Connected = it!!
            mBinding.bc2HeaderLayout.tvBC2ConnectStatus.isEnabled = it
            mBinding.bc2ChibiLayout.rlVirtualFreeWheel.isVisible = it
            mBinding.bc2HeaderLayout.tvGrade.isVisible = it
        }
        //虚拟飞轮布数
        mViewModel.bc2FreeWheelGear.observeNotNull(this) {
            // At most one button is highlighted; any value other than 5, 7 or 12 leaves all three
            // unselected.
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelOne, it == 5)
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelTwo, it == 7)
            changeChiBiBuShu(mBinding.bc2ChibiLayout.tvFreeWheelThree, it == 12)
        }
        //坡度挡位
        mViewModel.bc2DangWei.observeNotNull(this) {
            // Positive grades get an explicit sign: 3 gives `"+3"`, 0 gives `"0"`, and -2 gives
            // `"-2"`.
            mBinding.bc2HeaderLayout.tvGrade.setText(if (it > 0) "+$it" else "$it")
        }
        //手表电量
        mViewModel.bc2Battery.observeNotNull(this) {
            mBattery = it!!
        }
        //系统告警
        mViewModel.systemErrorInfo.observeNotNull(this) {
            // -1 leaves the banner as it is and 0 hides it. Any other code is shown as four
            // uppercase hex digits, e.g. 26 gives `"0x001A"`.
            if (it != -1) {
                if (it != 0) {
                    mBinding.bc2HeaderLayout.tvErrorInfo.text =
                        getString(R.string.system_error_warning_code, String.format(Locale.US, "0x%04X", it))
                    mBinding.bc2HeaderLayout.rlSystemError.visible()
                } else {
                    mBinding.bc2HeaderLayout.rlSystemError.visibility = View.GONE
                }
            }
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        // The image is set only when `BLEManager` returns device type info; otherwise the layout's
        // own image stays.
        BLEManager.getDeviceTypeInfo()?.let { binding.upgradeIvDevice.setImageResource(it.deviceImg) }
        // A fixed transition name lets this image take part in a shared-element transition.
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        // Only a current temperature other than 0 reveals the container here; later values arrive
        // through the `motorTemperature` observer.
        if (mViewModel.motorTemperature.value != 0) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text = "${mViewModel.motorTemperature.value}℃"
        }
    }

    private fun bindDeviceRealTimeInfo(binding: DeviceT3LayoutBinding) {
    }

    /**
     * Renders the version rows once from current values. A dot is turned on whenever both its
     * current and new versions differ from `"--"`; hiding is left to the observers.
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = BLEManager.getConnectedDevice()?.deviceName
        binding.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        binding.viewMotorVersionName.text = "v${mViewModel.motorVersion.value}"
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value
            != "--" ) {
            binding.viewBluetoothRed.visibility = View.VISIBLE
        }
        if (mViewModel.motorVersion.value != "--" && mViewModel.newMotorVersion.value
            != "--" ) {
            binding.viewMotorRed.visibility = View.VISIBLE
        }
    }

    private fun bindSettingsInfo(binding: BikeTrainerSettingLayoutBinding) {
        // One drawable is shared by all five value texts. Its bounds must be set first, because
        // `setCompoundDrawables`, unlike the intrinsic-bounds variant, uses the bounds already on
        // the drawable.
        val drawable = ContextCompat.getDrawable(requireContext(), com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(requireContext(), 8f),
            ScreenUtil.dp2px(requireContext(), 10f)
        )
        binding.model1Text.setCompoundDrawables(null, null, drawable, null)
        binding.vehicleWeightText.setCompoundDrawables(null, null, drawable, null)
        binding.cycleChainText.setCompoundDrawables(null, null, drawable, null)
        binding.declivityText.setCompoundDrawables(null, null, drawable, null)
        binding.upSlopeValue.setCompoundDrawables(null, null, drawable, null)

        binding.t3WeightSeek.progress = 0
        binding.vehicleWeightSeek.progress = 0
        binding.cycleChainSeek.progress = 0
        binding.declivitySeek.progress = 0
        binding.upSlopeSeek.progress = 0

        // Height 0 means the panel is collapsed. Opening rotates the arrow from 0 to 90 degrees
        // over 300 ms while the transition animates the panel to wrap content, and closing
        // reverses both.
        binding.t3ViewSetting.setOnClickListener(
            debounce(500L) {
                if (binding.t3SettingView.height == 0) {
                    val animator = ValueAnimator.ofFloat(0f, 90f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener {
                        binding.t3BtnSetting.rotation = it.animatedValue as Float
                    }
                    animator.start()
                    TransitionManager.beginDelayedTransition(binding.t3SettingView)
                    binding.t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    val animator = ValueAnimator.ofFloat(90f, 0f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener {
                        binding.t3BtnSetting.rotation = it.animatedValue as Float
                    }
                    animator.start()
                    TransitionManager.beginDelayedTransition(binding.t3SettingView)
                    binding.t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = 0
                    }
                }
            }
        )
        // Each tip button opens `BikeTrainSettingFragment` with its own `TipsInfo` value; only the
        // type differs.
        binding.tipsBtnBodyWeight.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.BodyWeight)
            }
        )
        binding.tipsBtnBicycleWeight.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.Weight)
            }
        )
        binding.tipsBtnChain.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.ChainFactor)
            }
        )
        binding.tipsBtnDown.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.DownhillFactor)
            }
        )
        binding.tipsBtnSim.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.UpSlope)
            }
        )
        binding.tipsBtnPower.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.PowerSmooth)
            }
        )
        // The dialog shows the weight in kg, which is progress divided by 10, within 30 to 200.
        // The result goes back to tenths: 72.46 becomes 724.6 and rounds to 725. The save button
        // appears only if this changes the value; the `progress` assignment then updates the text
        // through the seekbar listener with `fromUser` false.
        binding.model1Text.setOnClickListener(
            debounce(500L) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Body_weight),
                    resources.getString(R.string.data_range_template, "[30 - 200]KG"),
                    (binding.t3WeightSeek.progress / 10.0).toString(),
                    30,
                    200,
                    true
                ) {
                    it.times(10).roundToInt().let {
                        if (it != binding.t3WeightSeek.progress) {
                            showSaveBtn()
                        }
                        binding.t3WeightSeek.progress = it
                    }
                }.show()
            }
        )
        // Same kg-to-tenths round trip as body weight, with a 5 to 15 kg range, i.e. progress 50
        // to 150.
        binding.vehicleWeightText.setOnClickListener(
            debounce(500L) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Bicycle_weight),
                    resources.getString(R.string.data_range_template, "[5 - 15]KG"),
                    (binding.vehicleWeightSeek.progress / 10.0).toString(),
                    5,
                    15,
                    true
                ) {
                    it.times(10).roundToInt().let {
                        if (it != binding.vehicleWeightSeek.progress) {
                            showSaveBtn()
                        }
                        binding.vehicleWeightSeek.progress = it
                    }
                }.show()
            }
        )
        // Percentages need no scaling: an entry of 97.6 rounds to 98. The save button is shown
        // only when the rounded value differs from the current progress.
        binding.cycleChainText.setOnClickListener(
            debounce(500L) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Chain_trans_coefihcient),
                    resources.getString(R.string.data_range_template, "[94 - 100]%"),
                    (binding.cycleChainSeek.progress).toString(),
                    94,
                    100,
                    false
                ) {
                    it.roundToInt().let {
                        if (it != binding.cycleChainSeek.progress) {
                            showSaveBtn()
                        }
                        binding.cycleChainSeek.progress = it
                    }
                }.show()
            }
        )
        // Same pattern as the chain setting, with a 0 to 100 percent range, for the downhill
        // value.
        binding.declivityText.setOnClickListener(
            debounce(500L) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Downhill_coefhcient),
                    resources.getString(R.string.data_range_template, "[0 - 100]%"),
                    (binding.declivitySeek.progress).toString(),
                    0,
                    100,
                    false
                ) {
                    it.roundToInt().let {
                        if (it != binding.declivitySeek.progress) {
                            showSaveBtn()
                        }
                        binding.declivitySeek.progress = it
                    }
                }.show()
            }
        )
        // Same pattern again, 0 to 100 percent, for the uphill value.
        binding.upSlopeValue.setOnClickListener(
            debounce(500L) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Uphill_coefficient),
                    resources.getString(R.string.data_range_template, "[0 - 100]%"),
                    (binding.upSlopeSeek.progress).toString(),
                    0,
                    100,
                    false
                ) {
                    it.roundToInt().let {
                        if (it != binding.upSlopeSeek.progress) {
                            showSaveBtn()
                        }
                        binding.upSlopeSeek.progress = it
                    }
                }.show()
            }
        )
        // Settings are sent only while `BLEManager` has a connect address, but the success label
        // shows either way. After 1000 ms the save button is hidden and the arrow returns, undoing
        // what `showSaveBtn` did.
        binding.saveTips.setOnClickListener(
            debounce(500L) {
                if (BLEManager.getConnectAddress() != null) {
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

        // Each seekbar listener keeps its text in step with every change, including those made in
        // code. Only drags by the user (`fromUser` true) reveal the save button, e.g. dragging to
        // 35 shows `"35%"` and the save button.
        binding.upSlopeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.upSlopeValue.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.cycleChainSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.cycleChainText.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // The weight bars show tenths as kg: progress 725 gives `"72.5kg"`.
        binding.t3WeightSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.model1Text.text = "${progress / 10.0}kg"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.vehicleWeightSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.vehicleWeightText.text = "${progress / 10.0}kg"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.declivitySeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.declivityText.text = "$progress%"
                if (fromUser) {
                    showSaveBtn()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // 点击切换时，直接保存到下位机
        binding.t3Switch.setOnCheckedChangeListener { _, isChecked ->

            val isOn = mViewModel.powerSmoothing.value == 1
            // A toggle saves at once only while the settings panel is expanded and the new state
            // differs from the view model's value. `performClick` reuses the save path, including
            // its connect check and the 1 s success label. The default `powerSmooth` argument then
            // reads the switch's new checked state.
            if (binding.t3SettingView.height > 0 && isOn != isChecked) {
                binding.saveTips.performClick()
            }
        }

        // 显示重置按钮
        binding.tvReset.visibility = View.VISIBLE
        // The manual reset uses the same confirm, reset and back-press path as disconnecting an
        // app-connected device.
        binding.tvReset.setOnClickListener {
            val title = getString(R.string.manual_reset)
            showResetDialog(title)
        }
        // These run after the listeners are attached, with a missing value read as 0. The texts
        // are also set directly, because `setProgress` does not notify the listener when the value
        // is unchanged, e.g. when 0 is set right after zeroing.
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

        // Setting the switch here cannot trigger a save: it equals the view model's value, so the
        // listener's comparison fails.
        binding.t3Switch.isChecked = mViewModel.powerSmoothing.value == 1
    }

    /**
     * Sends all five seekbar values in their raw units (tenths of kg for the weights, percent for
     * the rest) plus the smoothing flag. Note the argument order: smoothing comes before uphill.
     * `cmd` defaults to 0; the data reset path passes 1 straight to the view model.
     */
    private fun saveSettingsInfo(
        cmd: Int = 0,
        powerSmooth: Boolean = mBinding.settingsLayout.t3Switch.isChecked
    ) {
        mBinding.settingsLayout.apply {
            mViewModel.saveSettingsInfo(
                t3WeightSeek.progress,
                vehicleWeightSeek.progress,
                cycleChainSeek.progress,
                declivitySeek.progress,
                powerSmooth,
                upSlopeSeek.progress,
                cmd
            )
        }
    }

    /**
     * Swaps the panel arrow for the save button; the delayed block in the `saveTips` click
     * restores both.
     */
    fun showSaveBtn() {
        mBinding.settingsLayout.t3SettingSave.visibility = View.VISIBLE
        mBinding.settingsLayout.t3BtnSetting.visibility = View.GONE
    }

    private fun bindDataLayoutInfo(binding: BikeTrainerDataLayoutBinding) {
        // Same collapse and rotate pattern as the settings panel, keyed on the data panel's
        // laid-out height.
        binding.t3ViewData.setOnClickListener(
            debounce(500L) {
                if (binding.t3DataContentLayout.height == 0) {
                    val animator = ValueAnimator.ofFloat(0f, 90f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener {
                        binding.t3BtnData.rotation = it.animatedValue as Float
                    }
                    animator.start()
                    TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                    binding.t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    val animator = ValueAnimator.ofFloat(90f, 0f)
                    animator.duration = 300
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener {
                        binding.t3BtnData.rotation = it.animatedValue as Float
                    }
                    animator.start()
                    TransitionManager.beginDelayedTransition(binding.t3DataContentLayout)
                    binding.t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = 0
                    }
                }
            }
        )

        binding.tipsBtnData.setOnClickListener(
            debounce(500L) {
                showTipsInfoView(TipsInfo.DataSetting)
            }
        )
        // On confirm a loading dialog opens, and if connected the current settings are sent with
        // `cmd` 1. After 1000 ms the dialog is dismissed; the `isAdded` check comes after the
        // dismiss, so the context and view model are used only while the fragment is still
        // attached.
        binding.t3ResetArrow.setOnClickListener(
            debounce(500L) { v ->
                BikeTrainResetFragment(v.context) {
                    val loadingDialog = LoadingDialogFragment.show(context as AppCompatActivity, "")
                    if (BLEManager.getConnectAddress() != null) {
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
                            loadingDialog.dismiss()
                            if (!isAdded) return@postDelayed
                            // Posting zeros makes the personal observers redraw the totals as
                            // `"0.00km"`, the formatted time for 0, and `"0.0w"`, without waiting
                            // for the device.
                            mViewModel.personalTotalDis.postValue(0)
                            mViewModel.personalTotalTms.postValue(0)
                            mViewModel.personalTotalAvgPower.postValue(0)
                            Toast.makeText(context, R.string.After_manual, Toast.LENGTH_SHORT).show();
                        },
                        1000
                    )
                }.show()
            }
        )
        // First render of the totals, using the same divide-and-format rules as the observers in
        // `initViewModel`.
        binding.data1Text.text = "${String.format(Locale.US, "%.2f", (mViewModel.systemTotalDis.value?.div(1000.0)))}km"
        binding.data2Text.text = "${DateUtil.formatTime(mViewModel.systemTotalTms.value)}"
        binding.data3Text.text = "${(mViewModel.systemTotalAvgPower.value?.div(10.0))}w"

        binding.data4Text.text = "${String.format(Locale.US, "%.2f", (mViewModel.personalTotalDis.value?.div(1000.0)))}km"
        binding.data5Text.text = "${DateUtil.formatTime(mViewModel.personalTotalTms.value)}"
        binding.data6Text.text = "${(mViewModel.personalTotalAvgPower.value?.div(10.0))}w"
    }

    private fun showTipsInfoView(type: TipsInfo) {
        BikeTrainSettingFragment(requireContext(), type).show()
    }

    /**
     * Both version values are read with `!!`, so both must be set before this is called.
     * Confirming starts the motor upgrade and adds the keep-screen-on flag to the host window;
     * nothing in this fragment clears that flag.
     */
    private fun showUpgradeFirmwareDialog() {
        upgradeFirmwareDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.motorVersion.value!!,
            mViewModel.newMotorVersion.value!!,
            true,
            mViewModel.motorVersionInfo,
            null,
            isShowRideStationTip = true
        ) {
            mViewModel.startMotorUpgrade()
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        upgradeFirmwareDialog?.show()
    }

    /**
     * Builds and shows the Bluetooth dialog, replacing any earlier `upgradeDialog` reference. On
     * confirm, `deviceAddress` is set before `startSoftwareUpgrade`; it falls back to an empty
     * string when `BLEManager` has no address. `isForceDFU` is true only on the motor-row path.
     */
    private fun showUpgradeDialog(isForceDFU: Boolean = false) {
        upgradeDialog = (
            UpgradeFirmWareDialog(
                requireContext(),
                mViewModel.softwareVersion.value!!,
                mViewModel.newSoftwareVersion.value!!,
                false,
                null,
                mViewModel.softwareVersionInfo,
                isForceDFU = isForceDFU,
                isShowRideStationTip = true
            ) {
                mViewModel.deviceAddress = BLEManager.getConnectAddress() ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

    /**
     * Clears `mHandler`'s pending back press, then calls `removeAllMessage` on the view model.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        mViewModel.removeAllMessage()
    }
}
