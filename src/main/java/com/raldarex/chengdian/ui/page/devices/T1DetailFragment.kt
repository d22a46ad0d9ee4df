/*
 * Shows a connected trainer's detail screen and lets the user edit and send its ride settings.
 * initViewModel observes T1ViewModel LiveData and pushes each value into one of the included
 * layouts: header, live info, version, despin, settings and data. The bind methods called from
 * initView seed those layouts from the current values and wire their clicks. Settings live in five
 * SeekBars and a switch: observer updates, drags and the input dialogs all write SeekBar progress,
 * and the save and reset actions read it back into saveSettingsInfo. Firmware upgrades go through
 * showUpgradeDialog, whose dialog then receives state and progress from the observers.
 */
package com.raldarex.chengdian.ui.page.devices

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.BikeTrainerDataLayoutBinding
import com.raldarex.chengdian.databinding.BikeTrainerSettingLayoutBinding
import com.raldarex.chengdian.databinding.DeviceDespinLayoutBinding
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.DeviceT2LayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceT1Binding
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.BikeTrainResetFragment
import com.raldarex.chengdian.ui.dialog.BikeTrainSettingFragment
import com.raldarex.chengdian.ui.dialog.DespinTrainFragment
import com.raldarex.chengdian.ui.dialog.InputValueFragment
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.devices.T1ViewModel
import com.tlz.livedatabase.observeNotNull

import java.util.Locale

import kotlin.math.roundToInt

class T1DetailFragment : BaseDeviceFragment<T1ViewModel, FragmentDeviceT1Binding>() {
    companion object {
        @JvmStatic
        fun newInstance(): T1DetailFragment {
            return T1DetailFragment()
        }
    }

    /**
     * Each read calls ViewModelProvider.get, which returns the instance already stored for this
     * fragment under the class key, so repeated mViewModel reads share one T1ViewModel and its
     * LiveData.
     */
    override val mViewModel: T1ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(T1ViewModel::class.java)

    override fun initView(rootView: View) {
        bindImgHeader(mBinding.deviceLayout)
        bindDeviceRealTimeInfo(mBinding.infoLayout)
        bindVersionInfo(mBinding.versionLayout)
        bindDespinInfo(mBinding.despinLayout)
        bindSettingsInfo(mBinding.settingsLayout)
        bindDataLayoutInfo(mBinding.dataLayout)
    }

    override fun initEvent() {
    }

    override fun initViewModel() {

        observeNotNull(mViewModel.hardwareVersion, this) {
            mBinding.versionLayout.hardwareIDName.text = it
        }

        // The version is shown with a "v" prefix; the red dot that marks an available update is
        // made visible only once neither the current nor the newer version is the placeholder
        // "--".
        observeNotNull(mViewModel.softwareVersion, this) {
            mBinding.versionLayout.viewMotorVersionName.text = "v$it"

            if (mViewModel.softwareVersion.value == "--" || mViewModel.newSoftwareVersion.value == "--") return@observeNotNull
            mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
        }

        // Same "--" guard as the firmware observer, but a newer version that becomes known here
        // also opens the upgrade dialog at once, besides marking the dot; the version row click
        // can open it again later.
        observeNotNull(mViewModel.newSoftwareVersion, this) {
            if (mViewModel.softwareVersion.value == "--" || mViewModel.newSoftwareVersion.value == "--") return@observeNotNull
            mBinding.versionLayout.viewMotorRed.visibility = View.VISIBLE
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }

        }


        // upgradeDialog is set by showUpgradeDialog; until one exists the safe calls drop these
        // state and progress updates.
        observeNotNull(mViewModel.upgradeState, this) {
            upgradeDialog?.updateState(it)
        }

        observeNotNull(mViewModel.upgradeProgress, this) {
            upgradeDialog?.updateProgress(it)
        }

        // Power and speed arrive already formatted as strings; cdc is numeric and is only
        // converted with toString.
        observeNotNull(mViewModel.power, this) {
            mBinding.infoLayout.textViewWatt.text = it
        }

        observeNotNull(mViewModel.cdc, this) {
            mBinding.infoLayout.textViewRpm.text = it.toString()
        }

        observeNotNull(mViewModel.speed, this) {
            mBinding.infoLayout.textViewSpeed.text = it
        }



