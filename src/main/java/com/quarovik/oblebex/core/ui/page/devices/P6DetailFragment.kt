/*
 * Shows and edits the state of a connected P6 device: a header with image, battery, duration and
 * temperature; live power, cadence, smoothness and left/right balance; firmware versions with an
 * upgrade prompt; zero and gyro calibration; a settings panel; and collapsible memory and data
 * sections. P6ViewModel is kept in a ViewModelStore held by the companion object, so one instance
 * outlives fragment recreation and is cleared only when the hosting activity finishes. initView
 * binds each section, fills in current LiveData values and attaches click handlers. initViewModel
 * subscribes to LiveData and flows whose updates rewrite the same views. bindSettingsInfo needs
 * adjustParamLite to already hold a value.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceT3LayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceZeroCalibrationLayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceP6Binding
import com.quarovik.oblebex.core.databinding.LayoutP6DataBinding
import com.quarovik.oblebex.core.databinding.LayoutP6MemoryBinding
import com.quarovik.oblebex.core.databinding.P6DeviceSettingLayoutBinding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.rotate
import com.quarovik.oblebex.core.ext.setStartDrawable
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.ActionConfirmFragment
import com.quarovik.oblebex.core.ui.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.GyroCalibrationFragment
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LRBalanceTipDialog
import com.quarovik.oblebex.core.ui.dialog.PedalingSmoothnessTipDialog
import com.quarovik.oblebex.core.ui.dialog.Tip2Dialog
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.dialog.ZeroCalibrationFragment
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.AntDeviceType
import com.quarovik.oblebex.core.ui.page.devices.p6.ConnectAntDevicesActivity
import com.quarovik.oblebex.core.ui.page.devices.p6.P6CircumferenceSettingActivity
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.P6ViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import java.util.Locale
import kotlin.math.ceil

/**
 * Works with the adjust parameter in two forms: as seek-bar progress steps and as a percentage
 * between 96 and 104 in 0.5 steps. getAdjustSeekBarValue and setSeekBar convert between them, and
 * mCurrentAdjustParamLite keeps the last committed value.
 */
