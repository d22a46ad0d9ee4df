/*
 * Shows the detail screen of a connected F1 fan controller: a header with the device image, the
 * controller's name and fan rpm, the firmware versions with an upgrade flow, and a settings area
 * for the five fan modes and their sensors. initView fills the views from the view model's current
 * values and wires the tap handlers, initEvent listens for connection events, and initViewModel
 * keeps the views in step with the view model's LiveData. A tap sends a command through an
 * F1ViewModel method, and the reply comes back through LiveData whose observers redraw the
 * matching views. loadingDialog and ignoreId carry an ignore tap through to its disconnect reply.
 * Three observers are attached with observeForever and kept in fields so that onDestroyView can
 * remove the same instances.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.events.DeviceConnectCancelEvent
import com.quarovik.oblebex.core.ble.events.DeviceConnectEvent
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.PeripheralDevice
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceF1Binding
import com.quarovik.oblebex.core.databinding.ItemF1ModelBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.onEvent
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.ext.unregister
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R as UiR
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.ActionConfirmFragment
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.F1SpeedLevelSettingDialog
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.Tip2Dialog
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.page.DeviceSearchActivity
import com.quarovik.oblebex.core.ui.page.SEARCH_TYPE
import com.quarovik.oblebex.core.ui.page.SEARCH_TYPE_CONTROLLER
import com.quarovik.oblebex.core.ui.page.TITLE
import com.quarovik.oblebex.core.ui.widgets.SpecialSwitchButton
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.F1ViewModel
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Fragment for one F1 device. Its integer mode constants are shared by the view model calls, the
 * sensor map keys and the search requests.
 */
class F1DetailFragment : BaseDeviceFragment<F1ViewModel, FragmentDeviceF1Binding>() {
    /**
     * Main-thread handler used for the delayed back press after the F1 is put to sleep.
     * onDestroyView clears its pending callbacks.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * View id of the ignore button whose disconnect is in flight. It is null when the disconnect
     * did not start from this screen, and dismissLoadingDialog uses it to choose which sensor row
     * to reset.
     */
    private var ignoreId: Int? = null
    /**
     * Loading dialog shown while a sensor disconnect is pending. It is reused if one is already
     * showing and cleared in dismissLoadingDialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Each read goes through ViewModelProvider with this fragment as owner, so repeated reads
     * return the same instance held in the fragment's ViewModelStore.
     */
    public override val mViewModel: F1ViewModel
        get() = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(F1ViewModel::class.java)

