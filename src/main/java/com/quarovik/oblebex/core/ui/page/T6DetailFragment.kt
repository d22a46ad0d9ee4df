/*
 * Adapts the T7 detail screen for a T6 device by returning a T6ViewModel from the overridden
 * mViewModel, relabelling the temperature row, hiding the motor version and showing the despin
 * entry plus the response-speed and auto-calibration settings. Settings state flows one way, from
 * viewModel.settingUiStateFlow into the speed label and the switch. User edits go back by clicking
 * saveTips, and saveSettingsInfo reads every settings control into a T6NormalParamConfig for the
 * view model. The speed label's text doubles as the current selection, because
 * getCurrentResponseSpeed maps it back to a ResponseSpeed.
 */
package com.quarovik.oblebex.core.ui.page

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.protocol.t6.ResponseSpeed
import com.quarovik.oblebex.core.ble.protocol.t6.T6NormalParamConfig
import com.quarovik.oblebex.core.databinding.LayoutResponseSpeedMenuBinding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.dialog.DespinTrainFragment
import com.quarovik.oblebex.core.ui.dialog.Tip2Dialog
import com.quarovik.oblebex.core.ui.page.devices.T7DetailFragment
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.viewmodel.devices.T6ViewModel
import com.quarovik.oblebex.core.viewmodel.devices.T7ViewModel

class T6DetailFragment : T7DetailFragment() {
    /**
     * Scoped to this fragment through NewInstanceFactory, so T6ViewModel needs a no-argument
     * constructor.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            T6ViewModel::class.java
        )
    }

    /**
     * Base-class code that goes through mViewModel works on the same T6ViewModel instance that
     * this fragment uses directly.
     */
    override val mViewModel: T7ViewModel get() {
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the changes below override whatever it set on the same
        // views.
        super.onViewCreated(view, savedInstanceState)
        mBinding.deviceLayout.tvTemperatureLabel.text =
            getString(R.string.movement_temperature)
        mBinding.versionLayout.viewMotorVersion.visibility = View.GONE
        initDespinLayout()
        initSettingLayout()
    }

    private fun initDespinLayout() {
        mBinding.despinLayout.visibility = View.VISIBLE
        mBinding.despinLayout.setOnClickListener(
            debounce(500L) {
                // Device type and connection are read from BLEManager when the click happens, not
                // when the listener is set up.
                DespinTrainFragment(
                    requireContext(),
                    BLEManager.deviceTypeInfo,
                    BLEManager.connectedDevice
                ).show()
            },
        )
        mBinding.despinTitleText.setOnClickListener(
            debounce(500L) {
                val dialog = Tip2Dialog(
                    requireContext(),
                    getString(R.string.Despin),
                    getString(R.string.racemization_fun_tips),
                    ""
                )
                dialog.show()
            },
        )
    }

    private fun initSettingLayout() {
        mBinding.settingsLayout.apply {
            responseSpeedContainer.visibility = View.VISIBLE
            tvResponseSpeedAction.setOnClickListener(debounce(500L) { showResponseSpeedPopWindow(it) })
            autoRacemizationContainer.visibility = View.VISIBLE
            // The listener also fires when the collector below sets isChecked. Comparing with the
            // flow state keeps that sync from saving: the flow emits true, the switch is set to
            // true, true != true is false, and nothing is saved. A user toggle to false gives
            // false != true, which saves, but only once the container has a laid-out height.
            autoRacemizationSwitch.setOnCheckedChangeListener { _, isChecked ->
                var isChanged = viewModel.settingUiStateFlow.value.autoCalibration != isChecked
                if (autoRacemizationContainer.height > 0 && isChanged) {
                    mBinding.settingsLayout.saveTips.performClick()
                }
            }
            // 收集数据变化开始
            viewModel.settingUiStateFlow.collectOnLifecycle(viewLifecycleOwner) {
                // This text is what getCurrentResponseSpeed reads back, so it must come from
                // getText.
                tvResponseSpeedAction.text = getText(it.ergAdjustSpeed)
                autoRacemizationSwitch.isChecked = it.autoCalibration
            }
        }
        // 收集数据变化结束
    }

