/*
 * Shows and controls a single F1 device: a header with its image, controller, speed and power
 * state, a version panel with firmware upgrade, and a panel of five fan modes with their settings
 * and the speed, heart-rate and power sensors bound to it. initView fills the views from the
 * current F1ViewModel values and attaches click and seek-bar listeners. initEvent subscribes to
 * connect events, and initViewModel observes LiveData so that device replies redraw the same
 * views. User actions are sent through F1ViewModel calls, and the panel is updated again when the
 * matching LiveData changes. A pending sensor disconnect is tracked through loadingDialog and
 * ignoreId, and three forever-observers are removed in onDestroyView.
 */
package com.raldarex.chengdian.core.ui.page.devices

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.events.DeviceConnectCancelEvent
import com.raldarex.chengdian.core.ble.events.DeviceConnectEvent
import com.raldarex.chengdian.core.ble.model.ConnectState
import com.raldarex.chengdian.core.ble.model.PeripheralDevice
import com.raldarex.chengdian.core.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.core.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.core.databinding.FragmentDeviceF1Binding
import com.raldarex.chengdian.core.databinding.ItemF1ModelBinding
import com.raldarex.chengdian.core.ext.debounce
import com.raldarex.chengdian.core.ext.onEvent
import com.raldarex.chengdian.core.ext.post
import com.raldarex.chengdian.core.ext.unregister
import com.raldarex.chengdian.core.ext.visibleGone
import com.raldarex.chengdian.core.ui.components.BaseDeviceFragment
import com.raldarex.chengdian.core.ui.dialog.ActionConfirmFragment
import com.raldarex.chengdian.core.ui.dialog.CommonTitleDescDialog
import com.raldarex.chengdian.core.ui.dialog.InputValueFragment
import com.raldarex.chengdian.core.ui.dialog.LoadingDialogFragment
import com.raldarex.chengdian.core.ui.dialog.Tip2Dialog
import com.raldarex.chengdian.core.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.core.ui.page.DeviceSearchActivity
import com.raldarex.chengdian.core.ui.widgets.SpecialSwitchButton
import com.raldarex.chengdian.core.utils.ResUtil
import com.raldarex.chengdian.core.utils.ScreenUtil
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.core.viewmodel.devices.F1ViewModel
import com.tlz.livedatabase.observeNotNull
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Peripheral slots are keyed by type throughout: 0 controller, 1 speed, 2 heart rate, 3 power.
 */
class F1DetailFragment : BaseDeviceFragment<F1ViewModel, FragmentDeviceF1Binding>() {

    /**
     * Registered with observeForever rather than a lifecycle owner, so it is kept in a field and
     * must be removed in onDestroyView.
     */
    private lateinit var fanPeripheralDeviceObserver: Observer<PeripheralDevice>
    private lateinit var searchedPeripheralDeviceObserver: Observer<PeripheralDevice>
    /**
     * View id of the ignore button whose disconnect the user confirmed. It is non-null only while
     * that disconnect is pending, and dismissLoadingDialog consumes and clears it.
     */
    private var ignoreId: Int? = null
    /**
     * Created only when null, so repeated confirms reuse one dialog. dismissLoadingDialog
     * dismisses it and sets it back to null.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Runs the delayed back navigation after power-off. onDestroyView clears its queue so that
     * nothing runs against a destroyed view.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Kept for removal in onDestroyView, like the other forever-observers.
     */
    private lateinit var peripheralDeviceStatusObserver: Observer<Boolean>

    companion object {
        @JvmStatic
        fun newInstance() = F1DetailFragment()

        // The mode values compared against fanMode and passed to setF1Mode. bindF1SpeedModel maps
        // each one to its row and switch, and any other value leaves the panel untouched.
        const val FAN_MODEL_MANUAL = 0
        const val FAN_MODEL_SPEED = 1
        const val FAN_MODEL_HEART_RATE = 2
        const val FAN_MODEL_POWER = 3
        const val FAN_MODEL_SMART = 4
    }

    /**
     * Resolved on every access. For this fragment as owner, ViewModelProvider returns the instance
     * stored per class, so all accesses share one F1ViewModel.
     */
    override val mViewModel: F1ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(F1ViewModel::class.java)

