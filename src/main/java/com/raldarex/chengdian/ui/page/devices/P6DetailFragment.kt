/*
 * Shows and edits the state of a connected power meter: a header with image, battery, a time value
 * and a temperature value, then live power, cadence, smoothness and left/right balance, versions
 * and firmware upgrade, zero calibration, settings, memory and ride data. initView fills each
 * section once from the view model's current values and wires its controls, and initEvent adds the
 * tip and upgrade clicks. initViewModel then keeps the views in step through LiveData observers
 * and three flows collected while the view is started. User actions go back through P6ViewModel
 * setters and suspend calls, and their effects return through the same observers.
 */
package com.raldarex.chengdian.ui.page.devices

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.rotate
import com.raldarex.chengdian.base.utils.setStartDrawable
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.DeviceT3LayoutBinding
import com.raldarex.chengdian.databinding.DeviceZeroCalibrationLayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceP6Binding
import com.raldarex.chengdian.databinding.LayoutP6DataBinding
import com.raldarex.chengdian.databinding.LayoutP6MemoryBinding
import com.raldarex.chengdian.databinding.P6DeviceSettingLayoutBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.extensions.collectOnLifecycle
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.ActionConfirmFragment
import com.raldarex.chengdian.ui.dialog.CommonDialog
import com.raldarex.chengdian.ui.dialog.CommonTitleDescDialog
import com.raldarex.chengdian.ui.dialog.InputValueFragment
import com.raldarex.chengdian.ui.dialog.LRBalanceTipDialog
import com.raldarex.chengdian.ui.dialog.PedalingSmoothnessTipDialog
import com.raldarex.chengdian.ui.dialog.Tip2Dialog
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.dialog.ZeroCalibrationFragment
import com.raldarex.chengdian.ui.page.devices.p6.AntDeviceType
import com.raldarex.chengdian.ui.page.devices.p6.ConnectAntDevicesActivity
import com.raldarex.chengdian.ui.page.devices.p6.P6CircumferenceSettingActivity
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.P6ViewModel
import com.tlz.livedatabase.observeNotNull

import java.util.Locale

import kotlinx.coroutines.launch

class P6DetailFragment : BaseDeviceFragment<P6ViewModel, FragmentDeviceP6Binding>() {


    /**
     * Returns the instance held in the companion store, not one scoped to this fragment, so
     * mViewModel keeps its values when the fragment is recreated.
     */
    override fun getMViewModel(): P6ViewModel {
        return obtainViewModel()
    }


    companion object {
        private const val TAG = "P6DetailFragment"
        /**
         * Serves both as placeholder text and as a sentinel: batteryLevel and newSoftwareVersion
         * equal to "--" are treated as having no value.
         */
        private const val DEFAULT_VALUE = "--"

        /**
         * Store held in the companion object, so it outlives any single fragment instance; it is
         * emptied only in onDestroy when the hosting activity is finishing.
         */
        private val owner = object : ViewModelStoreOwner {
            private val store: ViewModelStore by lazy { ViewModelStore() }
            override val viewModelStore: ViewModelStore
                get() = store
        }

        @JvmStatic
        fun newInstance(): P6DetailFragment = P6DetailFragment()

        /**
         * NewInstanceFactory builds P6ViewModel through its no-argument constructor on the first
         * call; later calls return that same instance until the store is cleared.
         */
        fun obtainViewModel(): P6ViewModel {
            return ViewModelProvider(
                owner,
                ViewModelProvider.NewInstanceFactory()
            )[P6ViewModel::class.java]
        }
    }

