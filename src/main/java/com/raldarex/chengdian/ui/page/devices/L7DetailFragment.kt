/*
 * Shows and edits the settings of one L7 device, with its battery, firmware and radar versions,
 * and drives the upgrade dialogs. initView seeds the widgets from whatever the view model already
 * holds. initEvent wires user input so each change writes a view-model value and then calls
 * saveL7Setting. initViewModel observes those same values and pushes them back into the widgets,
 * so the flow is circular and the listeners guard against saving again. Upgrade progress reaches
 * the dialog through the inherited upgradeDialog field, which showUpgradeDialog sets.
 */
package com.raldarex.chengdian.ui.page.devices

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.FragmentDeviceL7Binding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.extensions.collectOnLifecycle
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.InputValueFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.dialog.UpgradeRadarDialogFragment
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.L7ViewModel
import com.raldarex.chengdian.ui.widgets.CustomSeekBar
import com.tlz.livedatabase.observeNotNull
import kotlinx.coroutines.flow.filterNotNull
import kotlin.math.roundToInt

/**
 * Relies on the base class to call initView, initEvent and initViewModel and to provide mBinding
 * and upgradeDialog.
 */
class L7DetailFragment : BaseDeviceFragment<L7ViewModel, FragmentDeviceL7Binding>() {

    companion object {
        private const val TAG = "L7DetailFragment"

        @JvmStatic
        fun newInstance(): L7DetailFragment {
            return L7DetailFragment()
        }
    }

    /**
     * Every read builds a new provider, but the provider's store returns the same L7ViewModel
     * instance for this fragment, so all reads share state. NewInstanceFactory needs L7ViewModel
     * to have a no-argument constructor.
     */
    override val mViewModel: L7ViewModel
        get() = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(
            L7ViewModel::class.java
        )