        // Any non-null reading reveals the temperature box. 0 is treated as no reading and shown
        // as "--", and any other value is shown with the unit, e.g. 42 → "42℃". The header binding
        // instead leaves the box alone while the value is 0.
        observeNotNull(mViewModel.motorTemperature, this) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            if (mViewModel.motorTemperature.value == 0) {
                mBinding.deviceLayout.tvEngineTemperature.text = "--"
            } else {
                mBinding.deviceLayout.tvEngineTemperature.text =
                    mViewModel.motorTemperature.value.toString() + "℃"
            }
        }


        // Weights are held in tenths of a kilogram, both in LiveData and as SeekBar progress: 725
        // → progress 725 and "72.5kg". Setting progress here also fires the SeekBar listener with
        // fromUser false, which rewrites the same label but does not show the save button.
        observeNotNull(mViewModel.bodyWeight, this) {
            mBinding.settingsLayout.t3WeightSeek.progress = it
            mBinding.settingsLayout.model1Text.text = "${it / 10.0}kg"
        }

        observeNotNull(mViewModel.bikeWeight, this) {
            mBinding.settingsLayout.vehicleWeightSeek.progress = it
            mBinding.settingsLayout.vehicleWeightText.text = "${it / 10.0}kg"
        }

        // Percent parameters are whole percents, so progress and label use the same number, e.g.
        // 97 → "97%".
        observeNotNull(mViewModel.cycleChainParam, this) {
            mBinding.settingsLayout.cycleChainSeek.progress = it
            mBinding.settingsLayout.cycleChainText.text = "$it%"
        }

        observeNotNull(mViewModel.downHillParam, this) {
            mBinding.settingsLayout.declivitySeek.progress = it
            mBinding.settingsLayout.declivityText.text = "$it%"
        }

        observeNotNull(mViewModel.upHillParam, this) {
            mBinding.settingsLayout.upSlopeSeek.progress = it
            mBinding.settingsLayout.upSlopeValue.text = "$it%"
        }

        // Only 1 means on; any other value unchecks. A change of isChecked here fires the switch
        // listener, which shows the save button if the settings panel is expanded.
        observeNotNull(mViewModel.powerSmoothing, this) {
            mBinding.settingsLayout.t3Switch.isChecked = (it == 1)
        }
        // Distance totals are divided by 1000 and printed with two decimals in the US locale, so
        // 12340 → "12.34km" with a dot separator on every device. Average power totals are in
        // tenths, 1234 → "123.4w". The personal totals use the same scaling.
        observeNotNull(mViewModel.systemTotalDis, this) {
            mBinding.dataLayout.data1Text.text = String.format(Locale.US, "%.2f", it / 1000.0) + "km"
        }
        observeNotNull(mViewModel.systemTotalTms, this) {
            mBinding.dataLayout.data2Text.text = DateUtil.formatTime(it)
        }
        observeNotNull(mViewModel.systemTotalAvgPower, this) {
            mBinding.dataLayout.data3Text.text = "${it / 10.0}w"
        }
        observeNotNull(mViewModel.personalTotalDis, this) {
            mBinding.dataLayout.data4Text.text = String.format(Locale.US, "%.2f", it / 1000.0) + "km"
        }
        observeNotNull(mViewModel.personalTotalTms, this) {
            mBinding.dataLayout.data5Text.text = DateUtil.formatTime(it)
        }
        observeNotNull(mViewModel.personalTotalAvgPower, this) {
            mBinding.dataLayout.data6Text.text = "${it / 10.0}w"
        }
    }

    /**
     * The parameter is mBinding.versionLayout, the same object the observers write to. This method
     * seeds the hardware and firmware texts from current LiveData, relabels the motor row as the
     * firmware row and applies the same red-dot rule as the observers.
     */
    private fun bindVersionInfo(binding: DeviceInfoLayoutBinding){
        // With no connected device the safe call passes null and the name field is left empty.
        binding.bluetoothIDName.text = BLEManager.connectedDevice?.deviceName
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        binding.view0002.visibleGone()
        binding.viewBluetoothVersion.visibility = View.GONE

        binding.motorIDTitle.text = requireContext().resources.getString(R.string.Firmware_version)
        binding.viewMotorVersionName.text = "v${mViewModel.softwareVersion.value}"
        if (mViewModel.softwareVersion.value != "--" && mViewModel.newSoftwareVersion.value != "--") {
            binding.viewMotorRed.visibility = View.VISIBLE
        }
        // The row opens the upgrade dialog only while the red dot is visible, that is after both
        // versions were seen as something other than "--".
        binding.viewMotorVersion.setOnClickListener(debounce(500) {
            if (mBinding.versionLayout.viewMotorRed.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })
    }

    private fun bindDeviceRealTimeInfo(binding: DeviceT2LayoutBinding) {

    }

    /**
     * Tapping anywhere on the despin card opens the despin dialog with the device type info and
     * the connected device currently held by BLEManager.
     */
    private fun bindDespinInfo(binding: DeviceDespinLayoutBinding) {
        binding.root.setOnClickListener(debounce(500) {
            DespinTrainFragment(requireContext(), BLEManager.deviceTypeInfo, BLEManager.connectedDevice).show()
        })
    }

    private fun bindSettingsInfo(binding: BikeTrainerSettingLayoutBinding) {
        mBinding.settingsLayout.downhileTitle.visibleGone()
        mBinding.settingsLayout.downhileSeek.visibleGone()
        // One edit icon, sized 8×10 dp, is shown to the right of all five value labels, and the
        // same drawable instance is shared by them. setCompoundDrawables draws with the bounds
        // already set on the drawable, which is why setBounds must run first.
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            com.raldarex.chengdian.R.mipmap.icon_edit
        )!!
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(
                requireContext(), 8f
            ), ScreenUtil.dp2px(requireContext(), 10f)
        )
        binding.model1Text.setCompoundDrawables(null, null, drawable, null)
        binding.vehicleWeightText.setCompoundDrawables(null, null, drawable, null)
        binding.cycleChainText.setCompoundDrawables(null, null, drawable, null)
        binding.declivityText.setCompoundDrawables(null, null, drawable, null)
        binding.upSlopeValue.setCompoundDrawables(null, null, drawable, null)


        // Progress is zeroed before any listener is attached, so this does not touch the labels;
        // the real values are seeded at the end of this method, after the listeners exist.
        binding.t3WeightSeek.progress = 0
        binding.vehicleWeightSeek.progress = 0
        binding.cycleChainSeek.progress = 0
        binding.declivitySeek.progress = 0
        binding.upSlopeSeek.progress = 0

        // Toggles the settings panel, where a height of 0 means collapsed. Expanding rotates the
        // arrow 0→90° over 300 ms and switches the panel to WRAP_CONTENT inside a delayed
        // transition so the height change animates; collapsing runs the reverse. The cast needs
        // the panel's parent to be a LinearLayout, and the height check relies on the panel having
        // been laid out.
        binding.t3ViewSetting.setOnClickListener(debounce(500) {

            if (binding.t3SettingView.height == 0) {
                // 创建展开动画
                ValueAnimator.ofFloat(0f, 90.0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.t3BtnSetting.rotation = (animator.animatedValue as Float)
                    }
                    start()
                }

                // 让视图逐渐展开
                TransitionManager.beginDelayedTransition(binding.t3SettingView as ViewGroup)
                // The params are assigned back rather than only mutated, because setting
                // layoutParams is what requests the new layout pass that the transition animates.
                binding.t3SettingView.layoutParams = (binding.t3SettingView.layoutParams as LinearLayout.LayoutParams).apply {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 创建收起动画
                ValueAnimator.ofFloat(90.0f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.t3BtnSetting.rotation = (animator.animatedValue as Float)
                    }
                    start()
                }

                // 让视图逐渐收起
                TransitionManager.beginDelayedTransition(binding.t3SettingView as ViewGroup)

                binding.t3SettingView.layoutParams = (binding.t3SettingView.layoutParams as LinearLayout.LayoutParams).apply {
                    height = 0
                }
            }

        })
        // Each help button opens BikeTrainSettingFragment with the TipsInfo entry for its own row.
        binding.tipsBtnBodyWeight.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.BodyWeight)
        })

        binding.tipsBtnBicycleWeight.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.Weight)
        })

        binding.tipsBtnChain.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.ChainFactor)
        })

        binding.tipsBtnDown.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.DownhillFactor)
        })

        binding.tipsBtnSim.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.UpSlope)
        })

        binding.tipsBtnPower.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.PowerSmooth)
        })



        // Tapping a value label opens a numeric input prefilled with the current value, with its
        // range text and bounds of 30–200 for body weight. The callback turns kilograms back into
        // tenths with rounding, e.g. 72.46 → 724.6 → 725. It shows the save button only if that
        // differs from the current progress, then sets the progress, whose listener refreshes the
        // label.
        binding.model1Text.setOnClickListener(debounce(500) {
            InputValueFragment(requireContext(),
                resources.getString(R.string.Body_weight),
                resources.getString(R.string.data_range_template, "[30 - 200]KG"),
                (binding.t3WeightSeek.progress / 10.0).toString(),
                30,
                200,
                true
            ) {
                if ((it * 10).roundToInt() != binding.t3WeightSeek.progress) {
                    showSaveBtn()
                }
                binding.t3WeightSeek.progress = (it * 10).roundToInt()
            }.show()
        })

        // Same flow for bike weight, with bounds of 5–15 kg, also stored in tenths: an entry of
        // 8.25 → 82.5 → progress 83.
        binding.vehicleWeightText.setOnClickListener(debounce(500) {
            InputValueFragment(requireContext(),
                resources.getString(R.string.Bicycle_weight),
                resources.getString(R.string.data_range_template, "[5 - 15]KG"),
                (binding.vehicleWeightSeek.progress / 10.0).toString(),
                5,
                15,
                true
            ) {
                if ((it * 10).roundToInt() != binding.vehicleWeightSeek.progress) {
                    showSaveBtn()
                }
                binding.vehicleWeightSeek.progress = (it * 10).roundToInt()
            }.show()
        })

        // Percent inputs are rounded to whole numbers without scaling; the chain bounds are
        // 94–100, so an entry of 96.6 becomes progress 97.
        binding.cycleChainText.setOnClickListener(debounce(500) {
            InputValueFragment(requireContext(),
                resources.getString(R.string.Chain_trans_coefihcient),
                resources.getString(R.string.data_range_template, "[94 - 100]%"),
                binding.cycleChainSeek.progress.toString(),
                94,
                100,
                true
            ) {
                if (it.roundToInt() != binding.cycleChainSeek.progress) {
                    showSaveBtn()
                }
                binding.cycleChainSeek.progress = it.roundToInt()
            }.show()
        })

        // Downhill and uphill share the 0–100 range and the same rounding and change check.
        binding.declivityText.setOnClickListener(debounce(500) {
            InputValueFragment(requireContext(),
                resources.getString(R.string.Downhill_coefhcient),
                resources.getString(R.string.data_range_template, "[0 - 100]%"),
                binding.declivitySeek.progress.toString(),
                0,
                100,
                true
            ) {
                if (it.roundToInt() != binding.declivitySeek.progress) {
                    showSaveBtn()
                }
                binding.declivitySeek.progress = it.roundToInt()
            }.show()
        })

        binding.upSlopeValue.setOnClickListener(debounce(500) {
            InputValueFragment(requireContext(),
                resources.getString(R.string.Uphill_coefficient),
                resources.getString(R.string.data_range_template, "[0 - 100]%"),
                binding.upSlopeSeek.progress.toString(),
                0,
                100,
                true
            ) {
                if (it.roundToInt() != binding.upSlopeSeek.progress) {
                    showSaveBtn()
                }
                binding.upSlopeSeek.progress = it.roundToInt()
            }.show()
        })

        // Sends the five SeekBar values and the switch state, with 0 as the last argument, only
        // while BLEManager has a connect address; the reset action sends the same values with 1.
        // The success banner and the one-second restore of the header run in either case: save
        // hidden, arrow and save tips shown.
        binding.saveTips.setOnClickListener(debounce(500) {
            if (BLEManager.connectAddress != null) {
                mViewModel.saveSettingsInfo(
                    binding.t3WeightSeek.progress,
                    binding.vehicleWeightSeek.progress,
                    binding.cycleChainSeek.progress,
                    binding.declivitySeek.progress,
                    binding.t3Switch.isChecked,
                    binding.upSlopeSeek.progress,0
                )
            }
            binding.t3SaveSuccess.visibility = View.VISIBLE
            binding.t3SaveSuccess.postDelayed({
                binding.saveTips.visibility = View.VISIBLE
                binding.t3SaveSuccess.visibility = View.GONE
                binding.t3SettingSave.visibility = View.GONE
                binding.t3BtnSetting.visibility = View.VISIBLE

            }, 1000)
        })

        // All five SeekBar listeners follow one rule. The label is rewritten on every change,
        // including programmatic ones from observers and input dialogs. The save button appears
        // only for a user drag while the panel's visibility is VISIBLE.
        binding.upSlopeSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
                    showSaveBtn()
                }
                binding.upSlopeValue.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.cycleChainSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
                    showSaveBtn()
                }
                binding.cycleChainText.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.t3WeightSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Weight listeners format tenths as kilograms: progress 600 → "60.0kg".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
                    showSaveBtn()
                }
                binding.model1Text.text = "${progress / 10.0}kg"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.vehicleWeightSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
                    showSaveBtn()
                }
                binding.vehicleWeightText.text = "${progress / 10.0}kg"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.declivitySeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (binding.t3SettingView.visibility == View.VISIBLE && fromUser) {
                    showSaveBtn()
                }
                binding.declivityText.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        // The switch shows the save button for any change, user or programmatic, but only while
        // the panel is expanded, meaning its height is above 0.
        binding.t3Switch.setOnCheckedChangeListener { _, _ ->
            if (binding.t3SettingView.height > 0) {
                showSaveBtn()
            }
        }

        // Seeds every control from current LiveData, treating null as 0. Because the listeners now
        // exist, setting progress fires them with fromUser false; the labels are also set
        // directly.
        binding.t3WeightSeek.progress = mViewModel.bodyWeight.value ?: 0
        binding.model1Text.text = "${(mViewModel.bodyWeight.value ?: 0) / 10.0}kg"
        binding.vehicleWeightSeek.progress = mViewModel.bikeWeight.value ?: 0
        binding.vehicleWeightText.text = "${(mViewModel.bikeWeight.value ?: 0) / 10.0}kg"
        binding.cycleChainSeek.progress = mViewModel.cycleChainParam.value ?: 0
        binding.cycleChainText.text = "${(mViewModel.cycleChainParam.value ?: 0)}%"
        binding.declivitySeek.progress = mViewModel.downHillParam.value ?: 0
        binding.declivityText.text = "${(mViewModel.downHillParam.value ?: 0)}%"
        binding.upSlopeSeek.progress = mViewModel.upHillParam.value ?: 0
        binding.upSlopeValue.text = "${(mViewModel.upHillParam.value ?: 0)}%"

        binding.t3Switch.isChecked = mViewModel.powerSmoothing.value == 1
    }

    /**
     * Swaps the settings arrow for the save button; the save handler swaps them back after its
     * one-second banner. It is called from the input dialog callbacks and the change listeners.
     */
    fun showSaveBtn() {
        mBinding.settingsLayout.t3SettingSave.visibility = View.VISIBLE
        mBinding.settingsLayout.t3BtnSetting.visibility = View.GONE
    }

    /**
     * The data panel uses the same height-0 toggle and arrow rotation as the settings panel, and
     * adds a help button and a reset action; its texts are seeded from current values at the end.
     */
    private fun bindDataLayoutInfo(binding: BikeTrainerDataLayoutBinding) {
        binding.t3ViewData.setOnClickListener(debounce(500) {

            if (binding.t3DataContentLayout.height == 0) {
                // 创建展开动画
                ValueAnimator.ofFloat(0f, 90.0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.t3BtnData.rotation = (animator.animatedValue as Float)
                    }
                    start()
                }

                // 让视图逐渐展开
                TransitionManager.beginDelayedTransition(binding.t3DataContentLayout as ViewGroup)
                binding.t3DataContentLayout.layoutParams =
                    (binding.t3DataContentLayout.layoutParams as LinearLayout.LayoutParams).apply {
                        height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
            } else {
                // 创建收起动画
                ValueAnimator.ofFloat(90.0f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.t3BtnData.rotation = (animator.animatedValue as Float)
                    }
                    start()
                }

                // 让视图逐渐收起
                TransitionManager.beginDelayedTransition(binding.t3DataContentLayout as ViewGroup)
                binding.t3DataContentLayout.layoutParams =
                    (binding.t3DataContentLayout.layoutParams as LinearLayout.LayoutParams).apply {
                        height = 0
                    }
            }


        })

        binding.tipsBtnData.setOnClickListener(debounce(500) {
            showTipsInfoView(TipsInfo.DataSetting)
        })

        // Reset asks for confirmation first. On confirm it shows a loading dialog, which needs the
        // fragment's context to be an AppCompatActivity, and sends the current settings with 1 as
        // the last argument when a connect address exists. One second later it clears the personal
        // totals.
        binding.t3ResetArrow.setOnClickListener(debounce(500) {
            BikeTrainResetFragment(it.context) {
                val loading = LoadingDialogFragment.show(context as AppCompatActivity, "")
                if (BLEManager.connectAddress != null) {
                    mViewModel.saveSettingsInfo(
                        mBinding.settingsLayout.t3WeightSeek.progress,
                        mBinding.settingsLayout.vehicleWeightSeek.progress,
                        mBinding.settingsLayout.cycleChainSeek.progress,
                        mBinding.settingsLayout.declivitySeek.progress,
                        mBinding.settingsLayout.t3Switch.isChecked,
                        mBinding.settingsLayout.upSlopeSeek.progress,1
                    )
                }
                binding.t3ResetArrow.postDelayed({
                    loading.dismiss()
                    // The loading dialog is dismissed before this check so it closes even if the
                    // fragment has left. Posting 0 to the three personal totals makes their
                    // observers show 0.00km and 0.0w.
                    if (!isAdded) return@postDelayed
                    mViewModel.personalTotalDis.postValue(0)
                    mViewModel.personalTotalTms.postValue(0)
                    mViewModel.personalTotalAvgPower.postValue(0)
                    Toast.makeText(context,R.string.After_manual,Toast.LENGTH_SHORT).show()
                }, 1000)
            }.show()
        })

        // Uses the same scaling as the total observers: 12340 → "12.34km" and 1234 → "123.4w". The
        // safe calls let these lines run before any total has arrived.
        binding.data1Text.text = String.format(Locale.US, "%.2f", mViewModel.systemTotalDis.value?.div(1000.0)) + "km"
        binding.data2Text.text = DateUtil.formatTime(mViewModel.systemTotalTms.value).toString()
        binding.data3Text.text = "${mViewModel.systemTotalAvgPower.value?.div(10.0)}w"
        binding.data4Text.text = String.format(Locale.US, "%.2f", mViewModel.personalTotalDis.value?.div(1000.0)) + "km"
        binding.data5Text.text = DateUtil.formatTime(mViewModel.personalTotalTms.value).toString()
        binding.data6Text.text = "${mViewModel.personalTotalAvgPower.value?.div(10.0)}w"
    }

    /**
     * Every help dialog goes through here, keyed by the TipsInfo entry.
     */
    private fun showTipsInfoView(type: TipsInfo) {
        BikeTrainSettingFragment(requireContext(), type).show()
    }

    /**
     * Builds a new dialog on each call with the current and newer version strings, both asserted
     * non-null, and the version info. It replaces the upgradeDialog reference so state and
     * progress updates reach the latest dialog. Confirming in the dialog starts the upgrade in the
     * view model.
     */
    private fun showUpgradeDialog() {
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo
        ) {
            mViewModel.startSoftwareUpgrade()
        }
        upgradeDialog?.show()
    }

    /**
     * The device image comes from BLEManager's type info and is left unchanged when none is known.
     * The transition name lets a shared-element transition pair this image with a view of the same
     * name. The temperature is shown here only when it is not 0; otherwise the observer decides.
     */
    private fun bindImgHeader(binding: DeviceImageLayoutBinding) {
        BLEManager.deviceTypeInfo?.let {
            binding.upgradeIvDevice.setImageResource(it.deviceImg)
        }

        ViewCompat.setTransitionName(binding.upgradeIvDevice, "product_device")
        if (mViewModel.motorTemperature.value != 0) {
            mBinding.deviceLayout.temperatureContainer.visibility = View.VISIBLE
            mBinding.deviceLayout.tvEngineTemperature.text =
                mViewModel.motorTemperature.value.toString() + "℃"
        }
    }

}