    /**
     * Each bind method reads the view model's current values directly, so the sections show data
     * before any observer fires; bindVersionInfo also leaves the page when no device is connected.
     */
    override fun initView(rootView: View) {

        bindImgHeader(getMBinding().deviceLayout)
        bindDeviceRealTimeInfo(getMBinding().infoLayout)
        bindVersionInfo(getMBinding().versionLayout)
        bindZeroCalibration(getMBinding().zeroCalibrationLayout)
        bindSettingsInfo(getMBinding().settingsLayout)
        bindMemoryInfo(getMBinding().memoryLayout)
        bindDataInfo(getMBinding().dataLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logd(TAG, "onDestroy isFinishing:${activity?.isFinishing}")
        // Clearing only when the activity is finishing keeps the shared view model alive across
        // configuration changes, which destroy the fragment without finishing the activity.
        if (activity?.isFinishing == true){
            owner.viewModelStore.clear()
        }
    }

    override fun initEvent() {
        // The version row opens the upgrade dialog only while the red badge is shown, which
        // initViewModel does only when a new version is known.
        getMBinding().versionLayout.viewMotorVersion.setOnClickListener(debounce(500L) {
            if (getMBinding().versionLayout.viewMotorRed.isVisible) {
                showUpgradeDialog()
            }
        })
        getMBinding().infoLayout.tvSpeedTitle.setOnClickListener(
            debounce(500L) {
                showPedalingSmoothnessTipDialog()
            }
        )
        getMBinding().infoLayout.tvBalanceLabel.setOnClickListener(
            debounce(500L) {
                showLRBalanceTipDialog()
            }
        )
    }

    private fun showPedalingSmoothnessTipDialog() {
        PedalingSmoothnessTipDialog(requireActivity()).show()
    }

    private fun showLRBalanceTipDialog() {
        LRBalanceTipDialog(requireActivity()).show()
    }

    override fun initViewModel() {
        // Forwards every upgrade state to the dialog that showUpgradeDialog stored, if one exists.
        mViewModel.upgradeState.observeNotNull(this){ state ->
            upgradeDialog?.updateState(state)
            // On success the new version becomes the current one. For example, with current
            // "1.0.2" and new "1.0.5", softwareVersion is posted "1.0.5", newSoftwareVersion
            // becomes "--" and the badge is hidden.
            if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                // 升级成功，更新软件版本信息
                val upgradedVersion = mViewModel.newSoftwareVersion.value
                mViewModel.softwareVersion.postValue(
                    upgradedVersion
                )
                // This assignment fires the newSoftwareVersion observer below, but its "--" check
                // fails, so no second dialog opens.
                mViewModel.newSoftwareVersion.value = DEFAULT_VALUE
                getMBinding().versionLayout.viewMotorRed.isVisible = false
                val bleAddressLE = mViewModel.deviceAddress.length
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this){ progress ->
            upgradeDialog?.updateProgress(progress)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            getMBinding().versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            getMBinding().versionLayout.viewMotorVersionName.text = "v$it"
            // The badge is only ever set visible here and in the next observer; hiding it happens
            // only after a successful upgrade.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != DEFAULT_VALUE) {
                getMBinding().versionLayout.viewMotorRed.isVisible = true
            }
        }
        // When a new version arrives while a real current version is known, the badge is shown and
        // the upgrade dialog opens straight away.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != DEFAULT_VALUE) {
                getMBinding().versionLayout.viewMotorRed.isVisible = true
                if (getMBinding().versionLayout.viewMotorRed.isVisible) {
                    showUpgradeDialog()
                }
            }
        }
        mViewModel.leftBalancePower.observeNotNull(this) {
            // -1 means no balance value. Otherwise the left share is shown against its complement,
            // e.g. 48 shows "48/52".
            if (it == -1) {
                getMBinding().infoLayout.textViewTemperature.text = "--/--"
            } else {
                getMBinding().infoLayout.textViewTemperature.text = "$it/${100 - it}"
            }
        }
        mViewModel.cdc.observeNotNull(this) {
            getMBinding().infoLayout.textViewRpm.text = "$it"
        }
        mViewModel.power.observeNotNull(this) {
            getMBinding().infoLayout.textViewWatt.text = it
        }
        mViewModel.rideSmoothParam.observeNotNull(this) {
            getMBinding().infoLayout.textViewSpeed.text = it
        }
        // The incoming value is mapped to seek-bar progress first, so the label shows the value
        // read back from the bar, snapped to its 0.5 steps.
        mViewModel.adjustParamLite.observeNotNull(this) {
            setSeekBar(it)
            getMBinding().settingsLayout.tvParam.text = "${getAdjustSeekBarValue()}%"
        }
        mViewModel.dataSmoothTrigger.observeNotNull(this) {
            getMBinding().settingsLayout.switchSmoothData.isChecked = it
        }
        // batteryLevel is a string. "--" leaves the battery view untouched, and any other
        // non-numeric text is drawn as 0.
        mViewModel.batteryLevel.observeNotNull(this) { level ->
            if (level != DEFAULT_VALUE) {
                val batteryLevel = mViewModel.batteryLevel.value?.toIntOrNull() ?: 0
                getMBinding().deviceLayout.batteryView.setBattery(batteryLevel)
            }
        }

        // The three flows are collected only while the view lifecycle is at least STARTED. The
        // LiveData observers above are bound to the fragment itself.
        mViewModel.deviceInfoFlow.collectOnLifecycle(viewLifecycleOwner,Lifecycle.State.STARTED) {
            refreshDeviceInfo(it)
        }

        mViewModel.extraInfoFlow.collectOnLifecycle(viewLifecycleOwner,Lifecycle.State.STARTED) {
            refreshExtraInfo(it)
        }
        mViewModel.notifyInfoFlow.collectOnLifecycle(viewLifecycleOwner,Lifecycle.State.STARTED) {
            refreshNotifyInfo(it)
        }
    }

    /**
     * A null notifyInfo resets both header values to "--". The views written here are the ones
     * relabelled in bindImgHeader: the time text goes into tvEngineTemperature and the temperature
     * text into tvSpeed.
     */
    private fun refreshNotifyInfo(notifyInfo: P6ViewModel.NotifyInfo?) {
        getMBinding().apply {
            deviceLayout.tvEngineTemperature.text = notifyInfo?.formatTime ?: DEFAULT_VALUE
            deviceLayout.tvSpeed.text = notifyInfo?.formatTemperature ?: DEFAULT_VALUE
        }
    }

    /**
     * A null extraInfo shows "--" for memory and wheel size and the not-bound text for both
     * sensors.
     */
    private fun refreshExtraInfo(extraInfo: P6ViewModel.ExtraInfo?) {
        getMBinding().apply {
            memoryLayout.tvMemoryRemaining.text = extraInfo?.remainingSize ?: "--"
            memoryLayout.tvFitCountValue.text = extraInfo?.fitCount?.toString() ?: "--"

            settingsLayout.dataStorageExtraContainer.apply {
                // A sensor counts as bound whenever its device id is non-null; that flag picks the
                // text colour and which page the click opens.
                val hrBound = extraInfo?.boundHeartRateDeviceId != null
                heartRateBeltValue.text =
                    extraInfo?.boundHeartRateDeviceId?.toString() ?: getString(R.string.not_bound)
                heartRateBeltValue.setStartDrawable(extraInfo?.hrConnectStateDrawableRes)
                heartRateBeltValue.setTextColor(
                    ResUtil.getColor(if (hrBound) R.color.text_2 else R.color.text_3)
                )
                // Listeners are replaced on every emission so each click uses the bound state from
                // the latest ExtraInfo.
                heartRateBeltValue.setOnClickListener(debounce(500L) {
                    connectAntDevices(
                        AntDeviceType.HeartRateBelt,
                        if (hrBound) ConnectAntDevicesActivity.PageType.Bounded else ConnectAntDevicesActivity.PageType.Search
                    )
                })

                val speedBound = extraInfo?.boundSpeedDeviceId != null
                speedSensorValue.text =
                    extraInfo?.boundSpeedDeviceId?.toString() ?: getString(R.string.not_bound)
                speedSensorValue.setStartDrawable(extraInfo?.speedConnectStateDrawableRes)
                speedSensorValue.setTextColor(
                    ResUtil.getColor(if (speedBound) R.color.text_2 else R.color.text_3)
                )
                // The wheel diameter is truncated, not rounded, e.g. 2096.7 shows "2096mm".
                tireCircumferenceValue.text =
                    extraInfo?.wheelDiameter?.let { "${it.toInt()}mm" } ?: "--"
                speedSensorValue.setOnClickListener(debounce(500L) {
                    connectAntDevices(
                        AntDeviceType.SpeedSensor,
                        if (speedBound) ConnectAntDevicesActivity.PageType.Bounded else ConnectAntDevicesActivity.PageType.Search
                    )
                })
            }
        }
    }

    /**
     * A null deviceInfo turns both switches off, hides the storage extras and shows "--" for every
     * runtime and power value.
     */
    private fun refreshDeviceInfo(deviceInfo: P6ViewModel.DeviceInfo?) {
        getMBinding().apply {
            //校链
            settingsLayout.switchChainCalibration.isChecked = deviceInfo?.chainCalibration ?: false
            // Setting isChecked from code also fires the listener installed in bindDataStorage
            // when the state changes, which passes the value to setDataStorageSwitch.
            val dataStorage = deviceInfo?.dataStorage ?: false
            settingsLayout.switchDataStorage.isChecked = dataStorage
            // The ANT sensor and wheel rows are visible only while data storage is enabled on the
            // device.
            settingsLayout.dataStorageExtraContainer.root.visibility =
                if (dataStorage) View.VISIBLE else View.GONE
            //时间及做工
            dataLayout.tvSysTimeValue.text = deviceInfo?.sysRuntimeStr ?: "--"
            dataLayout.tvPersonalTimeValue.text = deviceInfo?.personalRuntimeStr ?: "--"
            dataLayout.tvAvgPowerValue.text = deviceInfo?.sysAvgPowerStr ?: "--"
            dataLayout.powerValue.text = deviceInfo?.personalAvgPowerStr ?: "--"
            // With no device info, the serial number text is set to null and shows empty.
            tvSerialNumber.text = deviceInfo?.let { "SN:${it.serialNumber}" }
        }
    }

    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        // The transition name lets a shared-element transition carrying the same name land on this
        // image.
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        // The image is only set when BLEManager has type info; otherwise the layout's default
        // stays.
        BLEManager.deviceTypeInfo?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        binding.rateBatteryView.isVisible = true
        binding.heartRateImage.isVisible = false
        binding.heartRateValue.isVisible = false
        binding.heartRateUnit.isVisible = false

        // Seeds the battery view before the batteryLevel observer fires, using the same rules:
        // "--" is skipped and non-numeric text becomes 0.
        if (mViewModel.batteryLevel.value != DEFAULT_VALUE) {
            binding.batteryView.setBattery(
                if (mViewModel.batteryLevel.value?.toIntOrNull() != null) mViewModel.batteryLevel.value!!.toIntOrNull()!!
                else 0
            )
        }

        binding.temperatureContainer.visible()
        // The header's temperature and speed slots are repurposed here; refreshNotifyInfo later
        // fills them with the time and temperature texts.
        binding.tvTemperatureLabel.text = getString(R.string.home_wek_duration)
        binding.tvEngineTemperature.setTextColor(Color.parseColor("#FF388DE3"))
        binding.tvEngineTemperature.text = "--"

        binding.speedDivider.visible()
        binding.tvSpeedTitle.visible()
        binding.tvSpeedTitle.text =
            "${getString(R.string.Temperature)}:"
        binding.tvSpeed.visible()
        binding.tvSpeed.text = "--"
        binding.tvSpeed.setTextColor(Color.parseColor("#FF388DE3"))

    }

    /**
     * Seeds the live values from the view model, so a null power or smoothness leaves the text
     * empty and a null cadence shows "null".
     */
    private fun bindDeviceRealTimeInfo(binding: DeviceT3LayoutBinding) {
        binding.textViewWatt.text = mViewModel.power.value
        binding.textViewRpm.text = mViewModel.cdc.value.toString()
        //标题下滑线
        val balanceContentBalance =
            binding.tvSpeedTitle.resources.getString(R.string.cdc_balance)
        // Both titles are styled as links because initEvent makes them open the matching tip
        // dialog.
        binding.tvSpeedTitle.blueText(balanceContentBalance)
        val balanceTextBalance = binding.tvBalanceLabel.resources.getString(R.string.Left_Right_Balance)
        binding.tvBalanceLabel.blueText(balanceTextBalance)
        binding.textViewUnitSpeed.text = "%"
        binding.textViewSpeed.text = mViewModel.rideSmoothParam.value
        // Same split as the leftBalancePower observer, e.g. 55 shows "55/45".
        if (mViewModel.leftBalancePower.value == -1) {
            binding.textViewTemperature.text = "--/--"
        } else {
            binding.textViewTemperature.text =
                "${mViewModel.leftBalancePower.value}/${100 - mViewModel.leftBalancePower.value!!}"
        }
    }

    /**
     * Underlines the whole string with one span covering index 0 to its length, then sets the
     * accent colour for the entire text.
     */
    private fun TextView.blueText(text: String) {
        val tvContent = SpannableString(text)
        val unLocalSpan = UnderlineSpan()
        tvContent.setSpan(unLocalSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(tvContent)
        setTextColor(Color.parseColor("#0DC1A6"))
    }

    /**
     * Without a connected device the page cannot show versions, so it triggers back navigation
     * instead.
     */
    fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        mViewModel.connectedDevice?.let {
            binding.viewBluetoothVersion.isVisible = false
            binding.bluetoothIDName.text = it.deviceName
            binding.hardwareIDName.text = mViewModel.hardwareVersion.value
            binding.viewBluetoothVersion.isVisible = false
          binding.motorIDTitle.text =   resources.getString(R.string.Firmware_version)
            binding.viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        } ?: run {
            requireActivity().onBackPressed()
        }
    }

    /**
     * The calibration dialog receives the view model's result LiveData and the view lifecycle
     * owner to watch it, plus zeroCalibrationForPowerMeter to start the run.
     */
    private fun bindZeroCalibration(binding: DeviceZeroCalibrationLayoutBinding) {
        binding.despinTitleText.text = resources.getString(R.string.device_power_meter)
        binding.viewBluetooth.setOnClickListener {
            ZeroCalibrationFragment(
                requireContext(),
                getString(R.string.zero_point_calibration_desc),
                mViewModel.zeroCalibrationResult,
                viewLifecycleOwner,
                mViewModel::zeroCalibrationForPowerMeter
            ).show()
        }
    }

    /**
     * Last value loaded from the device or saved by the user. The save button appears only while
     * the seek bar differs from it.
     */
    private var mCurrentAdjustParamLite = 100f

    private fun bindSettingsInfo(binding: P6DeviceSettingLayoutBinding) {

        // setCompoundDrawables draws nothing unless bounds are set, hence the explicit 8×10 dp
        // size.
        val drawable = ContextCompat.getDrawable(requireContext(), com.raldarex.chengdian.R.mipmap.icon_edit)!!
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(requireContext(), 8f), ScreenUtil.dp2px(requireContext(), 10f)
        )
        binding.tvParam.setCompoundDrawables(null, null, drawable, null)
        binding.tvParam.setOnClickListener {
            // The dialog limits input to 96..104, the same span the seek bar covers at 0.5 per
            // step.
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.adjust_param_lite),
                resources.getString(R.string.range_description),
                getAdjustSeekBarValue().toString(),
                96,
                104,
                true
            ) {
                // 向上取整到 0.5
                val update = Math.ceil(it * 2.0) / 2.0
                // Worked example: 98.3 doubles to 196.6, ceils to 197 and halves to 98.5, giving
                // "98.5"; 99.0 stays 99.0 and gives "99".
                val recordStr =
                    if (update % 1.0 == 0.0) update.toInt().toString() else String.format(
                        Locale.US,
                        "%.1f",
                        update
                    )
                // Going through the seek bar snaps the value to its steps, so the label shows what
                // getAdjustSeekBarValue reads back.
                setSeekBar(recordStr.toFloat())
                binding.tvParam.text = "${getAdjustSeekBarValue()}%"
                checkParamLiteChange(binding)
            }.show()
        }
        binding.tvAdjustParam.setOnClickListener(
            debounce(500L) {
                showAdjustParamDialog()
            }
        )
        binding.imgTip.setOnClickListener(
            debounce(500L) {
                showAdjustParamDialog()
            }
        )
        // Saving makes the bar value the new baseline before sending it, so later moves are
        // compared against what was stored.
        binding.tvSave.setOnClickListener {
            mCurrentAdjustParamLite = getAdjustSeekBarValue()
            mViewModel.setPowerMeterLiteParam(mCurrentAdjustParamLite)
            binding.tvSave.isVisible = false
        }
        // Also fires when the dataSmoothTrigger observer sets isChecked to a different state,
        // sending that value back to the device.
        binding.switchSmoothData.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setPowerMeterDataSmoothEnable(isChecked)
        }

        // Requires adjustParamLite to hold a value when the view is built, or this line throws.
        mCurrentAdjustParamLite = mViewModel.adjustParamLite.value!!.toFloat()
        setSeekBar(mCurrentAdjustParamLite)
        binding.tvParam.text = "${getAdjustSeekBarValue()}%"
        binding.seekbarParamLite.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags update the label here; progress set from code is labelled by
                    // its caller.
                    if (fromUser) {
                        LogHelper.logd(
                            TAG,
                            "onProgressChanged ${getAdjustSeekBarValue()}"
                        )
                        binding.tvParam.text = "${getAdjustSeekBarValue()}%"
                        checkParamLiteChange(binding)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            }
        )
        binding.switchSmoothData.isChecked = mViewModel.dataSmoothTrigger.value ?: false

        binding.viewSetting.setOnClickListener {
            // A height of 0 marks the collapsed state; the arrow rotates from -90° to 0° on expand
            // and back on collapse.
            if (binding.rlSettingDetail.height == 0) {
                val animator = ValueAnimator.ofFloat(-90f, 0f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener {
                    binding.imgArrow.rotation = it.animatedValue as Float
                }
                animator.start()
                // The delayed transition must start before the layout change so the switch between
                // 0 and WRAP_CONTENT is animated.
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)

                binding.rlSettingDetail.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                val animator = ValueAnimator.ofFloat(0f, -90f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener {
                    binding.imgArrow.rotation = it.animatedValue as Float
                }
                animator.start()
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)

                binding.rlSettingDetail.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }

        }
        // After confirmation the device is told to sleep and the page closes, since it will no
        // longer respond.
        binding.imgSleep.setOnClickListener {
            ActionConfirmFragment(
                requireContext(),
                resources.getString(R.string.tip),
                resources.getString(R.string.confirm_force_sleep),
                Consumer<String> {
                    mViewModel.forceSleepPowerMeter()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            ).show()
        }

        bindChainCalibration()
        bindDataStorage()
    }

    /**
     * These views are made visible here, so chain calibration only appears on this page once this
     * runs.
     */
    private fun bindChainCalibration() {
        getMBinding().settingsLayout.apply {
            tvChainCalibration.visible()
            tvChainCalibrationTip.visible()
            switchChainCalibration.visible()
            imgChainCalibration.visible()
            // Changes from user taps and from refreshDeviceInfo setting isChecked both reach
            // setChainCalibrationSwitch.
            getMBinding().settingsLayout.switchChainCalibration.setOnCheckedChangeListener { _, isChecked ->
                mViewModel.setChainCalibrationSwitch(isChecked)
            }
            tvChainCalibration.setOnClickListener(
                debounce(500L) {
                    showChainCalibrationTipDialog()
                }
            )
            imgChainCalibration.setOnClickListener(
                debounce(500L) {
                    showChainCalibrationTipDialog()
                }
            )
        }
    }

    private fun showChainCalibrationTipDialog() {
        Tip2Dialog(
            requireContext(),
            getString(R.string.p6_chain_calibration),
            getString(R.string.p6_chain_calibration_explanation),
            "",
        ).show()
    }

    /**
     * Makes the data-storage controls visible and wires them; the wheel size row opens its own
     * settings screen.
     */
    private fun bindDataStorage() {
        with(getMBinding().settingsLayout) {
            tvDataStorage.visible()
            tvDataStorageTip.visible()
            switchDataStorage.visible()
            imgDataStorage.visible()
            switchDataStorage.setOnCheckedChangeListener { _, isChecked ->
                mViewModel.setDataStorageSwitch(isChecked)
            }
            tvDataStorage.setOnClickListener(
                debounce(500L) {
                    showDataStorageTipDialog()
                }
            )
            imgDataStorage.setOnClickListener(
                debounce(500L) {
                    showDataStorageTipDialog()
                }
            )
            dataStorageExtraContainer.tireCircumferenceValue.setOnClickListener(
                debounce(500L) {
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            P6CircumferenceSettingActivity::class.java
                        )
                    )
                }
            )
        }
    }

    /**
     * The receiving activity reads the device type and page type under these two keys; Bounded is
     * used when a device id is already stored, Search otherwise.
     */
    private fun connectAntDevices(deviceType: AntDeviceType, pageType: ConnectAntDevicesActivity.PageType) {
        requireContext().startActivity(
            Intent(requireContext(), ConnectAntDevicesActivity::class.java).apply {
                putExtra("key_device_type", deviceType)
                putExtra("key_page_type", pageType)
            }
        )
    }

    private fun showDataStorageTipDialog() {
        Tip2Dialog(
            requireContext(),
            getString(R.string.p6_data_storage),
            getString(R.string.p6_data_storage_explanation),
            getString(R.string.p6_data_storage_explanation2),
            false
        ).show()
    }

    /**
     * Collapse and expand work like the settings panel: height 0 means collapsed, and the
     * transition starts before the height change.
     */
    private fun bindMemoryInfo(binding: LayoutP6MemoryBinding) {
        binding.titleContainer.setOnClickListener(debounce(500L) {
            if (binding.contentContainer.height == 0) {
                // 展开
                rotate(binding.ivTitle, -90f, 0f)

                TransitionManager.beginDelayedTransition(binding.contentContainer)

                binding.contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 收起
                rotate(binding.ivTitle, 0f, -90f)

                TransitionManager.beginDelayedTransition(binding.contentContainer)

                binding.contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }
        })

        // Storage is cleared only after the user confirms in the dialog.
        binding.tvClearMemory.setOnClickListener(
            debounce(500L) {
                CommonDialog(requireContext())
                    .icon(R.drawable.img_info)
                    .title(getString(R.string.clear_storage_confirm_text))
                    .negativeBtn(getString(R.string.btn_cancel))
                    .positiveBtn(getString(R.string.btn_confirm)) {
                        clearStorage()
                    }.show()
            }
        )
    }

    /**
     * Runs in the view lifecycle scope, so the call ends with the view; loading shows around the
     * suspend call.
     */
    private fun clearStorage() = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        mViewModel.clearStorage().apply {
            // A success with a null value shows no message; only a non-null result gives the
            // success toast, and any exception gives the failure toast.
            if (isSuccess) {
                getOrNull()?.let { _ ->
                    toast(R.string.clear_sucessful)
                }
            }
            exceptionOrNull()?.let { _ ->
                toast(R.string.clear_failed)
            }
        }
        hideLoading()
    }

    /**
     * Same collapsible pattern as bindMemoryInfo, applied to the ride data section.
     */
    private fun bindDataInfo(binding: LayoutP6DataBinding) {
        binding.titleContainer.setOnClickListener(debounce(500L) {
            if (binding.contentContainer.height == 0) {
                // 展开
                rotate(binding.ivTitle, -90f, 0f)

                TransitionManager.beginDelayedTransition(binding.contentContainer)

                binding.contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 收起
                rotate(binding.ivTitle, 0f, -90f)

                TransitionManager.beginDelayedTransition(binding.contentContainer)

                binding.contentContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }
        })

        binding.resetTitle.setOnClickListener(
            debounce(500L) {
                CommonTitleDescDialog(
                    requireContext(),
                    getString(R.string.reset_personal_data),
                    getString(R.string.After_manual),
                    btnTwoAction = getString(R.string.reset_value)
                ) {
                    // The dialog reports a Boolean; only true starts the reset.
                    it.takeIf { it }?.run {
                        resetData()
                    }
                }.show()
            }
        )

    }

    /**
     * Mirrors clearStorage: loading around the suspend call, a toast for a non-null success value
     * or for an exception.
     */
    private fun resetData() = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        mViewModel.resetData().apply {
            if (isSuccess) {
                getOrNull()?.let { _ ->
                    toast(R.string.reset_successful)
                }
            }
            exceptionOrNull()?.let { _ ->
                toast(R.string.reset_failed)
            }
        }
        hideLoading()
    }


    /**
     * Only ever shows the save button; it is hidden again only by a save, so moving back to the
     * saved value leaves it visible.
     */
    private fun checkParamLiteChange(binding: P6DeviceSettingLayoutBinding) {
        if (mCurrentAdjustParamLite != getAdjustSeekBarValue()) {
            binding.tvSave.isVisible = true
        }
    }

    /**
     * Maps progress to the parameter in 0.5 steps from 96, e.g. progress 8 gives 100.0, which the
     * labels show as "100.0%".
     */
    private fun getAdjustSeekBarValue(): Float {
        return 96 + getMBinding().settingsLayout.seekbarParamLite.progress * 0.5f
    }

    /**
     * Inverse of getAdjustSeekBarValue: 98.5 gives progress 5. toInt truncates, so 98.7 also lands
     * on 5 (98.5).
     */
    private fun setSeekBar(paramValue: Float) {
        getMBinding().settingsLayout.seekbarParamLite.progress = ((paramValue - 96) * 2).toInt() // 换算并设置进度
    }

    private fun showAdjustParamDialog() {
        Tip2Dialog(
            requireActivity(),
            getString(R.string.adjust_param_lite),
            getString(R.string.adjust_param_lite_tip_1),
            getString(R.string.adjust_param_lite_tip_2)
        ).show()
    }


    private fun showUpgradeDialog() {
        // Kept in upgradeDialog so the upgradeState and upgradeProgress observers can update it.
        // Both version values must be non-null here. The upgrade action copies the current BLE
        // address into the view model, or "" if none, before starting the upgrade.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            softwareVersionInfo = mViewModel.softwareVersionInfo,
            upgradeAction = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()

            }
        )
        upgradeDialog?.show()
    }


}