    /**
     * Copies values that are already loaded before any observer has run, so the screen is filled
     * at once rather than after the first emission.
     */
    override fun initView(rootView: View) {
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(R.drawable.home_l7)
        mBinding.deviceLayout.rateBatteryView.visibility = View.VISIBLE
        mBinding.deviceLayout.heartRateUnit.visibility = View.GONE
        mBinding.deviceLayout.heartRateValue.visibility = View.GONE
        mBinding.deviceLayout.heartRateImage.visibility = View.GONE
        // A battery level that is not yet known is drawn as 0.
        mBinding.deviceLayout.batteryView.setBattery(mViewModel.batteryLevel.value ?: 0)

        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        mBinding.versionLayout.tvSoftwareValue.text = "v${mViewModel.softwareVersion.value}"

        // The four percentage rows share one pattern: the seek bar gets the stored value and the
        // label shows it with a percent sign. Rows with no value yet keep their layout defaults.
        mViewModel.l7forModel1.value?.let {
            mBinding.settingsLayout.model1Seek.progress = it.toInt()
            mBinding.settingsLayout.model1Text.text = "${it}%"
        }
        mViewModel.l7forModel2.value?.let {
            mBinding.settingsLayout.model2Seek.progress = it.toInt()
            mBinding.settingsLayout.model2Text.text = "${it}%"
        }
        mViewModel.l7forFlicker.value?.let {
            mBinding.settingsLayout.model3Seek.progress = it.toInt()
            mBinding.settingsLayout.model3Text.text = "${it}%"
        }
        mViewModel.l7forBreathe.value?.let {
            mBinding.settingsLayout.model4Seek.progress = it.toInt()
            mBinding.settingsLayout.model4Text.text = "${it}%"
        }
        // The radar, brake-warning and radar-flash switches use 0 for on and 1 for off. The
        // cycling-computer switch below uses the opposite encoding.
        mViewModel.l7forRadarIsOpen.value?.let {
            mBinding.settingsLayout.radarSwitch.isChecked = it == 0
        }
        mViewModel.l7forBrakeWarningIsOpen.value?.let {
            mBinding.settingsLayout.brakeWarningSwitch.isChecked = it == 0
        }
        mViewModel.l7forRadarFlashIsOpen.value?.let {
            mBinding.settingsLayout.radarFlashSwitch.isChecked = it == 0
        }
        mViewModel.l7forCyclingComputerIsOpen.value?.let {
            mBinding.settingsLayout.switchCyclingComputer.isChecked = it == 1
        }

        // 设置 Drawable 的大小
        val drawable =
            ContextCompat.getDrawable(requireContext(), com.raldarex.chengdian.R.mipmap.icon_edit)!!.apply {
                // Fixes the edit icon at 8 by 10 dp. setCompoundDrawables uses these bounds as
                // given, so the icon does not take its own size.
                setBounds(
                    0,
                    0,
                    ScreenUtil.dp2px(requireContext(), 8f),
                    ScreenUtil.dp2px(requireContext(), 10f)
                )
            }

        // 将 Drawable 设置到右侧
        mBinding.settingsLayout.model1Text.setCompoundDrawables(null, null, drawable, null)
        // One drawable instance with one set of bounds is shared by all four labels.
        mBinding.settingsLayout.model2Text.setCompoundDrawables(null, null, drawable, null)
        mBinding.settingsLayout.model3Text.setCompoundDrawables(null, null, drawable, null)
        mBinding.settingsLayout.model4Text.setCompoundDrawables(null, null, drawable, null)
        // Tapping a label opens a numeric entry dialog, and debounce(500) keeps quick repeated
        // taps from stacking dialogs. The dialog receives the title, a range hint, the current
        // seek progress as its start text and the allowed range, here 20 to 100.
        mBinding.settingsLayout.model1Text.setOnClickListener(
            debounce(500) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Steady_light_mode1),
                    resources.getString(R.string.data_range_template, "[20 - 100]%"),
                    "${mBinding.settingsLayout.model1Seek.progress}",
                    20, 100, true
                ) {
                    // The entered number is rounded before use: 45.6 becomes 46, and 45.4 becomes
                    // 45. The seek bar, the label and the view model all get that same integer
                    // before the save.
                    mBinding.settingsLayout.model1Seek.progress = it.roundToInt()
                    mBinding.settingsLayout.model1Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forModel1.value = it.roundToInt()
                    // 保存数据
                    mViewModel.saveL7Setting()
                }.show()
            }
        )
        mBinding.settingsLayout.model2Text.setOnClickListener(
            debounce(500) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Steady_light_mode2),
                    resources.getString(R.string.data_range_template, "[20 - 100]%"),
                    "${mBinding.settingsLayout.model2Seek.progress}",
                    20, 100, true
                ) {
                    mBinding.settingsLayout.model2Seek.progress = it.roundToInt()
                    mBinding.settingsLayout.model2Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forModel2.value = it.roundToInt()
                    // 保存数据
                    mViewModel.saveL7Setting()
                }.show()
            }
        )
        mBinding.settingsLayout.model3Text.setOnClickListener(
            debounce(500) {
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Flashing_pattern),
                    resources.getString(R.string.data_range_template, "[20 - 100]%"),
                    "${mBinding.settingsLayout.model3Seek.progress}",
                    20, 100, true
                ) {
                    mBinding.settingsLayout.model3Seek.progress = it.roundToInt()
                    mBinding.settingsLayout.model3Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forFlicker.value = it.roundToInt()
                    // 保存数据
                    mViewModel.saveL7Setting()
                }.show()
            }
        )
        mBinding.settingsLayout.model4Text.setOnClickListener(
            debounce(500) {
                // The breathing pattern allows 30 to 100, not the 20 to 100 of the other three
                // modes.
                InputValueFragment(
                    requireContext(),
                    resources.getString(R.string.Breathing_Pattern),
                    resources.getString(R.string.data_range_template, "[30 - 100]%"),
                    "${mBinding.settingsLayout.model4Seek.progress}",
                    30, 100, true
                ) {
                    mBinding.settingsLayout.model4Seek.progress = it.roundToInt()
                    mBinding.settingsLayout.model4Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forBreathe.value = it.roundToInt()
                    // 保存数据
                    mViewModel.saveL7Setting()
                }.show()
            }
        )
    }

    /**
     * Registers user-facing listeners. Each settings listener writes one view-model field and then
     * persists everything with saveL7Setting.
     */
    override fun initEvent() {
        mBinding.settingsLayout.viewSetting.setOnClickListener(
            debounce(500) {
                // A height of exactly 0 counts as collapsed, and any other height counts as
                // expanded. The collapse branch must therefore set the height back to 0 for the
                // toggle to keep alternating.
                if (mBinding.settingsLayout.l7SettingsDetail.height == 0) {
                    // 旋转 Toggle To Up
                    val animator = ValueAnimator.ofFloat(0f, 90f)
                    animator.duration = 300 // 设置动画的持续时间（毫秒）
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        mBinding.settingsLayout.l7BtnSetting.rotation = value // 设置视图的旋转角度
                    }
                    // The arrow turns from 0 to 90 degrees over 300 ms. This runs alongside the
                    // layout transition and is not chained to it.
                    animator.start()
                    // 使用 TransitionManager 应用过渡动画
                    TransitionManager.beginDelayedTransition(
                        mBinding.settingsLayout.l7SettingsDetail
                    )
                    // 修改视图的高度
                    with(mBinding.settingsLayout.l7SettingsDetail) {
                        updateLayoutParams<LinearLayout.LayoutParams> {
                            // beginDelayedTransition must run before this change so that the
                            // switch to WRAP_CONTENT animates rather than jumping.
                            height = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
                    }
                } else {
                    // 旋转 Toggle To Bottom
                    val animator = ValueAnimator.ofFloat(90f, 0f)
                    animator.duration = 300 // 设置动画的持续时间（毫秒）
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        mBinding.settingsLayout.l7BtnSetting.rotation = value // 设置视图的旋转角度
                    }
                    animator.start()
                    // 使用 TransitionManager 应用过渡动画
                    TransitionManager.beginDelayedTransition(
                        mBinding.settingsLayout.l7SettingsDetail
                    )
                    // 修改视图的高度
                    with(mBinding.settingsLayout.l7SettingsDetail) {
                        updateLayoutParams<LinearLayout.LayoutParams> {
                            // Sets the height back to 0 so that the next tap takes the expand
                            // branch.
                            height = 0
                        }
                    }
                }
            }
        )
        // The firmware upgrade dialog opens only while the software red dot is showing. Otherwise
        // the tap does nothing.
        mBinding.versionLayout.softwareContainer.setOnClickListener(
            debounce(500) {
                if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        )
        // With a radar update pending, a pending firmware update takes priority. The firmware
        // dialog then opens with isForceDFU set, and the radar dialog opens only when no firmware
        // update is pending.
        mBinding.versionLayout.radarVersionContainer.setOnClickListener(
            onClick = debounce(500) {
                if (mBinding.versionLayout.radarVersionRedDot.visibility == View.VISIBLE) {
                    if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                        showUpgradeDialog(true)
                    } else {
                        showUpgradeRadarDialog()
                    }
                }
            }
        )
        // model1Seek OnProgressChangedListener
        mBinding.settingsLayout.model1Seek.setProgressListener(object :
            CustomSeekBar.OnProgressChangedListener {
            // Only changes flagged as coming from the user are written to the view model. Progress
            // set in code by the observers therefore does not write the same value back.
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forModel1.value = progress
                }
            }

            // Saving waits until the drag ends, so dragging updates the value often but persists
            // once, on release.
            override fun onStopTrack() {
                // 保存数据
                mViewModel.saveL7Setting()
            }
        })
        // model2Seek OnProgressChangedListener
        mBinding.settingsLayout.model2Seek.setProgressListener(object :
            CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forModel2.value = progress
                }
            }

            override fun onStopTrack() {
                // 保存数据
                mViewModel.saveL7Setting()
            }
        })
        // model3Seek OnProgressChangedListener
        mBinding.settingsLayout.model3Seek.setProgressListener(object :
            CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forFlicker.value = progress
                }
            }

            override fun onStopTrack() {
                // 保存数据
                mViewModel.saveL7Setting()
            }
        })
        // model4Seek OnProgressChangedListener
        mBinding.settingsLayout.model4Seek.setProgressListener(object :
            CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forBreathe.value = progress
                }
            }

            override fun onStopTrack() {
                // 保存数据
                mViewModel.saveL7Setting()
            }
        })
        // A checked switch maps to 0, for example checked gives 0 and unchecked gives 1.
        mBinding.settingsLayout.radarSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val mode = if (isChecked) 0 else 1
            // The observers below set isChecked in code, which fires this listener too. Because
            // the stored value then already equals mode, nothing is saved again, and only a real
            // change or a first value triggers a save.
            if (mViewModel.l7forRadarIsOpen.value == null || mViewModel.l7forRadarIsOpen.value != mode) {
                mViewModel.l7forRadarIsOpen.value = mode
                // 保存数据
                mViewModel.saveL7Setting()
            }
        }
        mBinding.settingsLayout.radarFlashSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val mode = if (isChecked) 0 else 1
            if (mViewModel.l7forRadarFlashIsOpen.value == null || mViewModel.l7forRadarFlashIsOpen.value != mode) {
                mViewModel.l7forRadarFlashIsOpen.value = mode
                // 保存数据
                mViewModel.saveL7Setting()
            }
        }
        mBinding.settingsLayout.brakeWarningSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val mode = if (isChecked) 0 else 1
            if (mViewModel.l7forBrakeWarningIsOpen.value == null || mViewModel.l7forBrakeWarningIsOpen.value != mode) {
                mViewModel.l7forBrakeWarningIsOpen.value = mode
                // 保存数据
                mViewModel.saveL7Setting()
            }
        }

        // 自行车码表开关
        mBinding.settingsLayout.switchCyclingComputer.setOnCheckedChangeListener { _, isChecked ->
            // 0=关 1=开
            val mode = if (isChecked) 1 else 0
            // Same guard as the other switches, but here checked maps to 1, matching the comment
            // above.
            if (mViewModel.l7forCyclingComputerIsOpen.value == null ||
                mViewModel.l7forCyclingComputerIsOpen.value != mode
            ) {
                mViewModel.l7forCyclingComputerIsOpen.value = mode
                mViewModel.saveL7Setting()
            }
        }
    }

    /**
     * Most observers are bound to the fragment's lifecycle, while the radar flow is collected with
     * viewLifecycleOwner.
     */
    override fun initViewModel() {
        // The label is read from the LiveData's current value rather than from the emitted
        // argument.
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value

        }
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.tvSoftwareValue.text = "v$it"
            // The red dot shows only when the current version is not "0.0.0", the new version
            // is not "--" and the two differ; otherwise it is hidden.
            if (mViewModel.softwareVersion.value != "0.0.0" &&
                mViewModel.newSoftwareVersion.value != "--" &&
                mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value
            ) {
                // 展示 红点
                mBinding.versionLayout.softwareRedDot.visibility = View.VISIBLE

            } else {
                mBinding.versionLayout.softwareRedDot.visibility = View.GONE
            }
        }
        // Whenever a new version arrives with the current version not "0.0.0" and the new one not
        // "--", the red dot is shown and the upgrade dialog opens without a tap.
        mViewModel.newSoftwareVersion.observeNotNull(this) {
            if (mViewModel.softwareVersion.value != "0.0.0" &&
                mViewModel.newSoftwareVersion.value != "--"
            ) {
                // 展示 红点
                mBinding.versionLayout.softwareRedDot.visibility = View.VISIBLE
                if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }

        // Null states are skipped, so the radar row stays in its layout state until the first real
        // radar state arrives. That first state restyles the software row, shows the divider and
        // the radar row, and sets the radar version text.
        mViewModel.radarVersionStateFlow.filterNotNull().collectOnLifecycle(
            viewLifecycleOwner
        ) { value ->
            mBinding.versionLayout.softwareContainer.setBackgroundColor(
                ResUtil.getColor(
                    R.color.bg_main
                )
            )
            mBinding.versionLayout.softwareDivider.visible()
            mBinding.versionLayout.radarVersionContainer.visible()
            mBinding.versionLayout.tvRadarVersionValue.text = value.deviceVersion

            // 雷达红点逻辑
            mBinding.versionLayout.radarVersionRedDot.visibility =
                if (value.isNeedUpgrade()) View.VISIBLE else View.GONE
        }

        // The dialog receives a tenth of the reported value, rounded: 50 becomes 5.0 and then 5,
        // and 75 becomes 7.5 and then 8.
        mViewModel.downloadProgress.observeNotNull(this) {
            val progress = it * 10.0 / 100
            upgradeDialog?.updateDownloadProgress(progress.roundToInt())
        }
        // Every state goes to the dialog if one exists. On UPGRADE_SUCCESS, the new version is
        // posted as the current one, which runs the softwareVersion observer. Because the two
        // versions are then equal, the text updates and the red dot is hidden.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it != null && it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }
        mViewModel.upgradeProgress.observeNotNull(this) {
            upgradeDialog?.updateProgress(it)
        }
        mViewModel.batteryLevel.observeNotNull(this) {
            mBinding.deviceLayout.batteryView.setBattery(it)
        }

        // Keeps the seek bars and labels in step with the view model, including changes that
        // originate in this fragment's own listeners.
        mViewModel.l7forModel1.observeNotNull(this) {
            mBinding.settingsLayout.model1Seek.progress = it.toInt()
            mBinding.settingsLayout.model1Text.text = "${it}%"
        }
        mViewModel.l7forModel2.observeNotNull(this) {
            mBinding.settingsLayout.model2Seek.progress = it.toInt()
            mBinding.settingsLayout.model2Text.text = "${it}%"
        }
        mViewModel.l7forFlicker.observeNotNull(this) {
            mBinding.settingsLayout.model3Seek.progress = it.toInt()
            mBinding.settingsLayout.model3Text.text = "${it}%"
        }
        mViewModel.l7forBreathe.observeNotNull(this) {
            mBinding.settingsLayout.model4Seek.progress = it.toInt()
            mBinding.settingsLayout.model4Text.text = "${it}%"
        }
        // Each emission sets the switch, which fires the change listener. The listener's equality
        // guard keeps that from saving again.
        mViewModel.l7forRadarIsOpen.observeNotNull(this) {
            mBinding.settingsLayout.radarSwitch.isChecked =
                mViewModel.l7forRadarIsOpen.value != null && mViewModel.l7forRadarIsOpen.value == 0
        }
        mViewModel.l7forBrakeWarningIsOpen.observeNotNull(this) {
            mBinding.settingsLayout.brakeWarningSwitch.isChecked =
                mViewModel.l7forBrakeWarningIsOpen.value != null && mViewModel.l7forBrakeWarningIsOpen.value == 0
        }
        mViewModel.l7forRadarFlashIsOpen.observeNotNull(this) {
            mBinding.settingsLayout.radarFlashSwitch.isChecked =
                mViewModel.l7forRadarFlashIsOpen.value != null && mViewModel.l7forRadarFlashIsOpen.value == 0
        }
        // 1 means on for this switch, so any other value, including 0, shows it unchecked.
        mViewModel.l7forCyclingComputerIsOpen.observeNotNull(this) {
            mBinding.settingsLayout.switchCyclingComputer.isChecked =
                mViewModel.l7forCyclingComputerIsOpen.value == 1
        }
    }


    /**
     * Both version values must be non-null here, or the !! operators throw. The dialog is stored
     * in upgradeDialog so that the progress and state observers can update it.
     */
    private fun showUpgradeDialog(isForceDFU: Boolean = false) {
        // On confirm, the connected address is recorded, or an empty string if none, before the
        // upgrade starts.
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            mViewModel.softwareVersionInfo,
            isForceDFU,
            onConfirm = { text ->
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        upgradeDialog?.show()
    }

    private fun showUpgradeRadarDialog() {
        // Returns without showing anything when there is no radar state yet or no remote version
        // info.
        val radarVersionState = mViewModel.radarVersionStateFlow.value ?: return
        val versionInfo = radarVersionState.remoteInfo ?: return
        // The dialog's fragment result listener is registered for "request_key", and any result
        // delivered under that key finishes the host activity.
        UpgradeRadarDialogFragment.create(
            versionName = radarVersionState.deviceVersion,
            newVersionName = versionInfo.version,
            newVersionDesc = versionInfo.name,
            newVersionUrl = versionInfo.url
        ).apply { show(parentFragmentManager, null) }
            .setFragmentResultListener("request_key") { _, _ ->
                // 收到结果后关闭当前页面
                activity?.finish()
            }
    }
}