    /**
     * Values are bound before initSettingsEvent attaches the seek-bar listeners, so the initial
     * progress set here does not reach onProgressChanged.
     */
    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindF1SpeedModel(mBinding.f1Settings)
        initSettingsEvent(mBinding.f1Settings)
    }

    override fun initEvent() {

        // The connected device is handed to the view model, which stores it and publishes it
        // through the LiveData observed in initViewModel.
        onEvent(DeviceConnectEvent::class) {
            mViewModel.setF1PeripheralDevice(it.device)
        }

        // A cancelled connection can leave a mode switch spinning. Only the switches still loading
        // are reset, so the user can tap again.
        onEvent(DeviceConnectCancelEvent::class) {
            resetSwitchModeLoading()
        }

        // The version row acts only while the red dot is shown, meaning a different firmware
        // version is available.
        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })
    }

    override fun initViewModel() {
        // Each upgrade state is forwarded to the open dialog. On success the new version is posted
        // as the current one, and the softwareVersion observer then hides the dot because both
        // versions are equal.
        mViewModel.upgradeState.observeNotNull<Int>(this) { state ->
            upgradeDialog?.updateState(state)
            if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }

        mViewModel.upgradeProgress.observeNotNull<Int>(this) { progress ->
            upgradeDialog?.updateProgress(progress)
        }

        // targetFanRpm is read but not observed, so the label refreshes only when fanRpm changes.
        // For example, 1200 and 1500 give the fan-speed text followed by "： 1200 / 1500 rpm".
        mViewModel.fanRpm.observeNotNull<Int>(this) {
            mBinding.deviceLayout.tvF1Rpm.text =
                getString(com.raldarex.chengdian.base.R.string.fan_speed) + "： ${mViewModel.fanRpm.value} / ${mViewModel.targetFanRpm.value} rpm"
        }

        mViewModel.hardwareVersion.observeNotNull<String>(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }

        mViewModel.softwareVersion.observeNotNull<String>(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v$it"
            // The red dot appears only when the current version is not "0.0.0", the new version
            // is not "--" and the two differ; otherwise it is hidden.
            mBinding.versionLayout.viewBluetoothRed.visibility =
                if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--" &&
                    mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value) View.VISIBLE else View.GONE
        }

        // Unlike the softwareVersion observer, this does not compare the two versions. Any new
        // version other than "--" on a device not reporting "0.0.0" shows the dot and opens the
        // upgrade dialog at once.
        mViewModel.newSoftwareVersion.observeNotNull<String>(this) {
            // 显示小红点
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }

        // A mode change rebinds the whole settings panel. This also redraws the sensor rows, whose
        // ignore icons depend on the mode, and settles the mode switches through setViewState.
        mViewModel.fanMode.observeNotNull<Int>(this) {
            bindF1SpeedModel(mBinding.f1Settings)
        }

        // A null value falls back to 50 for both the seek bar and its label. The heart-rate and
        // power observers below use their own defaults of 80 to 180.
        mViewModel.fanSpeed.observeNotNull<Int>(this) {
            mBinding.f1Settings.seekbarManual.progress = mViewModel.fanSpeed.value ?: 50
            mBinding.f1Settings.tvManualF1Speed.text = "${mViewModel.fanSpeed.value ?: 50}%"
        }

        mViewModel.fanRatio.observeNotNull<Int>(this) {
            mBinding.f1Settings.tvSpeedF1Speed.text = "${mViewModel.fanRatio.value ?: 50}%"
            mBinding.f1Settings.seekbarSpeed.progress = mViewModel.fanRatio.value ?: 50
        }

        mViewModel.fanHeartRateMin.observeNotNull<Int>(this) {
            mBinding.f1Settings.tvHeartRateF1SpeedStart.text = "${mViewModel.fanHeartRateMin.value ?: 80}bpm"
        }

        mViewModel.fanHeartRateMax.observeNotNull<Int>(this) {
            mBinding.f1Settings.tvHeartRateF1SpeedEnd.text = "${mViewModel.fanHeartRateMax.value ?: 180}bpm"
        }

        mViewModel.fanPowerMin.observeNotNull<Int>(this) {
            mBinding.f1Settings.tvPowerSpeedStart.text = "${mViewModel.fanPowerMin.value ?: 80}W"
        }

        mViewModel.fanPowerMax.observeNotNull<Int>(this) {
            mBinding.f1Settings.tvPowerSpeedEnd.text = "${mViewModel.fanPowerMax.value ?: 180}W"
        }

        // Null is skipped because the value is cleared just before observation starts.
        fanPeripheralDeviceObserver = Observer<PeripheralDevice> { device ->
            if (device == null) return@Observer
            updatePeripheralDevice(device)
        }

        // observeForever delivers the current value immediately. Clearing it first keeps a device
        // left from an earlier screen from being drawn.
        mViewModel.fanPeripheralDevice.value = null
        mViewModel.fanPeripheralDevice.observeForever(fanPeripheralDeviceObserver)

        // A forever-observer keeps forwarding while this fragment is stopped behind
        // DeviceSearchActivity, where a lifecycle-bound observer would receive nothing.
        searchedPeripheralDeviceObserver = Observer<PeripheralDevice> { device ->
            // 转发搜索到的外设
            device.post()
        }
        mViewModel.searchedPeripheralDevice.observeForever(searchedPeripheralDeviceObserver)

        // -1 means no search is requested. Type 0 opens the search screen without a title, and
        // types 1 to 3 add the matching sensor title.
        mViewModel.startSearchF1PeripheralDevice.observeInFragment(this) { type ->
            if (type != -1) {
                val intent = Intent(context, DeviceSearchActivity::class.java)
                // 0-控制器 1-速度 2-心率 3-功率
                when (type) {
                    0 -> {}
                    1 -> intent.putExtra("title", ResUtil.getString(R.string.connect_speed_sensor))
                    2 -> intent.putExtra("title", ResUtil.getString(R.string.connect_heart_rate_sensor))
                    3 -> intent.putExtra("title", ResUtil.getString(R.string.connect_power_sensor))
                }
                context?.let { ctx ->
                    ctx.startActivity(intent)
                    // The search is started in the view model only after the activity launch, and
                    // only when the fragment still has a context.
                    mViewModel.startF1SearchDevice(type!!)
                }
            }
        }

        // On every status change, the device currently being connected is re-posted so the open
        // search screen can refresh it.
        peripheralDeviceStatusObserver = Observer<Boolean> { connecting ->
            mViewModel.connectingPeripheralDevice?.post()
        }
        mViewModel.peripheralDeviceStatus.observeForever(peripheralDeviceStatusObserver)

        // 0-控制器 1-速度 2-心率 3-功率
        mViewModel.disconnectF1PeripheralDeviceSuccess.observeNotNull<Int>(this) { type ->
            val result = dismissLoadingDialog()
            // When dismissLoadingDialog returns true, it has already cleared the row named by
            // ignoreId. Otherwise no user-confirmed disconnect was pending, and the row is cleared
            // by the reported type. For example, a device-side drop of type 3 resets the power row
            // here.
            if (!result) {
                clearPeripheralDevice(type)
            }
        }

        // 休眠唤醒模式
        mViewModel.wakeUpModeData.observeNotNull<Int>(this) {
            // In wake-up mode 1 the image offers power-off, and any other value offers power-on.
            // The power button click reads the same value to pick the action.
            mBinding.deviceLayout.ivF1PowerOff.setImageResource(if (it == 1) R.drawable.f1_power_off else R.drawable.f1_power_on)
        }

        // 智能启动：0-关 1-开
        mViewModel.smartStartData.observeNotNull<Int>(this) {
            // Shows the device-reported smart-start state, replacing the loading shown after a tap
            // on the switch.
            val s: SpecialSwitchButton = mBinding.f1Settings.switchSmartStart
            if (it == 1) {
                s.success()
            } else {
                s.fail()
            }
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        // Shared-element transitions pair views by this name, so the launching screen's image must
        // use the same one.
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        // 根据设备类型显示设备图片
        BLEManager.getDeviceTypeInfo()?.run {
            binding.upgradeIvDevice.setImageResource(deviceImg)
        }

        /*********************************** 控制器 ********************************/
        val ctrl = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_controller)!!
        // setCompoundDrawables draws using the drawable's own bounds. Without setBounds the icon
        // would have empty bounds and not be drawn.
        ctrl.setBounds(0, 0, ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f))
        binding.tvF1Controller.setCompoundDrawables(ctrl, null, rightArrow(), null)
        binding.tvF1Controller.visibility = View.VISIBLE
        // Launches the search screen, then tells the view model to search for a controller (type
        // 0).
        binding.tvF1Controller.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra("search_type", "search_type")
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(0)
        })

        /*********************************** 转速 ********************************/
        binding.tvF1Rpm.setOnClickListener(debounce(500L) {
            mViewModel.getF1Rpm()
        })

        /*********************************** 开关机 ********************************/
        binding.ivF1PowerOff.visibility = View.VISIBLE
        // In wake-up mode 0 the device is switched on at once, keeping the current smart-start
        // flag. Otherwise a confirm dialog precedes power-off.
        binding.ivF1PowerOff.setOnClickListener(debounce(500L) {
            val data = mViewModel.wakeUpModeData.value!!
            if (data == 0) {
                mViewModel.switchF1(1,  mViewModel.smartStartData.value!!)
            } else {
                showSleepF1Dialog()
            }
        })
    }

    /**
     * On confirm, the device is switched to state 0 with the current smart-start flag, and the
     * screen goes back after 1000 ms. The handler post lets onDestroyView cancel the pending back
     * press.
     */
    private fun showSleepF1Dialog() {
        CommonTitleDescDialog(
            requireContext(),
            getString(R.string.f1_power_off_title),
            getString(R.string.f1_power_off_desc),
            confirmFunc = {
                if (it) {
                    mViewModel.switchF1(0, mViewModel.smartStartData.value!!)
                    mHandler.postDelayed({
                        requireActivity().onBackPressed()
                    }, 1_000)
                }
            }
        ).show()
    }

    /**
     * Sets first values only; the version observers overwrite these labels when the view model
     * reports. A missing hardware version shows "v--".
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = mViewModel.connectedDevice?.deviceName
        binding.hardwareIDName.text = "v${mViewModel.hardwareVersion.value ?: "--"}"
        binding.bluetoothVersionName.text = "v${mViewModel.softwareVersion.value}"
        binding.view0003.visibleGone()
        binding.viewMotorVersion.visibleGone()
    }

    /**
     * Called from initView and again on every fanMode change. It fills the setting labels,
     * highlights the active mode, refreshes the three sensor rows and attaches edit icons.
     */
    private fun bindF1SpeedModel(binding: ItemF1ModelBinding) {
        val edit = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_edit)!!
        val editGray = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_edit_gray)!!

        // Both icons are 11 by 14 dp, converted to pixels for the current screen.
        edit.setBounds(0, 0, ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f))
        editGray.setBounds(0, 0, ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f))

        // 4. 数据
        mViewModel.fanSpeed.value?.apply {
            binding.tvManualF1Speed.text = "$this%"
            binding.seekbarManual.progress = this
        }

        mViewModel.fanRatio.value?.apply {
            binding.tvSpeedF1Speed.text = "$this%"
            binding.seekbarSpeed.progress = this
        }

        mViewModel.fanHeartRateMin.value?.apply {
            binding.tvHeartRateF1SpeedStart.text = "${this}bpm"

        }

        mViewModel.fanHeartRateMax.value?.apply {
            binding.tvHeartRateF1SpeedEnd.text = "${this}bpm"
        }

        mViewModel.fanPowerMin.value?.apply {
            binding.tvPowerSpeedStart.text = "${this}W"
        }

        mViewModel.fanPowerMax.value?.apply {
            binding.tvPowerSpeedEnd.text = "${this}W"
        }

        // 1. 数据模型
        mViewModel.fanMode.value?.apply {
            val layoutViews = when (this) {
                FAN_MODEL_MANUAL -> {
                    Triple(binding.rlManual, arrayListOf(binding.rlSmart, binding.rlSpeed, binding.rlHeartRate, binding.rlPower),
                        arrayListOf(binding.switchManualModel, binding.switchSmartModel, binding.switchSpeedModel, binding.switchHeartRateModel, binding.switchPowerModel))
                }
                FAN_MODEL_SPEED -> {
                    Triple(binding.rlSpeed, arrayListOf(binding.rlSmart, binding.rlManual, binding.rlHeartRate, binding.rlPower),
                        arrayListOf(binding.switchSpeedModel, binding.switchSmartModel, binding.switchManualModel, binding.switchHeartRateModel, binding.switchPowerModel))
                }
                FAN_MODEL_HEART_RATE -> {
                    Triple(binding.rlHeartRate, arrayListOf(binding.rlSmart, binding.rlManual, binding.rlSpeed, binding.rlPower),
                        arrayListOf(binding.switchHeartRateModel, binding.switchSmartModel, binding.switchManualModel, binding.switchSpeedModel, binding.switchPowerModel))
                }
                FAN_MODEL_POWER -> {
                    Triple(binding.rlPower, arrayListOf(binding.rlSmart, binding.rlManual, binding.rlSpeed, binding.rlHeartRate),
                        arrayListOf(binding.switchPowerModel, binding.switchSmartModel, binding.switchManualModel, binding.switchSpeedModel, binding.switchHeartRateModel))
                }
                FAN_MODEL_SMART -> {
                    Triple(binding.rlSmart, arrayListOf(binding.rlManual, binding.rlSpeed, binding.rlHeartRate, binding.rlPower),
                        arrayListOf(binding.switchSmartModel, binding.switchManualModel, binding.switchSpeedModel, binding.switchHeartRateModel, binding.switchPowerModel))
                }
                else -> return@apply
            }
            // third[0] is the active switch, and subList(1, 5) gives the other four.
            setViewState(layoutViews.first, layoutViews.second, layoutViews.third[0], layoutViews.third.subList(1, layoutViews.third.size))
        }

        // 2. 设备数据
        // 0-控制器 1-速度 2-心率 3-功率
        mViewModel.fanPeripheralDeviceMap[1]?.also {
            updatePeripheralDevice(it)
        } ?: kotlin.run {
            binding.tvIgnoreSpeedDevice.visibility = View.GONE
            binding.tvSpeedConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
            binding.tvSpeedConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
        }

        mViewModel.fanPeripheralDeviceMap[2]?.also {
            updatePeripheralDevice(it)
        } ?: kotlin.run {
            binding.tvIgnoreHeartRateDevice.visibility = View.GONE
            binding.tvHeartRateConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
            binding.tvHeartRateConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
        }

        mViewModel.fanPeripheralDeviceMap[3]?.also {
            updatePeripheralDevice(it)
        } ?: kotlin.run {
            binding.tvIgnorePowerDevice.visibility = View.GONE
            binding.tvPowerConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
            binding.tvPowerConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
        }

        // Only the blue edit icon is attached to the six editable value labels.
        binding.tvManualF1Speed.setCompoundDrawables(null, null, edit, null)
        binding.tvSpeedF1Speed.setCompoundDrawables(null, null, edit, null)
        binding.tvHeartRateF1SpeedStart.setCompoundDrawables(null, null, edit, null)
        binding.tvHeartRateF1SpeedEnd.setCompoundDrawables(null, null, edit, null)
        binding.tvPowerSpeedStart.setCompoundDrawables(null, null, edit, null)
        binding.tvPowerSpeedEnd.setCompoundDrawables(null, null, edit, null)
    }

    private fun initSettingsEvent(binding: ItemF1ModelBinding) {
        // Accepts 5 to 100, starting from the seek bar's value. The typed value is rounded (57.6
        // becomes 58) and written to the view model, seek bar and label before the command is
        // sent, so the panel does not wait for a reply.
        binding.tvManualF1Speed.setOnClickListener(debounce(500L) {
            InputValueFragment(requireContext(), ResUtil.getString(R.string.wind_speed), requireContext().resources.getString(R.string.data_range_template, "[5 - 100]%"),
                binding.seekbarManual.progress.toString(), 5, 100, false, confirmFunc = {
                    mViewModel.fanSpeed.value = it.roundToInt()
                    binding.seekbarManual.progress = it.roundToInt()
                    binding.tvManualF1Speed.text = "${it.roundToInt()}%"

                    mViewModel.setF1SpeedByManualModel(it.roundToInt())
                }).show()
        })

        // Accepts 50 to 300. The command sends the value read back from the seek bar after it is
        // set, not the typed value directly.
        binding.tvSpeedF1Speed.setOnClickListener(debounce(500L) {
            InputValueFragment(requireContext(), ResUtil.getString(R.string.gain_ratio), requireContext().resources.getString(R.string.data_range_template, "[50 - 300]%"),
                binding.seekbarSpeed.progress.toString(), 50, 300, false, confirmFunc = {
                    mViewModel.fanRatio.value = it.roundToInt()
                    binding.seekbarSpeed.progress = it.roundToInt()
                    binding.tvSpeedF1Speed.text = "${it.roundToInt()}%"

                    mViewModel.setF1RatioBySpeedMode(binding.seekbarSpeed.progress)
                }).show()
        })

        // The minimum is bounded above by the current maximum, or 220 when unknown. The maximum
        // sent with it is parsed from the other label, so "180bpm" gives 180.
        binding.tvHeartRateF1SpeedStart.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(), ResUtil.getString(R.string.min_heart_rate),
                requireContext().resources.getString(R.string.data_range_template, "[50 - ${mViewModel.fanHeartRateMax.value ?: 220}]"),
                binding.tvHeartRateF1SpeedStart.text.toString(), 50, mViewModel.fanHeartRateMax.value ?: 220, false, confirmFunc = {
                    mViewModel.fanHeartRateMin.value = it.roundToInt()
                    binding.tvHeartRateF1SpeedStart.text = "${it.roundToInt()}bpm"

                    // 设置心率区间
                    mViewModel.setF1HeartRate(it.roundToInt(), getNumberFromString(binding.tvHeartRateF1SpeedEnd.text.toString()))
                }).show()
        })

        // Mirrors the minimum editor: the lower bound is the current minimum, or 50, and the
        // minimum sent is parsed from its label.
        binding.tvHeartRateF1SpeedEnd.setOnClickListener(debounce(500L) {
            InputValueFragment(requireContext(), ResUtil.getString(R.string.max_heart_rate),
                requireContext().resources.getString(R.string.data_range_template, "[${mViewModel.fanHeartRateMin.value ?: 50} - 220]"),
                binding.tvHeartRateF1SpeedEnd.text.toString(), mViewModel.fanHeartRateMin.value ?: 50, 220, false, confirmFunc = {
                    mViewModel.fanHeartRateMax.value = it.roundToInt()
                    binding.tvHeartRateF1SpeedEnd.text = "${it.roundToInt()}bpm"

                    // 设置心率区间
                    mViewModel.setF1HeartRate(getNumberFromString(binding.tvHeartRateF1SpeedStart.text.toString()), it.roundToInt())
                }).show()
        })

        // Power minimum runs from 50 to the current maximum, or 1000 when unknown. The maximum
        // sent with it comes from the end label's digits.
        binding.tvPowerSpeedStart.setOnClickListener(debounce(500L) {
            InputValueFragment(requireContext(), ResUtil.getString(R.string.min_power),
                requireContext().resources.getString(R.string.data_range_template, "[50 - ${mViewModel.fanPowerMax.value ?: 1000}]"),
                binding.tvPowerSpeedStart.text.toString(), 50, mViewModel.fanPowerMax.value ?: 1000, false, confirmFunc = {
                    mViewModel.fanPowerMin.value = it.roundToInt()
                    binding.tvPowerSpeedStart.text = "${it.roundToInt()}W"

                    // 设置功率区间
                    mViewModel.setF1Power(it.roundToInt(), getNumberFromString(binding.tvPowerSpeedEnd.text.toString()))
                }).show()
        })

        // Power maximum runs from the current minimum, or 50, to 1000. The minimum sent with it
        // comes from the start label's digits.
        binding.tvPowerSpeedEnd.setOnClickListener(debounce(500L) {
            InputValueFragment(requireContext(), ResUtil.getString(R.string.max_power),
                requireContext().resources.getString(R.string.data_range_template, "[${mViewModel.fanPowerMin.value ?: 50} - 1000]"),
                binding.tvPowerSpeedEnd.text.toString(), mViewModel.fanPowerMin.value ?: 50, 1000, false, confirmFunc = {
                    mViewModel.fanPowerMax.value = it.roundToInt()
                    binding.tvPowerSpeedEnd.text = "${it.roundToInt()}W"

                    // 设置功率区间
                    mViewModel.setF1Power(getNumberFromString(binding.tvPowerSpeedStart.text.toString()), it.roundToInt())
                }).show()
        })

        // 1. 设备连接
        binding.tvSpeedConnectedDevice.setOnClickListener(debounce(500L) {
            // Each sensor row opens the search screen with its own title, then starts a search for
            // its type: 1 speed, 2 heart rate, 3 power.
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra("title", ResUtil.getString(R.string.connect_speed_sensor))
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(1)
        })

        binding.tvHeartRateConnectedDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra("title", ResUtil.getString(R.string.connect_heart_rate_sensor))
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(2)
        })

        binding.tvPowerConnectedDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra("title", ResUtil.getString(R.string.connect_power_sensor))
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(3)
        })

        // 2. 断开/忽略连接
        // 0-控制器 1-速度 2-心率 3-功率
        binding.tvIgnoreSpeedDevice.setOnClickListener(debounce(500L) {
            // After confirmation, a loading dialog is shown and this button's id is recorded
            // before the disconnect request. The success observer then closes the dialog and
            // clears the speed row through dismissLoadingDialog.
            ActionConfirmFragment(requireContext(), ResUtil.getString(R.string.if_disconnect), null, confirmFunc = {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
                }
                ignoreId = binding.tvIgnoreSpeedDevice.id
                mViewModel.disconnectF1PeripheralDevice(1)
            }, cancelFunc = {
            }).show()
        })

        // Same flow as the speed row, but for heart-rate sensors (type 2).
        binding.tvIgnoreHeartRateDevice.setOnClickListener(debounce(500L) {
            ActionConfirmFragment(requireContext(), ResUtil.getString(R.string.if_disconnect), null, confirmFunc = {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
                }
                ignoreId = binding.tvIgnoreHeartRateDevice.id
                mViewModel.disconnectF1PeripheralDevice(2)
            }, cancelFunc = {
            }).show()
        })

        // Same flow as the speed row, but for power sensors (type 3).
        binding.tvIgnorePowerDevice.setOnClickListener(debounce(500L) {
            ActionConfirmFragment(requireContext(), ResUtil.getString(R.string.if_disconnect), null, confirmFunc = {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
                }
                ignoreId = binding.tvIgnorePowerDevice.id
                mViewModel.disconnectF1PeripheralDevice(3)
            }, cancelFunc = {
            }).show()
        })

        binding.tvSmartStart.setOnClickListener(debounce(500L) {
            showSmartStartTipDialog()
        })

        // Sends the current wake-up mode with the smart-start flag inverted, 1 when off and 0 when
        // on. The switch shows loading until smartStartData reports the device's state, and
        // nothing happens without a connected device.
        binding.switchSmartStart.setOnClickListener {
            if (BLEManager.getConnectedDevice() != null) {
                mViewModel.switchF1(
                    mViewModel.wakeUpModeData.value!!, if (binding.switchSmartStart.isSuccess()) 0 else 1
                )
                binding.switchSmartStart.loading()
            }
        }

        // A mode request is sent only with a device connected, when this mode is not already
        // active and no other mode switch is loading, so at most one mode change is pending. The
        // loading ends when fanMode rebinds the panel or a connect-cancel event resets it.
        binding.switchSmartModel.setClickListener {
            if (BLEManager.getConnectedDevice() != null && !binding.switchSmartModel.isSuccess()) {
                if (!(binding.switchManualModel.isLoading() || binding.switchSpeedModel.isLoading() || binding.switchHeartRateModel.isLoading() || binding.switchPowerModel.isLoading())) {
                    binding.switchSmartModel.loading()
                    mViewModel.setF1Mode(FAN_MODEL_SMART)
                }
            }
        }

        // Same guard as the smart switch, requesting manual mode.
        binding.switchManualModel.setClickListener {
            if (BLEManager.getConnectedDevice() != null && !binding.switchManualModel.isSuccess()) {
                if (!(binding.switchSmartModel.isLoading() || binding.switchSpeedModel.isLoading() || binding.switchHeartRateModel.isLoading() || binding.switchPowerModel.isLoading())) {
                    binding.switchManualModel.loading()
                    mViewModel.setF1Mode(FAN_MODEL_MANUAL)
                }
            }
        }

        // Same guard, requesting speed mode.
        binding.switchSpeedModel.setClickListener {
            if (BLEManager.getConnectedDevice() != null && !binding.switchSpeedModel.isSuccess()) {
                if (!(binding.switchSmartModel.isLoading() || binding.switchManualModel.isLoading() || binding.switchHeartRateModel.isLoading() || binding.switchPowerModel.isLoading())) {
                    binding.switchSpeedModel.loading()
                    mViewModel.setF1Mode(FAN_MODEL_SPEED)
                }
            }
        }

        // Same guard, requesting heart-rate mode.
        binding.switchHeartRateModel.setClickListener {
            if (BLEManager.getConnectedDevice() != null && !binding.switchHeartRateModel.isSuccess()) {
                if (!(binding.switchSmartModel.isLoading() || binding.switchManualModel.isLoading() || binding.switchSpeedModel.isLoading() || binding.switchPowerModel.isLoading())) {
                    binding.switchHeartRateModel.loading()
                    mViewModel.setF1Mode(FAN_MODEL_HEART_RATE)
                }
            }
        }

        // Same guard, requesting power mode.
        binding.switchPowerModel.setClickListener {
            if (BLEManager.getConnectedDevice() != null && !binding.switchPowerModel.isSuccess()) {
                if (!(binding.switchSmartModel.isLoading() || binding.switchManualModel.isLoading() || binding.switchSpeedModel.isLoading() || binding.switchHeartRateModel.isLoading())) {
                    binding.switchPowerModel.loading()
                    mViewModel.setF1Mode(FAN_MODEL_POWER)
                }
            }
        }

        // 调整风速（手控）
        binding.seekbarManual.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label follows every step of the drag.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvManualF1Speed.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The value is stored and sent once, when the drag ends, so a drag sends one command
            // instead of one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mViewModel.fanSpeed.value = binding.seekbarManual.progress
                mViewModel.setF1SpeedByManualModel(binding.seekbarManual.progress)
            }
        })
        // 风速（比例）
        binding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvSpeedF1Speed.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // As with the manual bar, the ratio is committed only when the drag ends.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mViewModel.fanRatio.value = binding.seekbarSpeed.progress
                mViewModel.setF1RatioBySpeedMode(binding.seekbarSpeed.progress)
            }
        })
    }

    private fun showSmartStartTipDialog() {
        Tip2Dialog(
            requireActivity(), getString(R.string.f1_smart_start),
            getString(R.string.f1_smart_start_tip1),
            getString(R.string.f1_smart_start_tip2)
        ).show()
    }

    /**
     * Returns the first run of digits as an Int, or 0 when there is none. For example, "180bpm"
     * gives 180, "1.5W" gives 1, and "bpm" gives 0.
     */
    private fun getNumberFromString(str: String): Int {
        val pattern = "\\d+"
        val regex = Pattern.compile(pattern)
        val matcher = regex.matcher(str)
        if (matcher.find()) {
            val numStr = matcher.group()
            return numStr.toInt()
        }
        return 0
    }

    /**
     * Resets one sensor row to "no device connected". Type 0 and unknown types change nothing.
     */
    private fun clearPeripheralDevice(type: Int) {
        // 0-控制器 1-速度 2-心率 3-功率
        when (type) {
            1 -> {
                mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.GONE
                mBinding.f1Settings.tvSpeedConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
            }
            2 -> {
                mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.GONE
                mBinding.f1Settings.tvHeartRateConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
            }
            3 -> {
                mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.GONE
                mBinding.f1Settings.tvPowerConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
            }
        }
    }

    /**
     * Always closes and drops the loading dialog. When a confirmed disconnect is pending, it
     * resets the row whose ignore button was tapped, clears ignoreId and returns true. Otherwise
     * it returns false and the caller clears the row by type.
     */
    private fun dismissLoadingDialog(): Boolean {
        loadingDialog?.dismiss()
        loadingDialog = null
        if (ignoreId != null) {
            when (ignoreId!!) {
                // Ids come from the core module's R, matching the ids of the binding views stored
                // in ignoreId.
                com.raldarex.chengdian.core.R.id.tv_ignore_speed_device -> {
                    mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.GONE
                    mBinding.f1Settings.tvSpeedConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                    mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
                }
                com.raldarex.chengdian.core.R.id.tv_ignore_heart_rate_device -> {
                    mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.GONE
                    mBinding.f1Settings.tvHeartRateConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                    mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
                }
                com.raldarex.chengdian.core.R.id.tv_ignore_power_device -> {
                    mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.GONE
                    mBinding.f1Settings.tvPowerConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
                    mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(null, null, rightArrow(), null)
                }
            }
            ignoreId = null
            return true
        }
        return false
    }

    /**
     * Returns a new arrow drawable sized to its intrinsic bounds on each call, ready for
     * setCompoundDrawables. It may be null, which leaves that side empty.
     */
    private fun rightArrow() =
        ResourcesCompat.getDrawable(resources, R.mipmap.icon_right_blue, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    /**
     * Draws one peripheral by its mode: a green dot when CONNECTED and red otherwise. Mode 0
     * labels the controller in the header. Modes 1 to 3 fill their row, show its ignore button,
     * and colour that button only when the current fanMode uses that sensor.
     */
    private fun updatePeripheralDevice(peripheralDevice: PeripheralDevice) {
        val statusDrawable: Drawable =
            if (peripheralDevice.status == ConnectState.CONNECTED) {
                resources.getDrawable(R.drawable.green_notice_point)
            } else {
                resources.getDrawable(R.drawable.red_notice_point)
            }

        val rightDrawable: Drawable = resources.getDrawable(R.mipmap.icon_right_blue)


        // Bounds are needed for setCompoundDrawables to draw the dot and arrow.
        statusDrawable.setBounds(0, 0, statusDrawable.intrinsicWidth, statusDrawable.intrinsicHeight)
        rightDrawable.setBounds(0, 0, rightDrawable.intrinsicWidth, rightDrawable.intrinsicHeight)

        // 0-控制器 1-速度 2-心率 3-功率
        when (peripheralDevice.mode) {
            0 -> {
                // The controller label is a fixed prefix followed by the device name, with only
                // the status dot on its left.
                mBinding.deviceLayout.tvF1Controller.text = "ACME F1C_${peripheralDevice.name}"
                mBinding.deviceLayout.tvF1Controller.setCompoundDrawables(statusDrawable, null, null, null)
            }
            1 -> {
                mBinding.f1Settings.tvSpeedConnectedDevice.text = peripheralDevice.name
                mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(statusDrawable, null, rightDrawable, null)
                mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.VISIBLE
                // For example, a speed sensor shown while fanMode is SPEED gets icon_ignore, and
                // in any other mode icon_ignore_gray.
                mBinding.f1Settings.tvIgnoreSpeedDevice.setImageResource(if (mViewModel.fanMode.value == FAN_MODEL_SPEED) R.mipmap.icon_ignore else R.mipmap.icon_ignore_gray)
            }
            2 -> {
                mBinding.f1Settings.tvHeartRateConnectedDevice.text = peripheralDevice.name
                mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(statusDrawable, null, rightDrawable, null)
                mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.VISIBLE
                mBinding.f1Settings.tvIgnoreHeartRateDevice.setImageResource(if (mViewModel.fanMode.value == FAN_MODEL_HEART_RATE) R.mipmap.icon_ignore else R.mipmap.icon_ignore_gray)
            }
            3 -> {
                mBinding.f1Settings.tvPowerConnectedDevice.text = peripheralDevice.name
                mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(statusDrawable, null, rightDrawable, null)
                mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.VISIBLE
                mBinding.f1Settings.tvIgnorePowerDevice.setImageResource(if (mViewModel.fanMode.value == FAN_MODEL_POWER) R.mipmap.icon_ignore else R.mipmap.icon_ignore_gray)
            }
        }
    }

    // 重置模式切换的loading状态
    private fun resetSwitchModeLoading() {
        // Switches already on or off keep their state, so the active mode stays marked.
        val binding = mBinding.f1Settings

        binding.switchSmartModel.takeIf { it.isLoading() }?.reset()
        binding.switchManualModel.takeIf { it.isLoading() }?.reset()
        binding.switchSpeedModel.takeIf { it.isLoading() }?.reset()
        binding.switchHeartRateModel.takeIf { it.isLoading() }?.reset()
        binding.switchPowerModel.takeIf { it.isLoading() }?.reset()
    }

    /**
     * The selected row gets one fixed background colour and the others another. The selected
     * switch is marked on and every other switch is reset, which also clears a loading state left
     * by a mode request.
     */
    private fun setViewState(selected: RelativeLayout, others: List<RelativeLayout>, selectedSwitch: SpecialSwitchButton, otherSwitches: List<SpecialSwitchButton>) {
        selected.setBackgroundColor(Color.parseColor("#488D8B"))
        others.forEach { it.setBackgroundColor(Color.parseColor("#1c272d")) }

        selectedSwitch.success()
        otherSwitches.forEach { it.reset() }
    }

    /**
     * The forever-observers are not tied to the view lifecycle and must be removed here, or they
     * would keep firing into this fragment after its views are gone. Pending handler posts are
     * dropped for the same reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        unregister(DeviceConnectEvent::class)
        unregister(DeviceConnectCancelEvent::class)

        mViewModel.fanPeripheralDevice.removeObserver(fanPeripheralDeviceObserver)
        mViewModel.searchedPeripheralDevice.removeObserver(searchedPeripheralDeviceObserver)
        mViewModel.peripheralDeviceStatus.removeObserver(peripheralDeviceStatusObserver)

        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The dialog is stored in upgradeDialog so the upgradeState and upgradeProgress observers can
     * update it. On confirm, the connected address, or an empty string when none, is saved before
     * the upgrade starts.
     */
    private fun showUpgradeDialog() {
        val dialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!, false, null, mViewModel.softwareVersionInfo,
            confirmFunc = {
                mViewModel.deviceAddress = BLEManager.getConnectAddress() ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog = dialog
        upgradeDialog?.show()
    }
}