    override fun saveSettingsInfo(cmd: Int) {
        mBinding.settingsLayout.apply {
            // Taken from the label, so a choice just made in the popup is included even before the
            // flow catches up.
            val speedMode = getCurrentResponseSpeed()
            // A cmd that matches no CmdType's cmd value falls back to NOTHING rather than failing.
            val currentCmd =
                T6NormalParamConfig.CmdType.entries.firstOrNull { cmd == it.cmd.toInt() } ?: T6NormalParamConfig.CmdType.NOTHING
            val weight = t3WeightSeek.progress
            val vehicle = vehicleWeightSeek.progress
            val cycle = cycleChainSeek.progress
            val downSlope = declivitySeek.progress
            val upSlope = upSlopeSeek.progress
            val t3State = t3Switch.isChecked
            val autoCalibration = autoRacemizationSwitch.isChecked
            // The arguments are positional and upSlope comes before downSlope, so reordering them
            // would swap the two slope values.
            val configData = T6NormalParamConfig(
                weight,
                vehicle,
                cycle,
                upSlope,
                downSlope,
                t3State,
                currentCmd,
                speedMode,
                autoCalibration
            )
            viewModel.saveSettingsInfo(configData)
        }
    }

    private fun getText(speed: ResponseSpeed): String {
        // Exhaustive over ResponseSpeed. Each string must be distinct, because
        // getCurrentResponseSpeed uses the same strings for the reverse lookup.
        return when (speed) {
            ResponseSpeed.FAST -> ResUtil.getString(R.string.shift_speed_fast)
            ResponseSpeed.MIDDLE -> ResUtil.getString(R.string.shift_speed_middle)
            ResponseSpeed.SLOW -> ResUtil.getString(R.string.shift_speed_slow)
        }
    }

    private fun showResponseSpeedPopWindow(anchorView: View) {
        val menuBinding = LayoutResponseSpeedMenuBinding.inflate(
            LayoutInflater.from(
                requireContext()
            ), null, false
        )
        val popWindow = PopupWindow(
            menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        // A background drawable lets the focusable popup close on outside touches.
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景为透明
        val currentMode = getCurrentResponseSpeed()
        menuBinding.apply {
            initMenuItem(popWindow, tvFast, currentMode, ResponseSpeed.FAST)
            initMenuItem(popWindow, tvMiddle, currentMode, ResponseSpeed.MIDDLE)
            initMenuItem(popWindow, tvSlow, currentMode, ResponseSpeed.SLOW)
        }
        val rootView = menuBinding.root
        // Measuring with unspecified specs gives the menu's natural width before it is shown.
        rootView.measure(0, 0)
        val itemWidth = rootView.measuredWidth
        // The x offset right-aligns the menu with the anchor. For example, a 300 px anchor and a
        // 200 px menu give an offset of 100.
        popWindow.showAsDropDown(anchorView, (anchorView.width - itemWidth), 0)
    }

    private fun getCurrentResponseSpeed(): ResponseSpeed {
        // If the label matches no option, such as before the first emission, the view model's
        // stored speed is used.
        return ResponseSpeed.entries.firstOrNull {
            mBinding.settingsLayout.tvResponseSpeedAction.text.toString() == getText(it)
        } ?: viewModel.settingUiStateFlow.value.ergAdjustSpeed
    }

    private fun initMenuItem(
        popWindow: PopupWindow,
        item: TextView,
        speedMode: ResponseSpeed,
        target: ResponseSpeed
    ) {
        // The option that matches the current mode is highlighted and the rest are white.
        val selected = speedMode == target
        item.setTextColor(
            if (selected) {
                Color.parseColor("#0CC1A6")
            } else {
                Color.WHITE
            }
        )
        item.setOnClickListener(debounce(500L) {
            mBinding.settingsLayout.tvResponseSpeedAction.text = getText(target)
            // Picking the option that is already selected only closes the popup without saving.
            if (!selected) mBinding.settingsLayout.saveTips.performClick()
            popWindow.dismiss()
        })
    }
}