class P6DetailFragment :
    BaseDeviceFragment<P6ViewModel, FragmentDeviceP6Binding>() {

    /**
     * Each read goes through obtainViewModel. The provider returns the instance already cached in
     * the shared store for P6ViewModel, so every access in this fragment sees the same object
     * until the store is cleared.
     */
    override val mViewModel: P6ViewModel
        get() = obtainViewModel()

    companion object {
        private const val TAG = "P6DetailFragment"

        private const val DEFAULT_VALUE = "--"

        @JvmStatic
        fun newInstance() = P6DetailFragment()

        // This owner lives in the companion object rather than in a fragment or activity, so its
        // store survives fragment and activity recreation. The store is created lazily on first
        // access, and only onDestroy below clears it.
        private val owner = object : ViewModelStoreOwner {
            private val viewModelStoreLazy = lazy { ViewModelStore() }
            override val viewModelStore: ViewModelStore
                get() {
                    return viewModelStoreLazy.value
                }
        }


        // NewInstanceFactory builds P6ViewModel through a no-argument constructor, and only when
        // the store holds no instance for that class. Otherwise the existing instance is returned.
        fun obtainViewModel(): P6ViewModel {
            return ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())[P6ViewModel::class.java]
        }


    }

    /**
     * Each section binder receives its own sub-binding. bindGyroCalibration reads mBinding
     * directly, so it takes no parameter.
     */
    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindDeviceRealTimeInfo(mBinding.infoLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindZeroCalibration(mBinding.zeroCalibrationLayout)
        bindGyroCalibration()
        bindSettingsInfo(mBinding.settingsLayout)
        bindMemoryInfo(mBinding.memoryLayout)
        bindDataInfo(mBinding.dataLayout)
    }

    /**
     * Created once per fragment instance in bindGyroCalibration and reused, so every gyro
     * calibration result reaches the same dialog object.
     */
    private var gyroDialog: GyroCalibrationFragment? = null



    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logd(TAG, "onDestroy isFinishing:" + activity?.isFinishing)
        // The store is cleared only when the activity is finishing. After a configuration change
        // isFinishing is false, so the next fragment instance gets back the same P6ViewModel with
        // its state. After clear(), the next obtainViewModel call creates a new instance.
        if (activity?.isFinishing == true) {
            owner.viewModelStore.clear()
        }
    }

    override fun initEvent() {
        // The upgrade dialog opens only while the red dot is visible, which the softwareVersion
        // and newSoftwareVersion observers control.
        mBinding.versionLayout.viewMotorVersion.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })
        mBinding.infoLayout.tvSpeedTitle.setOnClickListener(debounce(500L){
            showPedalingSmoothnessTipDialog()
        })
        mBinding.infoLayout.tvBalanceLabel.setOnClickListener(debounce(500L){
            showLRBalanceTipDialog()
        })
    }

    private fun showPedalingSmoothnessTipDialog() {
        PedalingSmoothnessTipDialog(requireActivity()).show()
    }

    private fun showLRBalanceTipDialog() {
        LRBalanceTipDialog(requireActivity()).show()
    }

    override fun initViewModel() {
        // Every upgrade state is passed to the current dialog, if there is one. On success the
        // current version is set to the new one, and that fires the softwareVersion observer,
        // which compares the two again.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {

                }
            }
        }
        // Progress goes only to the dialog most recently created by showUpgradeDialog.
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v${it}"
            // "0.0.0" and "--" mark an unknown current and new version; the red dot shows only
            // when both are known and they differ.
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                // Example: current "1.0.2" and new "1.0.3" show the dot. After a successful
                // upgrade both are "1.0.3", so the dot is hidden. While either version is unknown,
                // the dot keeps its previous visibility.
                mBinding.versionLayout.viewMotorRed.isVisible = it != mViewModel.newSoftwareVersion.value

            }
        }
        // Once the current version is known and a new version arrives, the dot is turned on and
        // the upgrade dialog opens automatically. The visibility check that follows sees the value
        // just set.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.isVisible = true
                if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }
        // -1 marks a missing reading and shows "--/--". Otherwise the value is the left share and
        // the right share is its complement; for example, 47 shows "47/53".
        mViewModel.leftBalancePower.observeNotNull(this) {
            if (it == -1) {
                mBinding.infoLayout.textViewTemperature.text = "--/--"
            } else mBinding.infoLayout.textViewTemperature.text = "$it/${100 - it}"

        }
        mViewModel.cdc.observeNotNull(this) {
            mBinding.infoLayout.textViewRpm.text = "$it"
        }
        mViewModel.power.observeNotNull(this) {
            mBinding.infoLayout.textViewWatt.text = it
        }

        mViewModel.rideSmoothParam.observeNotNull(this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }

        // The value is written to the seek bar first and the label is read back from it, so the
        // label shows the value rounded to the bar's 0.5 steps. For example, 101.3 gives progress
        // 10, which shows "101.0%".
        mViewModel.adjustParamLite.observeNotNull(this) {
            setSeekBar(it)
            mBinding.settingsLayout.tvParam.text = "${getAdjustSeekBarValue()}%"
        }

        mViewModel.dataSmoothTrigger.observeNotNull(this) {
            // Setting isChecked in code also fires the switch's change listener from
            // bindSettingsInfo when the state changes, and that listener calls
            // setPowerMeterDataSmoothEnable.
            mBinding.settingsLayout.switchSmoothData.isChecked = it
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            // "--" is the placeholder before a battery level is known. A value that is not numeric
            // shows as 0.
            if (it != "--") {
                mBinding.deviceLayout.batteryView.battery = mViewModel.batteryLevel.value?.toIntOrNull()?:0
            }
        }
        // Collected in the view lifecycle scope with no state gating, unlike the three flows
        // below. A null serial number clears the text.
        mViewModel.serialNumber.onEach {
            mBinding.tvSerialNumber.text = if (it != null) "SN:$it" else null
        }.launchIn(viewLifecycleScope)
        // Each emission is passed to a refresh method, and null fields in it show placeholders.
        mViewModel.deviceInfoFlow.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            refreshDeviceInfo(it)
        }
        mViewModel.extraInfoFlow.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            refreshExtraInfo(it)
        }
        mViewModel.notifyInfoFlow.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            refreshNotifyInfo(it)
        }
    }

    /**
     * The header slots were relabelled in bindImgHeader. tvEngineTemperature sits under the
     * duration label and shows the time, while tvSpeed sits under the Temperature title and shows
     * the temperature.
     */
    private fun refreshNotifyInfo(notifyInfo: P6ViewModel.NotifyInfo?) {
        mBinding.apply {
            deviceLayout.tvEngineTemperature.text = notifyInfo?.formatTime ?: DEFAULT_VALUE
            deviceLayout.tvSpeed.text = notifyInfo?.formatTemperature ?: DEFAULT_VALUE
        }
    }

    /**
     * A null extraInfo shows "--" for memory and "not bound" for the sensors. The click listeners
     * are replaced on every emission, so each one captures the current bound state.
     */
    private fun refreshExtraInfo(extraInfo: P6ViewModel.ExtraInfo?) {
        mBinding.apply {
            memoryLayout.tvMemoryRemaining.text = extraInfo?.remainingSize ?: DEFAULT_VALUE
            memoryLayout.tvFitCountValue.text = extraInfo?.fitCount?.toString() ?: DEFAULT_VALUE

            settingsLayout.dataStorageExtraContainer.apply {
                // A bound belt opens the Bounded page and an unbound one opens the Search page.
                // The text colour also follows the bound state.
                val bounded = extraInfo?.boundHeartRateDeviceId != null
                heartRateBeltValue.text = extraInfo?.boundHeartRateDeviceId?.toString() ?: getString(R.string.not_bound)
                heartRateBeltValue.setStartDrawable(extraInfo?.hrConnectStateDrawableRes)
                heartRateBeltValue.setTextColor(ResUtil.getColor(if (bounded) R.color.text_2 else R.color.text_3))
                heartRateBeltValue.setOnClickListener(debounce(500L) {
                    connectAntDevices(AntDeviceType.HeartRateBelt, if (bounded) ConnectAntDevicesActivity.PageType.Bounded else ConnectAntDevicesActivity.PageType.Search)
                })

                val speedBounded = extraInfo?.boundSpeedDeviceId != null
                speedSensorValue.text = extraInfo?.boundSpeedDeviceId?.toString() ?: getString(R.string.not_bound)
                speedSensorValue.setStartDrawable(extraInfo?.speedConnectStateDrawableRes)
                speedSensorValue.setTextColor(ResUtil.getColor(if (speedBounded) R.color.text_2 else R.color.text_3))
                // The wheel value is shown in millimetres, for example 2096 becomes "2096mm".
                // Tapping it opens P6CircumferenceSettingActivity, wired in bindDataStorage.
                tireCircumferenceValue.text = extraInfo?.wheelDiameter?.let{
                    "${it}mm"
                }?: "--"
                speedSensorValue.setOnClickListener(debounce(500L) {
                    connectAntDevices(AntDeviceType.SpeedSensor, if (speedBounded) ConnectAntDevicesActivity.PageType.Bounded else ConnectAntDevicesActivity.PageType.Search)
                })
            }

        }
    }

    /**
     * A null deviceInfo turns both switches off and shows "--" in the data section.
     */
    private fun refreshDeviceInfo(deviceInfo: P6ViewModel.DeviceInfo?) {
        mBinding.apply {
            // As with the smooth-data switch, setting isChecked here fires the listeners from
            // bindChainCalibration and bindDataStorage whenever the state changes.
            settingsLayout.switchChainCalibration.isChecked = deviceInfo?.chainCalibration ?: false
            val dataStorage = deviceInfo?.dataStorage ?: false
            settingsLayout.switchDataStorage.isChecked = dataStorage
            // The extra container (heart-rate belt, speed sensor, tire circumference) is shown
            // only while data storage is on.
            settingsLayout.dataStorageExtraContainer.root.isGone = !dataStorage

            dataLayout.tvSysTimeValue.text = deviceInfo?.sysRuntimeStr ?: DEFAULT_VALUE
            dataLayout.tvPersonalTimeValue.text = deviceInfo?.personalRuntimeStr ?: DEFAULT_VALUE
            dataLayout.tvAvgPowerValue.text = deviceInfo?.sysAvgPowerStr ?: DEFAULT_VALUE
            dataLayout.powerValue.text = deviceInfo?.personalAvgPowerStr ?: DEFAULT_VALUE
        }
    }

    /**
     * Reuses the shared header layout. The heart-rate views are hidden, and the temperature and
     * speed slots are relabelled to show duration and temperature, which refreshNotifyInfo then
     * fills in.
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        // The image is set only when BLEManager has device type info; otherwise the layout's
        // default image stays.
        BLEManager.getDeviceTypeInfo()?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }
        binding.rateBatteryView.isVisible = true
        binding.heartRateImage.isVisible = false
        binding.heartRateValue.isVisible = false
        binding.heartRateUnit.isVisible = false
        if (mViewModel.batteryLevel.value != "--") {
            binding.batteryView.battery = mViewModel.batteryLevel.value?.toIntOrNull()?:0
        }
        binding.temperatureContainer.visible()
        binding.tvTemperatureLabel.text = getString(R.string.home_wek_duration)
        binding.tvEngineTemperature.setTextColor(Color.parseColor("#FF388DE3"))
        binding.tvEngineTemperature.text = "--"
        binding.speedDivider.visible()

        binding.tvSpeedTitle.visible()
        binding.tvSpeedTitle.text = getString(R.string.Temperature) + ":"

        binding.tvSpeed.visible()
        binding.tvSpeed.text = "--"
        binding.tvSpeed.setTextColor(Color.parseColor("#FF388DE3"))




    }

    /**
     * Fills the live section with the ViewModel's current values so it is not blank before the
     * first observer update. The two titles become underlined and recoloured, and initEvent makes
     * them open tip dialogs.
     */
    private fun bindDeviceRealTimeInfo(binding: DeviceT3LayoutBinding) {
        binding.textViewWatt.text = mViewModel.power.value
        binding.textViewRpm.text = "${mViewModel.cdc.value}"
        binding.tvSpeedTitle.blueText(binding.tvSpeedTitle.resources.getString(R.string.cdc_balance))
        binding.tvBalanceLabel.blueText(binding.tvBalanceLabel.resources.getString(R.string.Left_Right_Balance))

        binding.textViewUnitSpeed.text = "%"
        binding.textViewSpeed.text = mViewModel.rideSmoothParam.value

        // Uses the same -1 rule and the same complement format as the leftBalancePower observer.
        if (mViewModel.leftBalancePower.value == -1) {
            binding.textViewTemperature.text = "--/--"
        } else binding.textViewTemperature.text =
            "${mViewModel.leftBalancePower.value}/${100 - mViewModel.leftBalancePower.value!!}"
    }

    /**
     * Underlines the whole string, from index 0 to its length, and recolours the view.
     */
    private fun TextView.blueText(text: String) {
        val textString = SpannableString(text)
        textString.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = textString
        this.setTextColor(Color.parseColor("#0DC1A6"))
    }

    /**
     * Without a connected device the page goes back instead of showing version data.
     */
    fun bindVersionInfo(binding: DeviceInfoLayoutBinding) {
        val connectedDevice = mViewModel.connectedDevice
        connectedDevice?.let {
            binding.viewBluetoothVersion.isVisible = false
            binding.bluetoothIDName.text = it.deviceName

            binding.hardwareIDName.text = mViewModel.hardwareVersion.value
            binding.viewBluetoothVersion.isVisible = false
            binding.motorIDTitle.text = resources.getString(R.string.Firmware_version)
            binding.viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        } ?: kotlin.run {
            requireActivity().onBackPressed()
        }
    }

    private fun bindZeroCalibration(binding: DeviceZeroCalibrationLayoutBinding) {
        binding.despinTitleText.text = resources.getString(R.string.device_power_meter)
        // The dialog receives the zeroCalibrationResult LiveData and the view lifecycle owner. Its
        // callback asks the ViewModel to start a zero calibration.
        binding.viewBluetooth.setOnClickListener {
            ZeroCalibrationFragment(
                requireContext(),
                getString(R.string.zero_point_calibration_desc),
                mViewModel.zeroCalibrationResult,
                viewLifecycleOwner
            ) {
                mViewModel.requestCalibration(P6ViewModel.CalibrationType.ZERO_CALIBRATION)
            }.show()
        }
    }

    private fun bindGyroCalibration() {
        if (gyroDialog == null) {
            // The second trailing lambda finishes the hosting activity.
            gyroDialog = GyroCalibrationFragment(
                requireContext(),
                owner = viewLifecycleOwner,
                startCalibration = {
                    mViewModel.requestCalibration(P6ViewModel.CalibrationType.GYRO_CALIBRATION)
                }) {
                    activity?.finish()
                }
        }
        // Each result goes to DeviceDetailActivity, which decides whether to intercept its
        // disconnected dialog, and to the gyro dialog.
        mViewModel.gyroCalibrationResult.observe(viewLifecycleOwner) {
            (activity as? DeviceDetailActivity)?.setIsInterceptDisconnectedDialog(it)
            gyroDialog?.setCalibrationResult(it)
        }
        mBinding.tvGyroCalibration.setOnClickListener(debounce(500L) {
            gyroDialog?.show()
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindSettingsInfo(binding: P6DeviceSettingLayoutBinding) {
        // setCompoundDrawables uses the drawable's own bounds, so the icon is first given an
        // explicit 8×10 dp size.
        val drawable = ContextCompat.getDrawable(requireContext(), com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(requireContext(), 8.0F), ScreenUtil.dp2px(requireContext(), 10.0F)
        )
        binding.tvParam.setCompoundDrawables(null, null, drawable, null)
        binding.tvParam.setOnClickListener {
            // The input dialog gets the 96 to 104 range and the current bar value. The result is
            // rounded up to a 0.5 step. For example, 100.2 gives ceil(200.4)/2 = 100.5, and 100.0
            // stays 100.0.
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.adjust_param_lite),
                resources.getString(R.string.range_description),
                getAdjustSeekBarValue().toString(),
                96,
                104,
                supportDecimal = true,
            ) { value ->
                //步进为0.5%
                val ceilValue = ceil(value * 2) / 2
                // Whole numbers go through toInt. Other values are formatted to one decimal with
                // Locale.US, so the decimal point is a dot and toFloat can parse it in locales
                // that use a comma.
                val finalValue = if (ceilValue % 1f == 0.0) {
                    ceilValue.toInt().toFloat()
                } else
                    String.format(Locale.US, "%.1f", ceilValue).toFloat()
                // 100.5 becomes progress 9, the label shows "100.5%", and the save button appears
                // if this differs from the committed value.
                setSeekBar(finalValue)
                binding.tvParam.text = "${getAdjustSeekBarValue()}%"
                checkParamLiteChange(binding)
            }.show()
        }

        binding.tvAdjustParam.setOnClickListener(debounce(500L) {
            showAdjustParamDialog()
        })
        binding.imgTip.setOnClickListener(debounce(500L) {
            showAdjustParamDialog()
        })
        // Saving makes the bar value the new baseline, sends it to the device and hides the button
        // until the value changes again.
        binding.tvSave.setOnClickListener {
            mCurrentAdjustParamLite = getAdjustSeekBarValue()
            mViewModel.setPowerMeterLiteParam(mCurrentAdjustParamLite)
            binding.tvSave.isVisible = false
        }
        binding.switchSmoothData.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setPowerMeterDataSmoothEnable(isChecked)
        }
        // Precondition: adjustParamLite must already hold a value when the view is bound, because
        // of the !! here.
        mCurrentAdjustParamLite = mViewModel.adjustParamLite.value!!
        setSeekBar(mCurrentAdjustParamLite)
        binding.tvParam.text = "${getAdjustSeekBarValue()}%"
        binding.seekbarParamLite.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are handled. Code that calls setSeekBar updates the label
                // itself.
                if (fromUser) {
                    LogHelper.logd(TAG, "onProgressChanged ${getAdjustSeekBarValue()}")
                    binding.tvParam.text = "${getAdjustSeekBarValue()}%"
                    checkParamLiteChange(binding)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        binding.switchSmoothData.isChecked = mViewModel.dataSmoothTrigger.value ?: false
        binding.viewSetting.setOnClickListener {
            // A height of 0 means collapsed. Expanding rotates the arrow from -90 to 0 degrees
            // over 300 ms and animates the height to WRAP_CONTENT through a delayed transition.
            // Collapsing reverses both steps.
            if (binding.rlSettingDetail.height == 0) {
                val valueAnimator = ValueAnimator.ofFloat(-90f, 0f)
                valueAnimator.duration = 300
                valueAnimator.interpolator = AccelerateDecelerateInterpolator()
                valueAnimator.addUpdateListener { animation ->
                    val value: Float = animation.animatedValue as Float
                    binding.imgArrow.rotation = value
                }
                valueAnimator.start()
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)
                val layoutParams = binding.rlSettingDetail.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                binding.rlSettingDetail.layoutParams = layoutParams
            } else {
                val valueAnimator = ValueAnimator.ofFloat(0f, -90f)
                valueAnimator.duration = 300
                valueAnimator.interpolator = AccelerateDecelerateInterpolator()
                valueAnimator.addUpdateListener { animation ->
                    val value: Float = animation.animatedValue as Float
                    binding.imgArrow.rotation = value
                }
                valueAnimator.start()
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)
                val layoutParams = binding.rlSettingDetail.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = 0
                binding.rlSettingDetail.layoutParams = layoutParams
            }
        }

        binding.imgSleep.setOnClickListener {
            ActionConfirmFragment(requireContext(),
                resources.getString(R.string.tip),
                resources.getString(R.string.confirm_force_sleep),
                {
                    // Sends the force-sleep command, then leaves the page through the back
                    // dispatcher.
                    mViewModel.forceSleepPowerMeter()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }).show()
        }
        // Makes the chain-calibration and data-storage rows visible and wires their switches and
        // tips.
        bindChainCalibration()
        bindDataStorage()
    }

    private fun bindChainCalibration() {
        mBinding.settingsLayout.apply {
            tvChainCalibration.visible()
            tvChainCalibrationTip.visible()
            switchChainCalibration.visible()
            imgChainCalibration.visible()

            // Each toggle, whether by the user or through isChecked in refreshDeviceInfo, is sent
            // to the ViewModel.
            switchChainCalibration.setOnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.setChainCalibrationSwitch(isChecked)
            }

            tvChainCalibration.setOnClickListener(debounce(500L) {
                showChainCalibrationTipDialog()
            })
            imgChainCalibration.setOnClickListener(debounce(500L) {
                showChainCalibrationTipDialog()
            })
        }
    }

    /**
     * The third text is empty, so the dialog shows only a title and one explanation.
     */
    private fun showChainCalibrationTipDialog() {
        Tip2Dialog(requireContext(),
            getString(R.string.p6_chain_calibration),
            getString(R.string.p6_chain_calibration_explanation),
            ""
        ).show()
    }

    private fun bindDataStorage() {
        mBinding.settingsLayout.apply {
            tvDataStorage.visible()
            tvDataStorageTip.visible()
            switchDataStorage.visible()
            imgDataStorage.visible()

            switchDataStorage.setOnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.setDataStorageSwitch(isChecked)
            }

            tvDataStorage.setOnClickListener(debounce(500L) {
                showDataStorageTipDialog()
            })
            imgDataStorage.setOnClickListener(debounce(500L) {
                showDataStorageTipDialog()
            })
            // Tapping the tire circumference opens its setting page. The value shown comes back
            // through extraInfoFlow.
            dataStorageExtraContainer.tireCircumferenceValue.setOnClickListener(debounce(500L) {
                requireContext().apply {
                    startActivity(Intent(
                        this,
                        P6CircumferenceSettingActivity::class.java
                    ))
                }
            })
        }
    }

    /**
     * The device and page types are passed under the keys KEY_DEVICE_TYPE and KEY_PAGE_TYPE.
     */
    private fun connectAntDevices(deviceType: AntDeviceType, pageType: ConnectAntDevicesActivity.PageType) {
        // The device type and page type travel as intent extras.
        requireContext().apply {
            val intent = Intent(this, ConnectAntDevicesActivity::class.java)
            intent.putExtra(ConnectAntDevicesActivity.KEY_DEVICE_TYPE, deviceType)
            intent.putExtra(ConnectAntDevicesActivity.KEY_PAGE_TYPE, pageType)
            startActivity(intent)
        }
    }

    private fun showDataStorageTipDialog() {
        Tip2Dialog(requireContext(),
            getString(R.string.p6_data_storage),
            getString(R.string.p6_data_storage_explanation),
            getString(R.string.p6_data_storage_explanation2),
            false
        ).show()
    }

    private fun bindMemoryInfo(binding: LayoutP6MemoryBinding) {
        // Uses the same height-0 collapse check and delayed transition as the settings panel, with
        // the rotate extension turning the arrow. Taps are debounced by 500 ms.
        binding.titleContainer.setOnClickListener(debounce(500L) {
            if (binding.contentContainer.height == 0) {
                binding.ivTitle.rotate(-90f, 0f)
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                val layoutParams = binding.contentContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                binding.contentContainer.layoutParams = layoutParams
            } else {
                binding.ivTitle.rotate(0f, -90f)
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                val layoutParams = binding.contentContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = 0
                binding.contentContainer.layoutParams = layoutParams
            }
        })

        binding.tvClearMemory.setOnClickListener(debounce(500L) {
            CommonDialog(requireContext()).apply {
                icon(com.quarovik.oblebex.core.R.drawable.img_info)
                title(getString(R.string.clear_storage_confirm_text))
                negativeBtn(getString(R.string.btn_cancel))
                // Storage is cleared only when the confirm button is pressed.
                positiveBtn(getString(R.string.btn_confirm)) {_, _->
                    clearStorage()
                }
                show()
            }
        })
    }

    /**
     * Runs in the view lifecycle scope, so the coroutine is cancelled along with the view. It
     * shows loading, waits for the suspending clearStorage Result, shows the toast for success or
     * failure, then hides loading.
     */
    private fun clearStorage() = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        val result = mViewModel.clearStorage()
        if (result.isSuccess) {
            val info = result.getOrNull()
            requireContext().toast(R.string.clear_sucessful)
        }
        if (result.isFailure) {
            requireContext().toast(R.string.clear_failed)
        }
        hideLoading()
    }

    private fun bindDataInfo(binding: LayoutP6DataBinding) {
        binding.titleContainer.setOnClickListener(debounce(500L) {
            if (binding.contentContainer.height == 0) {
                binding.ivTitle.rotate(-90f, 0f)
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                val layoutParams = binding.contentContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                binding.contentContainer.layoutParams = layoutParams
            } else {
                binding.ivTitle.rotate(0f, -90f)
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                val layoutParams = binding.contentContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = 0
                binding.contentContainer.layoutParams = layoutParams
            }
        })

        binding.resetTitle.setOnClickListener(debounce(500L) {
            CommonTitleDescDialog(
                requireContext(),
                getString(R.string.reset_personal_data),
                getString(R.string.After_manual),
                confirmStr = getString(R.string.reset_value)
            ) {
                // The callback's Boolean is true only on confirm, and only then is the data reset.
                if (it) resetData()
            }.show()
        })
    }

    /**
     * Follows the same flow as clearStorage: loading, awaiting the Result, one toast for success
     * or failure, then hiding loading.
     */
    private fun resetData() = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        val result = mViewModel.resetData()
        if (result.isSuccess) {
            val info = result.getOrNull()
            requireContext().toast(R.string.reset_successful)
        }
        if (result.isFailure) {
            requireContext().toast(R.string.reset_failed)
        }
        hideLoading()
    }

    private fun checkParamLiteChange(binding: P6DeviceSettingLayoutBinding) {
        // When the bar equals the committed value, the save button keeps its current visibility.
        if (mCurrentAdjustParamLite == getAdjustSeekBarValue()) {
            return
        }
        binding.tvSave.isVisible = true
    }

    private fun getAdjustSeekBarValue(): Float {
        // Progress p maps to 96 + 0.5·p, so progress 0 is 96.0, 8 is 100.0 and 16 is 104.0.
        return 96 + mBinding.settingsLayout.seekbarParamLite.progress * 0.5f
    }

    private fun setSeekBar(paramValue: Float) {
        // The inverse mapping truncates with toInt, so values between steps round down. For
        // example, 100.7 gives 9.4, which becomes 9 and reads back as 100.5.
        mBinding.settingsLayout.seekbarParamLite.progress = ((paramValue - 96) * 2).toInt()
    }

    private fun showAdjustParamDialog() {
        Tip2Dialog(
            requireActivity(),
            getString(R.string.adjust_param_lite),
            getString(R.string.adjust_param_lite_tip_1),
            getString(R.string.adjust_param_lite_tip_2)
        ).show()
    }

    /**
     * 升级提示弹窗
     */
    private fun showUpgradeDialog() {
        // Both versions must be non-null here. The confirm callback stores the current BLE
        // address, or an empty string when there is none, and starts the upgrade. Each call
        // replaces upgradeDialog, so state and progress updates go to the newest dialog.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo
        ) {
            mViewModel.deviceAddress = BLEManager.getConnectAddress() ?: ""
            mViewModel.startSoftwareUpgrade()
        }
        upgradeDialog?.show()
    }

    /**
     * The committed value the save button is compared against. bindSettingsInfo replaces the
     * initial 100 with adjustParamLite, and tvSave updates it.
     */
    private var mCurrentAdjustParamLite = 100f
}
