/*
 * Detail screen for a connected device: it shows live power, cadence, speed and motor temperature,
 * the firmware version with an upgrade prompt, editable ride settings and accumulated ride totals.
 * initView wires each included layout once, and initViewModel subscribes to T1ViewModel LiveData
 * so that later values overwrite the initial text. Settings edits from seek bars, input dialogs
 * and the switch all end up as seek bar progress values. saveSettingsInfo and the reset action
 * read these values back and hand them to the view model. The five seek listener classes call
 * showSaveBtn to reveal the save control.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.BikeTrainerDataLayoutBinding
import com.quarovik.oblebex.core.databinding.BikeTrainerSettingLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceDespinLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceImageLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceInfoLayoutBinding
import com.quarovik.oblebex.core.databinding.DeviceT2LayoutBinding
import com.quarovik.oblebex.core.databinding.FragmentDeviceT1Binding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainResetFragment
import com.quarovik.oblebex.core.ui.dialog.BikeTrainSettingFragment
import com.quarovik.oblebex.core.ui.dialog.DespinTrainFragment
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.devices.T1ViewModel
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The generic arguments tie the base fragment to T1ViewModel and to FragmentDeviceT1Binding, whose
 * included layouts are bound section by section below.
 */
open class T1DetailFragment : BaseDeviceFragment<T1ViewModel, FragmentDeviceT1Binding>() {

    companion object {
        @JvmStatic
        fun newInstance(): T1DetailFragment {
            return T1DetailFragment()
        }
    }