    /**
     * Builds the header, the version block and the settings area from the view model's current
     * values, then attaches the settings tap handlers.
     */
    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindF1SpeedModel(mBinding.f1Settings)
        initSettingsEvent(mBinding.f1Settings)
    }

    /**
     * Subscribes to connection events and to taps on the firmware version row.
     */
    override fun initEvent() {
        // A device reported as connected is handed to the view model, which is expected to come
        // back through fanPeripheralDevice or the status LiveData.
        onEvent<DeviceConnectEvent>(DeviceConnectEvent::class){
            mViewModel.setF1PeripheralDevice(it.device)
        }
        // A cancelled connection clears any mode switch still spinning, so the
        // one-change-at-a-time guard on the mode switches lets taps through again.
        onEvent<DeviceConnectCancelEvent>(DeviceConnectCancelEvent::class){
            resetSwitchModeLoading()
            mViewModel.resetSearchNavigationRequest()
        }
        mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(
            //处理软件固件升级
            debounce(500L) {
                // The red dot is the only gate: a tap on the version row opens the upgrade dialog
                // only while an update is flagged.
                if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        )
    }

    /**
     * These three observers are attached with observeForever, which is not tied to a lifecycle, so
     * they are kept here for removal in onDestroyView. They must be assigned before that method
     * runs, or the lateinit read throws.
     */
    private lateinit var peripheralDeviceStatusObserver: Observer<Boolean>
    private lateinit var searchedPeripheralDeviceObserver: Observer<PeripheralDevice>
    private lateinit var fanPeripheralDeviceObserver: Observer<PeripheralDevice?>
    /**
     * Wires every LiveData the screen reflects. Most are bound to this fragment with
     * observeNotNull, so null values never reach their handlers.
     */
    override fun initViewModel() {
        // Upgrade state and progress are forwarded to the dialog held in upgradeDialog. If no
        // dialog is open, the safe call drops them.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            // After a successful upgrade the new version becomes the current one. The
            // softwareVersion observer then relabels the row, and since both versions are now
            // equal it hides the red dot.
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }

        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }

        // Shows the measured rpm over the target rpm, for example "1200 / 1500 rpm". Only fanRpm
        // triggers this, so a change to targetFanRpm alone is not shown until the next rpm value
        // arrives.
        mViewModel.fanRpm.observeNotNull(this) {
            mBinding.deviceLayout.tvF1Rpm.text =
                "${getString(UiR.string.fan_speed)}： ${mViewModel.fanRpm.value} / ${mViewModel.targetFanRpm.value} rpm"
        }

        // Unlike bindVersionInfo, this writes the raw value without the "v" prefix.
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }

        // Worked case: the current version "1.0.2" and the newest "1.0.3" show the dot, while
        // equal versions hide it. When the current version is "0.0.0" the dot keeps its earlier
        // state.
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.bluetoothVersionName.text = "v" + it
            // The update dot is shown only when the current version is not "0.0.0" and the newest
            // version is not "--", and hidden once the current version is the newest.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = if (it != mViewModel.newSoftwareVersion.value) View.VISIBLE else View.GONE
            }
        }
        // Whenever a newer version arrives and both guards pass, the red dot is shown and the
        // upgrade dialog opens right away, without waiting for a tap.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewBluetoothRed.visibility = View.VISIBLE
                if (mBinding.versionLayout.viewBluetoothRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }

        // A mode change, whether confirmed by the device or set locally, rebuilds the whole
        // settings area. This is also what clears the loading state of the switch the user tapped.
        mViewModel.fanMode.observeNotNull(this) {
            bindF1SpeedModel(mBinding.f1Settings)
        }

        // Keeps the manual seek bar and its label in step. Setting progress also fires the seek
        // bar listener, which sends the value back through setF1SpeedByManualModel.
        mViewModel.fanSpeed.observeNotNull(this) {
            mBinding.f1Settings.seekbarManual.progress = mViewModel.fanSpeed.value ?: 50
            mBinding.f1Settings.tvManualF1Speed.text =
                "${mViewModel.fanSpeed.value ?: 50}%"
        }
        // Same as above for the speed-mode gain ratio. The label is set first, then the progress,
        // which triggers setF1RatioBySpeedMode.
        mViewModel.fanRatio.observeNotNull(this) {
            mBinding.f1Settings.tvSpeedF1Speed.text =
                "${mViewModel.fanRatio.value ?: 50}%"
            mBinding.f1Settings.seekbarSpeed.progress = mViewModel.fanRatio.value ?: 50
        }
        // The heart-rate and power bounds only relabel their texts. The fallbacks (80/180 bpm,
        // 80/180 W) are used only if the value reads as null at that moment.
        mViewModel.fanHeartRateMin.observeNotNull(this) {
            mBinding.f1Settings.tvHeartRateF1SpeedStart.text =
                "${mViewModel.fanHeartRateMin.value ?: 80}bpm"
        }
        mViewModel.fanHeartRateMax.observeNotNull(this) {
            mBinding.f1Settings.tvHeartRateF1SpeedEnd.text =
                "${mViewModel.fanHeartRateMax.value ?: 180}bpm"
        }
        mViewModel.fanPowerMin.observeNotNull(this) {
            mBinding.f1Settings.tvPowerSpeedStart.text =
                "${mViewModel.fanPowerMin.value ?: 80}W"
        }
        mViewModel.fanPowerMax.observeNotNull(this) {
            mBinding.f1Settings.tvPowerSpeedEnd.text =
                "${mViewModel.fanPowerMax.value ?: 180}W"
        }

        // Null values are skipped. Any other device is drawn into its row, chosen by its mode.
        fanPeripheralDeviceObserver = Observer {
            it ?: return@Observer
            updatePeripheralDevice(it)
        }
        // Clearing the value first means the immediate callback from observeForever receives null
        // and returns, so a device left over from an earlier screen is not drawn again.
        mViewModel.fanPeripheralDevice.value = null
        mViewModel.fanPeripheralDevice.observeForever(fanPeripheralDeviceObserver)

        // Each device found by a search is passed to the post extension.
        searchedPeripheralDeviceObserver = Observer {
            post(it)
        }
        mViewModel.searchedPeripheralDevice.observeForever(
            searchedPeripheralDeviceObserver
        )
        // A value of -1 means no search request is pending. For 1, 2 and 3 a sensor-specific title
        // is attached, and any other value opens the search screen without a title.
        mViewModel.startSearchF1PeripheralDevice.observeInFragment(this, Observer {
            if (it == -1) {
                return@Observer
            }
            val intent = Intent(
                context,
                DeviceSearchActivity::class.java
            )
            when (it) {
                FAN_MODEL_SPEED -> {
                    intent.putExtra(
                        TITLE,
                        ResUtil.getString(UiR.string.connect_speed_sensor)
                    )
                }

                FAN_MODEL_HEART_RATE -> {
                    intent.putExtra(
                        TITLE,
                        ResUtil.getString(UiR.string.connect_heart_rate_sensor)
                    )
                }

                FAN_MODEL_POWER -> {
                    intent.putExtra(
                        TITLE,
                        ResUtil.getString(UiR.string.connect_power_sensor)
                    )
                }
            }
            // The search screen is opened only while the fragment is attached to a context. The
            // same mode is then passed to startF1SearchDevice.
            context?.let { ctx ->
                ctx.startActivity(intent)
                mViewModel.startF1SearchDevice(it!!)
            }
        })
        // On any status change, the device currently being connected, if there is one, is posted
        // again.
        peripheralDeviceStatusObserver = Observer {
            mViewModel.connectingPeripheralDevice?.let { device -> post(device) }
        }
        mViewModel.peripheralDeviceStatus.observeForever(peripheralDeviceStatusObserver)

        // The value is the mode of the sensor that was disconnected. When the disconnect was
        // started by an ignore tap here, dismissLoadingDialog resets the tapped row; otherwise the
        // row for that mode is cleared.
        mViewModel.disconnectF1PeripheralDeviceSuccess.observeNotNull(this) {
            if (!dismissLoadingDialog()) {
                clearPeripheralDevice(it)
            }
        }

        // A value of 1 shows the power-off image and anything else shows the power-on image. The
        // power button's handler reads the same value to decide between waking and sleeping.
        mViewModel.wakeUpModeData.observeNotNull(this) {
            mBinding.deviceLayout.ivF1PowerOff.setImageResource(
                if (it == 1) R.drawable.f1_power_off else R.drawable.f1_power_on
            )
        }

        // The device's reply settles the smart-start switch out of the loading state it entered
        // when tapped: 1 turns it on, and anything else marks it as failed.
        mViewModel.smartStartData.observeNotNull(this) {
            val switchSmartStart = mBinding.f1Settings.switchSmartStart
            if (it == 1) {
                switchSmartStart.success()
            } else {
                switchSmartStart.fail()
            }
        }

        // The level labels follow the list the view model publishes, for example after
        // F1SpeedLevelSettingDialog saves new values.
        mViewModel.f1SpeedLevelSettings.observeNotNull(this) {
            bindF1SpeedLevelSettings(it)
        }
    }

    /**
     * Sets up the header: the device image, the controller row with its icons, the rpm row and the
     * power button.
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        // Gives the header image a shared-element transition name so that a transition can target
        // it.
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        // The image is replaced only when the connected device type is known. Otherwise the
        // layout's default image stays.
        val deviceTypeInfo = BLEManager.deviceTypeInfo
        if (deviceTypeInfo != null) {
            binding.upgradeIvDevice.setImageResource(deviceTypeInfo.deviceImg)
        }
        // setCompoundDrawables draws only within a drawable's bounds, so the icon is sized here to
        // 11 by 14 dp.
        val drawable1 = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_controller)
        drawable1!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f)
        )
        binding.tvF1Controller.setCompoundDrawables(
            drawable1,
            null,
            rightArrow(),
            null
        )
        binding.tvF1Controller.visibility = View.VISIBLE
        // Opens the search screen in controller mode and starts a search with mode 0, the same
        // mode updatePeripheralDevice uses to draw the controller in the header.
        binding.tvF1Controller.setOnClickListener(
            //处理控制器设置
            debounce(500L) {
                val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
                intent.putExtra(SEARCH_TYPE, SEARCH_TYPE_CONTROLLER)
                requireContext().startActivity(intent)
                mViewModel.startF1SearchDevice(0)
            }
        )
        // A tap on the rpm text asks the device for the rpm again. The answer comes back through
        // the fanRpm observer.
        binding.tvF1Rpm.setOnClickListener(
            //查看转速
            debounce(500L) {
                mViewModel.getF1Rpm()
            }
        )
        binding.ivF1PowerOff.visibility = View.VISIBLE
        // A wake state of 0 is treated as asleep and woken at once, keeping the current
        // smart-start setting. Any other state asks for confirmation first. Both wakeUpModeData
        // and smartStartData must already hold values, or the !! throws.
        binding.ivF1PowerOff.setOnClickListener(
            //唤醒或休眠F1
            debounce(500L) {
                if (mViewModel.wakeUpModeData.value!! == 0) {
                    mViewModel.switchF1(1, mViewModel.smartStartData.value!!)
                } else {
                    showSleepF1Dialog()
                }
            }
        )
    }

    /**
     * Confirmation dialog for putting the F1 to sleep. Declining does nothing.
     */
    private fun showSleepF1Dialog() {
        val dialog = CommonTitleDescDialog(
            requireContext(),
            getString(UiR.string.f1_power_off_title),
            getString(UiR.string.f1_power_off_desc)
        ) {
            if (it) {
                mViewModel.switchF1(0, mViewModel.smartStartData.value!!)
                // The screen closes one second after the sleep command is sent. onDestroyView
                // removes this callback if the view is destroyed first.
                mHandler.postDelayed({
                    requireActivity().onBackPressed()
                }, 1000)
            }
        }
        dialog.show()
    }

    /**
     * Fills the version block once at setup. The hardware version shows "v--" until a value
     * arrives, and the two rows that do not apply to the F1 are hidden.
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        binding.bluetoothIDName.text = mViewModel.connectedDevice?.deviceName
        binding.hardwareIDName.text = "v${mViewModel.hardwareVersion.value ?: "--"}"
        binding.bluetoothVersionName.text = "v" + mViewModel.softwareVersion.value.toString()
        binding.view0003.visibleGone()
        binding.viewMotorVersion.visibleGone()
    }

    /**
     * 按当前模式（手动、速度、心率、功率、智能）刷新设置区域
     */
    @SuppressLint("ResourceAsColor")
    private fun bindF1SpeedModel(binding: ItemF1ModelBinding) {
        // Runs at setup and on every fanMode change. Labels are written only for values already
        // loaded, so views for missing values keep their earlier text.
        val drawable1 = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_edit)
        val drawable2 = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_edit_gray)
        drawable1!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f)
        )
        drawable2!!.setBounds(
            0,
            0,
            ScreenUtil.dp2px(requireContext(), 11f),
            ScreenUtil.dp2px(requireContext(), 14f)
        )
        var fanSpeed = mViewModel.fanSpeed.value
        if (fanSpeed != null) {
            binding.tvManualF1Speed.text = "$fanSpeed%"
            binding.seekbarManual.progress = fanSpeed
        }
        var fanRatio = mViewModel.fanRatio.value
        if (fanRatio != null) {
            binding.tvSpeedF1Speed.text = "$fanRatio%"
            binding.seekbarSpeed.progress = fanRatio
        }

        var heartRateMin = mViewModel.fanHeartRateMin.value
        if (heartRateMin != null) {
            binding.tvHeartRateF1SpeedStart.text = "${heartRateMin}bpm"
        }
        var heartRateMax = mViewModel.fanHeartRateMax.value
        if (heartRateMax != null) {
            binding.tvHeartRateF1SpeedEnd.text = "${heartRateMax}bpm"
        }

        var fanPowerMin = mViewModel.fanPowerMin.value
        if (fanPowerMin != null) {
            binding.tvPowerSpeedStart.text = "${fanPowerMin}W"
        }
        var fanPowerMax = mViewModel.fanPowerMax.value
        if (fanPowerMax != null) {
            binding.tvPowerSpeedEnd.text = "${fanPowerMax}W"
        }

        // Exactly one mode row gets the selected background and a switched-on switch, and the
        // other four are reset. A null or unknown mode matches no branch and leaves the rows as
        // they were.
        when (mViewModel.fanMode.value) {
            FAN_MODEL_MANUAL -> setViewState(
                binding.rlManual,
                listOf(binding.rlSmart, binding.rlSpeed, binding.rlHeartRate, binding.rlPower),
                binding.switchManualModel,
                listOf(
                    binding.switchSmartModel,
                    binding.switchSpeedModel,
                    binding.switchHeartRateModel,
                    binding.switchPowerModel
                )
            )

            FAN_MODEL_SPEED -> setViewState(
                binding.rlSpeed,
                listOf(binding.rlSmart, binding.rlManual, binding.rlHeartRate, binding.rlPower),
                binding.switchSpeedModel,
                listOf(
                    binding.switchSmartModel,
                    binding.switchManualModel,
                    binding.switchHeartRateModel,
                    binding.switchPowerModel
                )
            )

            FAN_MODEL_HEART_RATE -> setViewState(
                binding.rlHeartRate,
                listOf(binding.rlSmart, binding.rlManual, binding.rlSpeed, binding.rlPower),
                binding.switchHeartRateModel,
                listOf(
                    binding.switchSmartModel,
                    binding.switchManualModel,
                    binding.switchSpeedModel,
                    binding.switchPowerModel
                )
            )

            FAN_MODEL_POWER -> setViewState(
                binding.rlPower,
                listOf(binding.rlSmart, binding.rlManual, binding.rlSpeed, binding.rlHeartRate),
                binding.switchPowerModel,
                listOf(
                    binding.switchSmartModel,
                    binding.switchManualModel,
                    binding.switchSpeedModel,
                    binding.switchHeartRateModel
                )
            )

            FAN_MODEL_SMART -> setViewState(
                binding.rlSmart,
                listOf(binding.rlManual, binding.rlSpeed, binding.rlHeartRate, binding.rlPower),
                binding.switchSmartModel,
                listOf(
                    binding.switchManualModel,
                    binding.switchSpeedModel,
                    binding.switchHeartRateModel,
                    binding.switchPowerModel
                )
            )
        }

        // A sensor stored in the map for this mode is drawn by updatePeripheralDevice. Without
        // one, the row shows "no device connected" with an arrow inviting a tap, and its ignore
        // button is hidden.
        mViewModel.fanPeripheralDeviceMap[FAN_MODEL_SPEED]?.let {
            updatePeripheralDevice(it)
        } ?: run {
            binding.tvIgnoreSpeedDevice.visibility = View.GONE
            binding.tvSpeedConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
            binding.tvSpeedConnectedDevice.setCompoundDrawables(
                null,
                null,
                rightArrow(),
                null
            )
        }

        mViewModel.fanPeripheralDeviceMap[FAN_MODEL_HEART_RATE]?.let {
            updatePeripheralDevice(it)
        } ?: run {
            binding.tvIgnoreHeartRateDevice.visibility = View.GONE
            binding.tvHeartRateConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
            binding.tvHeartRateConnectedDevice.setCompoundDrawables(
                null,
                null,
                rightArrow(),
                null
            )
        }

        mViewModel.fanPeripheralDeviceMap[FAN_MODEL_POWER]?.let {
            updatePeripheralDevice(it)
        } ?: run {
            binding.tvIgnorePowerDevice.visibility = View.GONE
            binding.tvPowerConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
            binding.tvPowerConnectedDevice.setCompoundDrawables(
                null,
                null,
                rightArrow(),
                null
            )
        }

        // Puts the edit icon on every editable value label.
        binding.tvManualF1Speed.setCompoundDrawables(null, null, drawable1, null)
        binding.tvSpeedF1Speed.setCompoundDrawables(null, null, drawable1, null)
        binding.tvHeartRateF1SpeedStart.setCompoundDrawables(null, null, drawable1, null)
        binding.tvHeartRateF1SpeedEnd.setCompoundDrawables(null, null, drawable1, null)
        binding.tvPowerSpeedStart.setCompoundDrawables(null, null, drawable1, null)
        binding.tvPowerSpeedEnd.setCompoundDrawables(null, null, drawable1, null)
        // Redraws the level labels from the view model's current list, so they match even before
        // the f1SpeedLevelSettings observer fires.
        bindF1SpeedLevelSettings(mViewModel.getCurrentF1SpeedLevelSettings())
    }

    /**
     * Wires every tap in the settings area. Value edits open InputValueFragment with the allowed
     * range, and the chosen number is rounded, written to the view model LiveData and the labels,
     * then sent to the device.
     */
    private fun initSettingsEvent(binding: ItemF1ModelBinding) {
        // The settings title is looked up by id and may be absent from the layout. In that case no
        // handler is attached.
        binding.root.findViewById<TextView>(R.id.tv_setting_title)?.let { tvSettingTitle ->
            tvSettingTitle.setOnClickListener(debounce(500L) {
                showF1SpeedLevelSettingDialog()
            })
        }
        // Manual fan speed accepts 5 to 100 percent and starts from the seek bar's current
        // progress.
        binding.tvManualF1Speed.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.wind_speed),
                requireContext().resources.getString(UiR.string.data_range_template, "[5 - 100]%"),
                binding.seekbarManual.progress.toString(),
                5,
                100,
                supportDecimal = false
            ) {
                // Setting the seek bar's progress also fires its listener, so a changed value
                // reaches setF1SpeedByManualModel both through the listener and through the
                // explicit call below.
                mViewModel.fanSpeed.value = it.roundToInt()
                binding.seekbarManual.progress = it.roundToInt()
                binding.tvManualF1Speed.text = "${it.roundToInt()}%"
                //根据传入的值让F1设置手动模式对应的功率百分比
                mViewModel.setF1SpeedByManualModel(it.roundToInt())
            }.show()
        })
        // The speed-mode gain ratio accepts 50 to 300 percent.
        binding.tvSpeedF1Speed.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.gain_ratio),
                requireContext().resources.getString(UiR.string.data_range_template, "[50 - 300]%"),
                binding.seekbarSpeed.progress.toString(),
                50,
                300,
                supportDecimal = false
            ) {
                mViewModel.fanRatio.value = it.roundToInt()
                binding.seekbarSpeed.progress = it.roundToInt()
                binding.tvSpeedF1Speed.text = "${it.roundToInt()}%"
                // Sends the seek bar's progress as read back after it was set, not the value from
                // the dialog.
                mViewModel.setF1RatioBySpeedMode(binding.seekbarSpeed.progress)
            }.show()
        })
        // The minimum heart rate accepts 50 up to the current maximum. For example, a maximum of
        // 180 gives "[50 - 180]", and with no maximum yet the bound is 220.
        binding.tvHeartRateF1SpeedStart.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.min_heart_rate),
                requireContext().resources.getString(
                    UiR.string.data_range_template,
                    "[50 - ${mViewModel.fanHeartRateMax.value ?: 220}]"
                ),
                binding.tvHeartRateF1SpeedStart.text.toString(),
                50,
                mViewModel.fanHeartRateMax.value ?: 220,
                supportDecimal = false
            ) {
                // The device takes both bounds together, so the maximum is parsed back from its
                // label. For example, "180bpm" gives 180.
                mViewModel.fanHeartRateMin.value = it.roundToInt()
                binding.tvHeartRateF1SpeedStart.text = "${it.roundToInt()}bpm"
                //根据传入的值让F1设置心率模式对应的功率百分比
                mViewModel.setF1HeartRate(
                    it.roundToInt(),
                    getNumberFromString(binding.tvHeartRateF1SpeedEnd.text.toString())
                )
            }.show()
        })
        // The maximum heart rate accepts the current minimum, or 50 when there is none, up to 220.
        binding.tvHeartRateF1SpeedEnd.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.max_heart_rate),
                requireContext().resources.getString(
                    UiR.string.data_range_template,
                    "[${mViewModel.fanHeartRateMin.value ?: 50} - 220]"
                ),
                binding.tvHeartRateF1SpeedEnd.text.toString(),
                mViewModel.fanHeartRateMin.value ?: 50,
                220,
                supportDecimal = false
            ) {
                mViewModel.fanHeartRateMax.value = it.roundToInt()
                binding.tvHeartRateF1SpeedEnd.text = "${it.roundToInt()}bpm"
                // Sends the pair with the minimum parsed from its label, for example "80bpm" gives
                // 80.
                mViewModel.setF1HeartRate(
                    getNumberFromString(binding.tvHeartRateF1SpeedStart.text.toString()),
                    it.roundToInt()
                )
            }.show()
        })
        // The minimum power accepts 50 up to the current maximum, or up to 1000 W when there is
        // none. Like the heart-rate pair, the other bound is parsed from its label.
        binding.tvPowerSpeedStart.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.min_power),
                requireContext().resources.getString(
                    UiR.string.data_range_template,
                    "[50 - ${mViewModel.fanPowerMax.value ?: 1000}]"
                ),
                binding.tvPowerSpeedStart.text.toString(),
                50,
                mViewModel.fanPowerMax.value ?: 1000,
                supportDecimal = false
            ) {
                mViewModel.fanPowerMin.value = it.roundToInt()
                binding.tvPowerSpeedStart.text = "${it.roundToInt()}W"
                //根据传入的值让F1设置功率模式对应的功率百分比
                mViewModel.setF1Power(
                    it.roundToInt(),
                    getNumberFromString(binding.tvPowerSpeedEnd.text.toString())
                )
            }.show()
        })
        // The maximum power accepts the current minimum, or 50 when there is none, up to 1000 W.
        binding.tvPowerSpeedEnd.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                ResUtil.getString(UiR.string.max_power),
                requireContext().resources.getString(
                    UiR.string.data_range_template,
                    "[${mViewModel.fanPowerMin.value ?: 50} - 1000]"
                ),
                binding.tvPowerSpeedEnd.text.toString(),
                mViewModel.fanPowerMin.value ?: 50,
                1000,
                supportDecimal = false
            ) {
                mViewModel.fanPowerMax.value = it.roundToInt()
                binding.tvPowerSpeedEnd.text = "${it.roundToInt()}W"
                //根据传入的值让F1设置功率模式对应的功率百分比
                mViewModel.setF1Power(
                    getNumberFromString(binding.tvPowerSpeedStart.text.toString()),
                    it.roundToInt()
                )
            }.show()
        })
        // Each sensor row opens the search screen with a matching title and starts a search for
        // that mode. The found device comes back through the search and status LiveData.
        binding.tvSpeedConnectedDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra(
                TITLE,
                ResUtil.getString(UiR.string.connect_speed_sensor)
            )
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(FAN_MODEL_SPEED)
        })
        binding.tvHeartRateConnectedDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra(
                TITLE,
                ResUtil.getString(UiR.string.connect_heart_rate_sensor)
            )
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(FAN_MODEL_HEART_RATE)
        })
        binding.tvPowerConnectedDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
            intent.putExtra(
                TITLE,
                ResUtil.getString(UiR.string.connect_power_sensor)
            )
            requireContext().startActivity(intent)
            mViewModel.startF1SearchDevice(FAN_MODEL_POWER)
        })
        // After the user confirms, a loading dialog is shown and this button's id is remembered,
        // so the disconnect reply resets the row that was tapped. The heart-rate and power
        // handlers below do the same with their own mode.
        binding.tvIgnoreSpeedDevice.setOnClickListener(debounce(500L) {
            ActionConfirmFragment(
                requireContext(),
                ResUtil.getString(UiR.string.if_disconnect),
                null,
                {
                    // An existing loading dialog is reused, so quick repeated confirmations show
                    // only one dialog.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialogFragment.show(
                            requireContext() as FragmentActivity,
                            ""
                        )
                    }
                    ignoreId = binding.tvIgnoreSpeedDevice.id
                    mViewModel.disconnectF1PeripheralDevice(FAN_MODEL_SPEED)
                },
                {}
            ).show()
        })
        binding.tvIgnoreHeartRateDevice.setOnClickListener(debounce(500L) {
            ActionConfirmFragment(
                requireContext(),
                ResUtil.getString(UiR.string.if_disconnect),
                null,
                {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialogFragment.show(
                            requireContext() as FragmentActivity,
                            ""
                        )
                    }
                    ignoreId = binding.tvIgnoreHeartRateDevice.id
                    mViewModel.disconnectF1PeripheralDevice(FAN_MODEL_HEART_RATE)
                },
                {}
            ).show()
        })
        binding.tvIgnorePowerDevice.setOnClickListener(debounce(500L) {
            ActionConfirmFragment(
                requireContext(),
                ResUtil.getString(UiR.string.if_disconnect),
                null,
                {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialogFragment.show(
                            requireContext() as FragmentActivity,
                            ""
                        )
                    }
                    ignoreId = binding.tvIgnorePowerDevice.id
                    mViewModel.disconnectF1PeripheralDevice(FAN_MODEL_POWER)
                },
                {}
            ).show()
        })
        binding.tvSmartStart.setOnClickListener(
            debounce(500L) {
                showSmartStartTipDialog()
            }
        )
        // Sends the opposite of the switch's current smart-start state together with the current
        // wake state, then spins until the smartStartData observer settles it. Taps are ignored
        // while no device is connected.
        binding.switchSmartStart.setOnClickListener {
            if (BLEManager.connectedDevice != null) {
                mViewModel.switchF1(mViewModel.wakeUpModeData.value!!, if (binding.switchSmartStart.isSuccess) 0 else 1)
                binding.switchSmartStart.loading()
            }
        }
        // A mode switch acts only when a device is connected, the switch is not already on, and no
        // other mode switch is loading, so only one mode change is in flight at a time. The four
        // handlers below follow the same rule for their own mode.
        binding.switchSmartModel.setClickListener {
            if (BLEManager.connectedDevice != null && !binding.switchSmartModel.isSuccess &&
                !binding.switchManualModel.isLoading && !binding.switchSpeedModel.isLoading && !binding.switchHeartRateModel.isLoading && !binding.switchPowerModel.isLoading) {
                binding.switchSmartModel.loading()
                mViewModel.setF1Mode(FAN_MODEL_SMART)
            }
        }
        binding.switchManualModel.setClickListener {
            if (BLEManager.connectedDevice != null && !binding.switchManualModel.isSuccess &&
                !binding.switchSmartModel.isLoading && !binding.switchSpeedModel.isLoading && !binding.switchHeartRateModel.isLoading && !binding.switchPowerModel.isLoading) {
                binding.switchManualModel.loading()
                mViewModel.setF1Mode(FAN_MODEL_MANUAL)
            }
        }
        binding.switchSpeedModel.setClickListener {
            if (BLEManager.connectedDevice != null && !binding.switchSpeedModel.isSuccess &&
                !binding.switchSmartModel.isLoading && !binding.switchManualModel.isLoading && !binding.switchHeartRateModel.isLoading && !binding.switchPowerModel.isLoading) {
                binding.switchSpeedModel.loading()
                mViewModel.setF1Mode(FAN_MODEL_SPEED)
            }
        }
        binding.switchHeartRateModel.setClickListener {
            if (BLEManager.connectedDevice != null && !binding.switchHeartRateModel.isSuccess &&
                !binding.switchSmartModel.isLoading && !binding.switchManualModel.isLoading && !binding.switchSpeedModel.isLoading && !binding.switchPowerModel.isLoading) {
                binding.switchHeartRateModel.loading()
                mViewModel.setF1Mode(FAN_MODEL_HEART_RATE)
            }
        }
        binding.switchPowerModel.setClickListener {
            if (BLEManager.connectedDevice != null && !binding.switchPowerModel.isSuccess &&
                !binding.switchSmartModel.isLoading && !binding.switchManualModel.isLoading && !binding.switchSpeedModel.isLoading && !binding.switchHeartRateModel.isLoading) {
                binding.switchPowerModel.loading()
                mViewModel.setF1Mode(FAN_MODEL_POWER)
            }
        }
        // 初始化拖动条监听器
        binding.seekbarManual.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so a progress set from code, such as by the fanSpeed
            // observer, also sends the value to the device.
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                // 当进度更改时执行操作
                binding.tvManualF1Speed.text = "$value%"
                mViewModel.setF1SpeedByManualModel(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // As with the manual bar, every progress change, whether by the user or from code,
            // sends the ratio to the device.
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                // 当进度更改时执行操作
                binding.tvSpeedF1Speed.text = "$value%"
                mViewModel.setF1RatioBySpeedMode(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Opens the level editor with the current levels. The dialog saves through
     * setF1SpeedLevelSettings, and the result returns through the f1SpeedLevelSettings observer.
     */
    private fun showF1SpeedLevelSettingDialog() {
        F1SpeedLevelSettingDialog(requireContext(), mViewModel.getCurrentF1SpeedLevelSettings(), mViewModel::setF1SpeedLevelSettings).show()
    }

    /**
     * Lists shorter than five leave the labels untouched, and entries past the fifth are ignored.
     * For example, [20, 40, 60, 80, 100] labels the five levels "20%" through "100%".
     */
    private fun bindF1SpeedLevelSettings(levelSettings: List<Int>) {
        if (levelSettings.size >= 5) {
            // 定义ID列表
            val ids = intArrayOf(
                R.id.tv_level_1,
                R.id.tv_level_2,
                R.id.tv_level_3,
                R.id.tv_level_4,
                R.id.tv_level_5
            )
            // 遍历ID列表并设置文本
            for (count in ids.indices) {
                // A level label missing from the layout is skipped, and the rest are still filled.
                val textView = mBinding.f1Settings.root.findViewById<TextView>(ids[count]) ?: continue
                textView.text = "${levelSettings[count]}%"
            }
        }
    }

    private fun showSmartStartTipDialog() {
        Tip2Dialog(
            requireActivity(),
            getString(UiR.string.f1_smart_start),
            getString(UiR.string.f1_smart_start_tip1),
            getString(UiR.string.f1_smart_start_tip2)
        ).show()
    }

    /**
     * Returns the first run of digits in the text. For example, "180bpm" gives 180, "1.5" gives 1,
     * and "--" gives 0. A run too long for an Int makes toInt throw.
     */
    private fun getNumberFromString(str: String): Int {
        // 使用正则表达式找到字符串中的数字部分
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(str)
        // 如果找到数字，转换为整型返回
        if (matcher.find()) {
            return matcher.group().toInt()
        }
        // 如果没有找到数字，返回0
        return 0
    }

    /**
     * Resets the row for a sensor mode to "no device connected" and hides its ignore button. Modes
     * other than speed, heart rate and power are ignored.
     */
    private fun clearPeripheralDevice(mode: Int) {
        when (mode) {
            FAN_MODEL_SPEED -> {
                mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.GONE
                mBinding.f1Settings.tvSpeedConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(
                    null,
                    null,
                    rightArrow(),
                    null
                )
            }

            FAN_MODEL_HEART_RATE -> {
                mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.GONE
                mBinding.f1Settings.tvHeartRateConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
                    null,
                    null,
                    rightArrow(),
                    null
                )
            }

            FAN_MODEL_POWER -> {
                mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.GONE
                mBinding.f1Settings.tvPowerConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(
                    null,
                    null,
                    rightArrow(),
                    null
                )
            }
        }
    }

    /**
     * Closes any loading dialog, then resets the row whose ignore button started the disconnect.
     * It returns true only in that case, which tells the disconnect observer the row has already
     * been handled.
     */
    private fun dismissLoadingDialog(): Boolean {
        loadingDialog?.dismiss()
        loadingDialog = null
        // ignoreId is cleared before the row is reset, so a later disconnect reply with no ignore
        // tap falls through to clearPeripheralDevice.
        ignoreId?.let { id ->
            ignoreId = null
            when (id) {
                R.id.tv_ignore_speed_device -> {
                    mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.GONE
                    mBinding.f1Settings.tvSpeedConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                    mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(
                        null,
                        null,
                        rightArrow(),
                        null
                    )
                }

                R.id.tv_ignore_heart_rate_device -> {
                    mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.GONE
                    mBinding.f1Settings.tvHeartRateConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                    mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
                        null,
                        null,
                        rightArrow(),
                        null
                    )
                }

                R.id.tv_ignore_power_device -> {
                    mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.GONE
                    mBinding.f1Settings.tvPowerConnectedDevice.text = ResUtil.getString(UiR.string.no_device_connected)
                    mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(
                        null,
                        null,
                        rightArrow(),
                        null
                    )
                }
            }
            return true
        }
        return false
    }

    /**
     * Builds a new arrow each call, sized to its intrinsic size so that setCompoundDrawables draws
     * it. The result can be null if the resource cannot be loaded.
     */
    private fun rightArrow() =
        ResourcesCompat.getDrawable(resources, R.mipmap.icon_right_blue, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    /**
     * Draws a device into the view chosen by its mode, with a status dot that is green only while
     * the device is connected and red in every other state.
     */
    @SuppressLint("ResourceAsColor")
    private fun updatePeripheralDevice(peripheralDevice: PeripheralDevice) {
        val nameColor = if (peripheralDevice.status == ConnectState.CONNECTED) {
            resources.getDrawable(R.drawable.green_notice_point)
        } else {
            resources.getDrawable(R.drawable.red_notice_point)
        }
        val switchImg = rightArrow()
        // setCompoundDrawables draws nothing for a drawable without bounds, so the dot's bounds are
        // set to its intrinsic size first, as rightArrow does for the arrow.
        nameColor.setBounds(0, 0, nameColor.intrinsicWidth, nameColor.intrinsicHeight)
        when (peripheralDevice.mode) {
            // Mode 0 is the F1 controller itself. It is shown in the header as "OBLEBEX F1C_" plus
            // its name, not in a sensor row.
            FAN_MODEL_MANUAL -> {
                mBinding.deviceLayout.tvF1Controller.text =
                    "OBLEBEX F1C_" + peripheralDevice.name
                mBinding.deviceLayout.tvF1Controller.setCompoundDrawables(
                    nameColor,
                    null,
                    null,
                    null
                )
            }

            FAN_MODEL_SPEED -> {
                mBinding.f1Settings.tvSpeedConnectedDevice.text =
                    peripheralDevice.name
                mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(
                    nameColor,
                    null,
                    switchImg,
                    null
                )
                // The ignore button for a sensor is shown in full color only when its mode is the
                // active fan mode, and gray otherwise. For example, with fanMode 2 a speed sensor
                // gets the gray icon.
                mBinding.f1Settings.tvIgnoreSpeedDevice.visibility = View.VISIBLE
                mBinding.f1Settings.tvIgnoreSpeedDevice.setImageResource(
                    if (mViewModel.fanMode.value != null && mViewModel.fanMode.value == FAN_MODEL_SPEED) {
                        R.mipmap.icon_ignore
                    } else {
                        R.mipmap.icon_ignore_gray
                    }
                )
            }

            FAN_MODEL_HEART_RATE -> {
                mBinding.f1Settings.tvHeartRateConnectedDevice.text =
                    peripheralDevice.name
                mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
                    nameColor,
                    null,
                    switchImg,
                    null
                )
                mBinding.f1Settings.tvIgnoreHeartRateDevice.visibility = View.VISIBLE
                mBinding.f1Settings.tvIgnoreHeartRateDevice.setImageResource(
                    if (mViewModel.fanMode.value != null && mViewModel.fanMode.value == FAN_MODEL_HEART_RATE) {
                        R.mipmap.icon_ignore
                    } else {
                        R.mipmap.icon_ignore_gray
                    }
                )
            }

            FAN_MODEL_POWER -> {
                mBinding.f1Settings.tvPowerConnectedDevice.text =
                    peripheralDevice.name
                mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(
                    nameColor,
                    null,
                    switchImg,
                    null
                )
                mBinding.f1Settings.tvIgnorePowerDevice.visibility = View.VISIBLE
                mBinding.f1Settings.tvIgnorePowerDevice.setImageResource(
                    if (mViewModel.fanMode.value != null && mViewModel.fanMode.value == FAN_MODEL_POWER) {
                        R.mipmap.icon_ignore
                    } else {
                        R.mipmap.icon_ignore_gray
                    }
                )
            }
        }
    }

    /**
     * 重置 Switch 的加载状态
     */
    private fun resetSwitchModeLoading() {
        // Only switches still loading are reset, so a switch already on or off keeps its state.
        val binding = mBinding.f1Settings
        if (binding.switchSmartModel.isLoading) {
            binding.switchSmartModel.reset()
        }
        if (binding.switchManualModel.isLoading) {
            binding.switchManualModel.reset()
        }
        if (binding.switchSpeedModel.isLoading) {
            binding.switchSpeedModel.reset()
        }
        if (binding.switchHeartRateModel.isLoading) {
            binding.switchHeartRateModel.reset()
        }
        if (binding.switchPowerModel.isLoading) {
            binding.switchPowerModel.reset()
        }
    }

    /**
     * Marks one mode row as selected with its background and its switch in the on state, and
     * resets the others.
     */
    private fun setViewState(
        selectedLayout: RelativeLayout,
        otherLayouts: List<RelativeLayout>,
        selectedButton: SpecialSwitchButton,
        otherButtons: List<SpecialSwitchButton>
    ) {
        // The selected and unselected colors are parsed from hex strings on each call.
        selectedLayout.setBackgroundColor(Color.parseColor("#488D8B"))
        otherLayouts.forEach { layout ->
            layout.setBackgroundColor(Color.parseColor("#1c272d"))
        }
        selectedButton.success()
        otherButtons.forEach { button ->
            button.reset()
        }
    }

    /**
     * Ends the screen's subscriptions, which outlive the view otherwise: the event registrations,
     * the three observeForever observers and the pending delayed back press.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregister(DeviceConnectEvent::class)
        unregister(DeviceConnectCancelEvent::class)
        // Observers attached with observeForever are not removed by the lifecycle, so they are
        // removed here using the same instances kept in the fields.
        mViewModel.fanPeripheralDevice.removeObserver(fanPeripheralDeviceObserver)
        mViewModel.searchedPeripheralDevice.removeObserver(searchedPeripheralDeviceObserver)
        mViewModel.peripheralDeviceStatus.removeObserver(peripheralDeviceStatusObserver)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Opens the firmware upgrade dialog for the current and newest versions. Both must hold String
     * values, or the casts throw.
     */
    private fun showUpgradeDialog() {
        val versionInfo = mViewModel.softwareVersionInfo
        // The dialog is kept in upgradeDialog so that the upgradeState and upgradeProgress
        // observers can update it.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value as String,
            mViewModel.newSoftwareVersion.value as String,
            false,
            null,
            versionInfo
        ) {
            // Confirming records the current connection address, or an empty string when there is
            // none, before the upgrade starts.
            mViewModel.deviceAddress = BLEManager.connectAddress.orEmpty()
            mViewModel.startSoftwareUpgrade()
        }
        upgradeDialog?.show()
    }

    /**
     * Fan mode values used as view model arguments, sensor map keys and search request codes. Mode
     * 0 also marks the controller itself in updatePeripheralDevice.
     */
    companion object {
        const val FAN_MODEL_MANUAL = 0
        const val FAN_MODEL_SPEED = 1
        const val FAN_MODEL_HEART_RATE = 2
        const val FAN_MODEL_POWER = 3
        const val FAN_MODEL_SMART = 4

        /**
         * Factory for a fragment with no arguments.
         */
        @JvmStatic
        fun newInstance(): F1DetailFragment {
            return F1DetailFragment()
        }
    }
}