    /**
     * Each read goes through ViewModelProvider, which returns the instance cached in this
     * fragment's ViewModelStore, so repeated reads share one T1ViewModel. NewInstanceFactory needs
     * a no-argument constructor.
     */
    override val mViewModel: T1ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T1ViewModel::class.java]

    /**
     * Binds each section once. Each binder fills text from the current view model values, which
     * may still be unset; the observers in initViewModel refresh them later.
     */
    override fun initView(rootView: View) {
        mBinding.deviceLayout.bindImgHeader()
        mBinding.infoLayout.bindDeviceRealTimeInfo()
        mBinding.versionLayout.bindVersionInfo()
        mBinding.despinLayout.bindDespinInfo()
        mBinding.settingsLayout.bindSettingsInfo()
        mBinding.dataLayout.bindDataLayoutInfo()
    }

    override fun initEvent() {

    }

    override fun initViewModel() {

        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }


        // The red dot next to the firmware version marks an available upgrade. Here it is only
        // ever turned on, and only when both the current and the new version differ from "--".
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"
            if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            }
        }

        // When the current version is known, the dot follows whether a new version exists. If the
        // dot ends up visible, the upgrade dialog is opened on each such emission.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "--") {
                mBinding.versionLayout.viewMotorRed.visibility =
                    if (mViewModel.newSoftwareVersion.value != "--") View.VISIBLE else View.GONE
            }
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        }

        // Progress and state go to whichever dialog showUpgradeDialog last created. Before any
        // dialog exists, the ?. call skips them.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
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

        // Any temperature value reveals the container. A value of 0 is shown as "--"; any other
        // value is shown with a unit, so 35 becomes "35℃".
        mViewModel.motorTemperature.observeNotNull(this) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            if (mViewModel.motorTemperature.value == 0) {
                mBinding.deviceLayout.tvEngineTemperature.text = "--"
            } else {
                mBinding.deviceLayout.tvEngineTemperature.text =
                    "${mViewModel.motorTemperature.value}℃"
            }
        }
        // Weights arrive in tenths of a kilogram, so one progress step is 0.1 kg and 725 becomes
        // "72.5kg". Setting progress from code reaches the seek listener with fromUser false, so
        // it updates the label without revealing the save control.
        mViewModel.bodyWeight.observeNotNull(this) { weight ->
            mBinding.settingsLayout.run {
                // 更新body weight的值和seekBar的进度
                t3WeightSeek.progress = weight  // 直接将weight设置到进度
                model1Text.text = "${weight / 10.0}kg"  // 将weight显示为kg
            }
        }
        mViewModel.bikeWeight.observeNotNull(this) { weight ->
            mBinding.settingsLayout.run {
                // 更新bike weight的值和seekBar的进度
                vehicleWeightSeek.progress = weight  // 直接将weight设置到进度
                vehicleWeightText.text = "${weight / 10.0}kg"  // 将weight显示为kg
            }
        }
        // The chain, downhill and uphill parameters are whole percentages used directly as
        // progress, so 97 shows "97%".
        mViewModel.cycleChainParam.observeNotNull(this) { param ->
            mBinding.settingsLayout.run {
                // 更新cycl chain param的值和seekBar的进度
                cycleChainSeek.progress = param  // 直接将param设置到进度
                cycleChainText.text = "$param%"
            }
        }
        mViewModel.downHillParam.observeNotNull(this) { param ->
            mBinding.settingsLayout.run {
                // 更新down hill param的值和seekBar的进度
                declivitySeek.progress = param  // 直接将param设置到进度
                declivityText.text = "$param%"
            }
        }
        mViewModel.upHillParam.observeNotNull(this) { param ->
            mBinding.settingsLayout.run {
                // 更新up hill param的值和seekBar的进度
                upSlopeSeek.progress = param  // 直接将param设置到进度
                upSlopeValue.text = "$param%"
            }
        }
        // State 1 means on; any other value turns the switch off. Because the new checked state
        // then equals the view model value, the switch listener does not trigger a save.
        mViewModel.powerSmoothing.observeNotNull(this) { state ->
            mBinding.settingsLayout.t3Switch.isChecked = (state == 1)
        }
        // Totals arrive as integers. Distance is divided by 1000 and shown with two decimals, so
        // 12340 shows "12.34km". Average power is in tenths, so 1234 shows "123.4w". Time goes
        // through DateUtil.formatTime. The personal totals use the same scales.
        mViewModel.systemTotalDis.observeNotNull(this) {
            mBinding.dataLayout.data1Text.text = "${String.format(Locale.US, "%.2f", it / 1000.0)}km"
        }

        mViewModel.systemTotalTms.observeNotNull(this) {
            mBinding.dataLayout.data2Text.text = DateUtil.formatTime(it)
        }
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
    }


    //设备头部信息
    private fun DeviceImageLayoutBinding.bindImgHeader() {
        // The image comes from the current device type info and is left unchanged when none is
        // set. The transition name lets a shared-element transition target this view.
        val device = BLEManager.deviceTypeInfo
        device?.let { upgradeIvDevice.setImageResource(it.deviceImg) }
        ViewCompat.setTransitionName(upgradeIvDevice, "product_device")
        mBinding.deviceLayout.tvTemperatureLabel.text =
            getString(R.string.movement_temperature)

        // At bind time the temperature row appears only for a nonzero reading; the
        // motorTemperature observer shows it for any later value.
        if (mViewModel.motorTemperature.value != 0) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text =
                "${mViewModel.motorTemperature.value}℃"

        }

    }

    /**
     * 实时数据信息绑定
     */
    private fun DeviceT2LayoutBinding.bindDeviceRealTimeInfo() {

    }

    /**
     * 版本信息绑定
     */
    private fun DeviceInfoLayoutBinding.bindVersionInfo() {

        // These fields are filled from the current values; hardwareIDName and the motor version
        // are refreshed later by the observers in initViewModel.
        bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        view0002.visibleGone()
        viewBluetoothVersion.visibility = View.GONE
        motorIDTitle.text =
            requireContext().resources.getString(R.string.Firmware_version)


        // Applies the same red-dot rule as the softwareVersion observer to values already present
        // when the view is built.
        viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            viewMotorRed.visibility = View.VISIBLE
        }
        // Tapping the version row opens the upgrade dialog only while the red dot is shown.
        viewMotorVersion.setOnClickListener(debounce(500) {
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })

    }

    /**
     * 去虚功信息绑定
     */
    private fun DeviceDespinLayoutBinding.bindDespinInfo() {
        // Opens DespinTrainFragment with the device type and connected device read from BLEManager
        // at tap time.
        root.setOnClickListener(debounce(500) {
            DespinTrainFragment(requireContext(), BLEManager.deviceTypeInfo, BLEManager.connectedDevice).show()
        })
    }

    /**
     * 骑行设置参数 信息绑定
     */
    private fun BikeTrainerSettingLayoutBinding.bindSettingsInfo() {

        mBinding.settingsLayout.downhileTitle.visibleGone()
        mBinding.settingsLayout.downhileSeek.visibleGone()

        // One drawable instance is shared by all five value labels. Its bounds are set to 8×10 dp
        // because setCompoundDrawables draws with the drawable's own bounds, unlike the
        // intrinsic-bounds variant.
        val drawable =
            ContextCompat.getDrawable(requireContext(), com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
                .apply {
                    setBounds(
                        0,
                        0,
                        ScreenUtil.dp2px(requireContext(), 8f),
                        ScreenUtil.dp2px(requireContext(), 10f)
                    )
                }

        // 为每个文本视图设置编辑图标
        model1Text.setCompoundDrawables(null, null, drawable, null)
        vehicleWeightText.setCompoundDrawables(null, null, drawable, null)
        cycleChainText.setCompoundDrawables(null, null, drawable, null)
        declivityText.setCompoundDrawables(null, null, drawable, null)
        upSlopeValue.setCompoundDrawables(null, null, drawable, null)


        // These resets run before the seek listeners below are attached.
        t3WeightSeek.progress = 0
        vehicleWeightSeek.progress = 0
        cycleChainSeek.progress = 0
        declivitySeek.progress = 0
        upSlopeSeek.progress = 0

        // A panel height of 0 means collapsed. Each tap switches the height between 0 and
        // WRAP_CONTENT inside beginDelayedTransition so the size change animates, while the arrow
        // rotates between 0 and 90 degrees over 300 ms.
        t3ViewSetting.setOnClickListener(debounce(500) {
            //展开和收起逻辑,这里有动画
            if (t3SettingView.height == 0) {
                // 展开
                ValueAnimator.ofFloat(0f, 90f).apply {
                    duration = 300

                    interpolator = AccelerateDecelerateInterpolator()

                    addUpdateListener {
                        t3BtnSetting.rotation = it.animatedValue as Float
                    }
                    start()
                }
                TransitionManager.beginDelayedTransition(t3SettingView)
                t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 收起
                ValueAnimator.ofFloat(90f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener {
                        t3BtnSetting.rotation = it.animatedValue as Float
                    }
                    start()
                }
                TransitionManager.beginDelayedTransition(t3SettingView)
                t3SettingView.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }
        })

        // Each tips button opens BikeTrainSettingFragment with the TipsInfo entry for its own
        // setting.
        tipsBtnBodyWeight.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.BodyWeight)
        })
        tipsBtnBicycleWeight.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.Weight)
        })
        tipsBtnChain.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.ChainFactor)
        })
        tipsBtnDown.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.DownhillFactor)
        })
        tipsBtnSim.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.UpSlope)
        })
        tipsBtnPower.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.PowerSmooth)
        })

        // Set click listeners
        model1Text.setOnClickListener(debounce(500) {
            // Body weight is edited in kilograms and stored as progress in tenths, so entering
            // 72.46 gives (724.6).roundToInt() = 725. Progress set from code reaches the seek
            // listener with fromUser false. The save control is therefore revealed here, and only
            // when the value actually changed.
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Body_weight),
                resources.getString(
                    R.string.data_range_template,
                    "[30 - 200]KG"
                ),
                (t3WeightSeek.progress / 10.0).toString(), 30, 200,
                true,
                listener = { value ->
                    val newProgress = (value * 10).roundToInt()
                    if (newProgress != t3WeightSeek.progress) {
                        showSaveBtn()
                    }
                    t3WeightSeek.progress = newProgress
                }).show()
        })

        // Uses the same kilogram-to-tenths conversion as body weight, with 5 and 15 passed as the
        // dialog limits; entering 8.5 gives progress 85.
        vehicleWeightText.setOnClickListener(debounce(500) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Bicycle_weight),
                resources.getString(
                    R.string.data_range_template,
                    "[5 - 15]KG"
                ),
                (vehicleWeightSeek.progress / 10.0).toString(), 5, 15,
                true,
                listener = { value ->
                    val newProgress = (value * 10).roundToInt()
                    if (newProgress != vehicleWeightSeek.progress) {
                        showSaveBtn()
                    }
                    vehicleWeightSeek.progress = newProgress
                }).show()
        })

        // Percent parameters are stored as whole numbers. The entered value is rounded, so 96.6
        // becomes 97, and the save control appears only if the rounded value differs from the
        // current progress.
        cycleChainText.setOnClickListener(debounce(500) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Chain_trans_coefihcient),
                resources.getString(
                    R.string.data_range_template,
                    "[94 - 100]%"
                ),
                (cycleChainSeek.progress.toString()), 94, 100,
                false,
                listener = { value ->
                    if (value.roundToInt() != cycleChainSeek.progress) {
                        showSaveBtn()
                    }
                    cycleChainSeek.progress = value.roundToInt()
                }).show()
        })

        // The downhill factor is edited the same way as the chain factor, with 0 and 100 as
        // limits.
        declivityText.setOnClickListener(debounce(500) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Downhill_coefhcient),
                resources.getString(
                    R.string.data_range_template,
                    "[0 - 100]%"
                ),
                (declivitySeek.progress.toString()), 0, 100,
                false,
                listener = { value ->
                    if (value.roundToInt() != declivitySeek.progress) {
                        showSaveBtn()
                    }
                    declivitySeek.progress = value.roundToInt()
                }).show()
        }
        )

        // The uphill factor uses the same rounding and change check, with 0 and 100 as limits.
        upSlopeValue.setOnClickListener(debounce(500) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Uphill_coefficient),
                resources.getString(
                    R.string.data_range_template,
                    "[0 - 100]%"
                ),
                (upSlopeSeek.progress.toString()), 0, 100,
                false,
                listener = { value ->
                    if (value.roundToInt() != upSlopeSeek.progress) {
                        showSaveBtn()
                    }
                    upSlopeSeek.progress = value.roundToInt()
                }).show()
        })

        // Settings are sent only while a device address is set, but the success marker shows
        // either way. After 1 s the save container is hidden and the expand arrow returns, which
        // undoes showSaveBtn.
        saveTips.setOnClickListener(debounce(500) {
            if (BLEManager.connectAddress != null) {
                saveSettingsInfo()
            }
            t3SaveSuccess.visibility = View.VISIBLE
            t3SaveSuccess.postDelayed({
                saveTips.visibility = View.VISIBLE
                t3SaveSuccess.visibility = View.GONE
                t3SettingSave.visibility = View.GONE
                t3BtnSetting.visibility = View.VISIBLE
            }, 1000)
        })

        // Seekbar listeners
        upSlopeSeek.setOnSeekBarChangeListener(UpSlopeSeekListener(this, this@T1DetailFragment))
        // Each seek bar listener copies progress into its label and calls showSaveBtn for user
        // drags while the panel is visible.
        cycleChainSeek.setOnSeekBarChangeListener(
            CycleChainSeekListener(
                this,
                this@T1DetailFragment
            )
        )
        t3WeightSeek.setOnSeekBarChangeListener(
            BodyWeightSeekListener(
                this,
                this@T1DetailFragment
            )
        )
        vehicleWeightSeek.setOnSeekBarChangeListener(
            VehicleWeightSeekListener(
                this,
                this@T1DetailFragment
            )
        )
        declivitySeek.setOnSeekBarChangeListener(
            DeclivitySeekListener(
                this,
                this@T1DetailFragment
            )
        )
        // Toggling the switch while the panel is expanded saves at once by clicking saveTips,
        // whose save picks up the new checked state through saveSettingsInfo's default argument. A
        // change that matches the stored value, or a toggle while the panel is collapsed, does not
        // save.
        t3Switch.setOnCheckedChangeListener { _, iSChecked ->
            val powerSmoothing = (mViewModel.powerSmoothing.value != null && mViewModel.powerSmoothing.value == 1)
            if (t3SettingView.height > 0 && powerSmoothing != iSChecked) {
                saveTips.performClick()
            }
        }

        // Initialize states from viewModel
        mBinding.settingsLayout.t3WeightSeek.progress = mViewModel.bodyWeight.value ?: 0
        // This block and the line above it load the current view model values once, with missing
        // values treated as 0. These progress assignments run after the listeners are attached and
        // carry fromUser false, so they update labels without showing the save control.
        mBinding.settingsLayout.model1Text.text = "${(mViewModel.bodyWeight.value ?: 0) / 10.0}kg"
        mBinding.settingsLayout.vehicleWeightSeek.progress = mViewModel.bikeWeight.value ?: 0
        mBinding.settingsLayout.vehicleWeightText.text = "${(mViewModel.bikeWeight.value ?: 0) / 10.0}kg"
        mBinding.settingsLayout.cycleChainSeek.progress = mViewModel.cycleChainParam.value ?: 0
        mBinding.settingsLayout.cycleChainText.text = "${mViewModel.cycleChainParam.value ?: 0}%"
        mBinding.settingsLayout.declivitySeek.progress = mViewModel.downHillParam.value ?: 0
        mBinding.settingsLayout.declivityText.text = "${mViewModel.downHillParam.value ?: 0}%"
        mBinding.settingsLayout.upSlopeSeek.progress = mViewModel.upHillParam.value ?: 0
        mBinding.settingsLayout.upSlopeValue.text = "${mViewModel.upHillParam.value ?: 0}%"
        mBinding.settingsLayout.t3Switch.isChecked =
            (mViewModel.powerSmoothing.value != null && mViewModel.powerSmoothing.value == 1)
    }

    /**
     * Sends the current progress of each setting seek bar to the view model in this order: body
     * weight, bike weight, chain, downhill, smoothing, uphill, cmd. cmd defaults to 0, and the
     * reset flow passes 1 through its own call. powerSmooth defaults to the switch state at the
     * time of the call.
     */
    private fun saveSettingsInfo(cmd: Int = 0, powerSmooth: Boolean = mBinding.settingsLayout.t3Switch.isChecked) {
        mBinding.settingsLayout.run {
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
     * Called by the seek listeners and input dialogs when a setting changes. It swaps the expand
     * arrow for the save container; the delayed step of the save click reverses this.
     */
    fun showSaveBtn() {
        mBinding.settingsLayout.t3SettingSave.visibility = View.VISIBLE
        mBinding.settingsLayout.t3BtnSetting.visibility = View.GONE
    }

    private fun BikeTrainerDataLayoutBinding.bindDataLayoutInfo() {
        // Uses the same collapse rule as the settings panel: height 0 means collapsed, and the
        // arrow rotates 0→90 degrees over 300 ms while the panel opens.
        t3ViewData.setOnClickListener(debounce(500) {
            //展开和收起逻辑,这里有动画
            if (t3DataContentLayout.height == 0) {
                // 展开
                ValueAnimator.ofFloat(0f, 90f).apply {
                    duration = 300

                    interpolator = AccelerateDecelerateInterpolator()

                    addUpdateListener {
                        t3BtnData.rotation = it.animatedValue as Float
                    }
                    start()
                }
                TransitionManager.beginDelayedTransition(t3DataContentLayout)
                t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 收起
                ValueAnimator.ofFloat(90f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener {
                        t3BtnData.rotation = it.animatedValue as Float
                    }
                    start()
                }
                TransitionManager.beginDelayedTransition(t3DataContentLayout)
                t3DataContentLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }
        })

        tipsBtnData.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.DataSetting)
        })

        // Confirming a reset shows a loading dialog and, while a device address is set, sends the
        // current settings with cmd 1. After 1 s the loader is dismissed. If the fragment is no
        // longer attached, nothing else runs. Otherwise the personal totals are zeroed through
        // postValue, which the observers show as "0.00km" and "0.0w", and a toast appears.
        t3ResetArrow.setOnClickListener(debounce(500) {
            BikeTrainResetFragment(it.context,
                confirmListener = {
                    val fragment =
                        LoadingDialogFragment.show(context as AppCompatActivity, "")
                    if (BLEManager.connectAddress != null) {
                        mViewModel.saveSettingsInfo(
                            mBinding.settingsLayout.t3WeightSeek.progress,
                            mBinding.settingsLayout.vehicleWeightSeek.progress,
                            mBinding.settingsLayout.cycleChainSeek.progress,
                            mBinding.settingsLayout.declivitySeek.progress,
                            mBinding.settingsLayout.t3Switch.isChecked,
                            mBinding.settingsLayout.upSlopeSeek.progress, 1
                        )
                    }
                    t3ResetArrow.postDelayed({
                        fragment.dismiss()
                        if (!isAdded) return@postDelayed
                        mViewModel.personalTotalDis.postValue(0)
                        mViewModel.personalTotalTms.postValue(0)
                        mViewModel.personalTotalAvgPower.postValue(0)
                        Toast.makeText(
                            context,
                            R.string.After_manual,
                            Toast.LENGTH_SHORT
                        ).show()
                    }, 1000)

                }).show()

        })

        // The initial totals use the same scales as the observers in initViewModel.
        mBinding.dataLayout.run {
            data1Text.text = "${String.format(
                Locale.US,
                "%.2f",
                mViewModel.systemTotalDis.value?.div(1000.0)
            )}km"
            data2Text.text = DateUtil.formatTime(mViewModel.systemTotalTms.value)
            data3Text.text = "${mViewModel.systemTotalAvgPower.value?.div(10.0)}w"
            data4Text.text = "${String.format(
                Locale.US,
                "%.2f",
                mViewModel.personalTotalDis.value?.div(1000.0)
            )}km"
            data5Text.text = DateUtil.formatTime(mViewModel.personalTotalTms.value)

            data6Text.text = "${mViewModel.personalTotalAvgPower.value?.div(10.0)}w"
        }


    }

    /**
     * 骑行设置参数 信息里需要特殊显示 参数的介绍 对话框
     */
    private fun showTipsInfoView(type: TipsInfo) {
        // Opens the explanation dialog for one setting type.
        BikeTrainSettingFragment(requireContext(), type).show()
    }


    /**
     * Requires both version values to be non-null because of the !! reads. The dialog is stored in
     * upgradeDialog so the upgradeState and upgradeProgress observers can update it. Its start
     * action calls startSoftwareUpgrade.
     */
    private fun showUpgradeDialog() {
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            startUpgrade = {
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

}
