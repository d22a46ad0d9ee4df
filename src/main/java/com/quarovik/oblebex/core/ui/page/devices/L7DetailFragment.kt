/*
 * Drives a device detail screen by filling the bound layout from the view model's battery,
 * version, lighting-percentage and switch values, then keeping both sides in sync. User edits from
 * the four seek bars, the tap-to-type value dialogs and the four switches are written into the
 * view model's live values and pushed with saveL7Setting. Observers registered in initViewModel
 * copy later values back into the same views, and guards keep those echoes from saving again. The
 * version section shows red dots when an upgrade is found and opens a firmware or radar upgrade
 * dialog. Firmware download, state and progress reach the open dialog through the shared
 * upgradeDialog reference.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.suke.widget.SwitchButton
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.FragmentDeviceL7Binding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.ui.dialog.UpgradeRadarDialogFragment
import com.quarovik.oblebex.core.ui.widgets.CustomSeekBar
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.viewmodel.devices.L7ViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.filterNotNull

/**
 * The generic arguments bind the base fragment to L7ViewModel and the generated device layout
 * binding. mBinding and upgradeDialog are not declared here, so they are inherited.
 */
class L7DetailFragment : BaseDeviceFragment<L7ViewModel, FragmentDeviceL7Binding>() {
    companion object {
        private const val TAG = "L7DetailFragment"

        @JvmStatic
        fun newInstance() = L7DetailFragment()
    }

    /**
     * The getter runs on every access, but ViewModelProvider keyed on this fragment returns the
     * instance cached in its ViewModelStore, so all reads share one view model. NewInstanceFactory
     * is only used to build that first instance and needs a no-argument constructor.
     */
    override val mViewModel: L7ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(L7ViewModel::class.java)

    override fun initView(rootView: View) {
        // 设置视图的过渡名称，用于共享元素动画
        ViewCompat.setTransitionName(mBinding.deviceLayout.upgradeIvDevice, "product_device")

        // 设置设备图片
        mBinding.deviceLayout.upgradeIvDevice.setImageResource(com.quarovik.oblebex.core.R.drawable.home_l7)

        // 显示电池视图
        mBinding.deviceLayout.rateBatteryView.visibility = android.view.View.VISIBLE

        // The heart-rate unit, value and image are all hidden on this screen.
        mBinding.deviceLayout.heartRateUnit.visibility = android.view.View.GONE

        mBinding.deviceLayout.heartRateValue.visibility = android.view.View.GONE

        mBinding.deviceLayout.heartRateImage.visibility = android.view.View.GONE
        // 设置电池状态
        val batteryLevel = mViewModel.batteryLevel.value ?: 0
        // A missing battery value is shown as 0 until the batteryLevel observer delivers a real
        // one.
        mBinding.deviceLayout.batteryView.battery = batteryLevel

        // 设置硬件版本信息
        mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value

        // The version gets a "v" prefix, so 1.2.3 shows as v1.2.3, the same format the
        // softwareVersion observer writes later.
        mBinding.versionLayout.tvSoftwareValue.text = "v${mViewModel.softwareVersion.value}"

        //model1
        mViewModel.l7forModel1.value?.let {
            // The seek bar takes a float while the label shows the integer with a percent sign, so
            // 80 gives progress 80.0 and text 80%.
            mBinding.settingsLayout.model1Seek.progress = it.toFloat()
            mBinding.settingsLayout.model1Text.text = "$it%"
        }
        mViewModel.l7forModel2.value?.let {
            mBinding.settingsLayout.model2Seek.progress = it.toFloat()
            mBinding.settingsLayout.model2Text.text = "$it%"
        }
        mViewModel.l7forFlicker.value?.let {
            mBinding.settingsLayout.model3Seek.progress = it.toFloat()
            mBinding.settingsLayout.model3Text.text = "$it%"
        }
        mViewModel.l7forBreathe.value?.let {
            mBinding.settingsLayout.model4Seek.progress = it.toFloat()
            mBinding.settingsLayout.model4Text.text = "$it%"
        }
        // Radar, brake warning and radar flash switches are checked when their stored value is 0,
        // but the cycling computer switch is checked when its value is 1. The listeners in
        // initEvent write back with the same mapping.
        mViewModel.l7forRadarIsOpen.value?.let { mBinding.settingsLayout.radarSwitch.isChecked = it == 0 }
        mViewModel.l7forBrakeWarningIsOpen.value?.let { mBinding.settingsLayout.brakeWarningSwitch.isChecked = it == 0 }
        mViewModel.l7forRadarFlashIsOpen.value?.let { mBinding.settingsLayout.radarFlashSwitch.isChecked = it == 0 }
        mViewModel.l7forCyclingComputerIsOpen.value?.let { mBinding.settingsLayout.switchCyclingComputer.isChecked = it == 1 }
        // A single edit icon sized 8 by 10 dp is shared by all four percent labels;
        // setCompoundDrawables draws only with explicit bounds, so setBounds must come first.
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            com.quarovik.oblebex.core.R.mipmap.icon_edit
        )!!.apply {
            setBounds(0, 0, ScreenUtil.dp2px(requireContext(), 8f), ScreenUtil.dp2px(requireContext(), 10f))
        }
        mBinding.settingsLayout.model1Text.setCompoundDrawables(null, null, drawable, null)
        mBinding.settingsLayout.model2Text.setCompoundDrawables(null, null, drawable, null)
        mBinding.settingsLayout.model3Text.setCompoundDrawables(null, null, drawable, null)
        mBinding.settingsLayout.model4Text.setCompoundDrawables(null, null, drawable, null)
        // Tapping the label opens an InputValueFragment prefilled with the current progress and
        // given 20 and 100 to match its range text. The listener rounds the entry, e.g. 57.6
        // becomes 58, and writes that one value to the seek bar, label and l7forModel1 before
        // saving. The l7forModel1 observer then writes the same values to the views again.
        mBinding.settingsLayout.model1Text.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Steady_light_mode1),
                resources.getString(R.string.data_range_template, "[20 - 100]%"),
                mBinding.settingsLayout.model1Seek.progress.toString(),
                20,
                100,
                false,
                listener = {
                    mBinding.settingsLayout.model1Seek.progress = it.roundToInt().toFloat()
                    mBinding.settingsLayout.model1Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forModel1.value = it.roundToInt()
                    mViewModel.saveL7Setting()
                }
            ).show()
        })
        // Same flow as the first label, for l7forModel2 with the same 20 to 100 range.
        mBinding.settingsLayout.model2Text.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Steady_light_mode2),
                resources.getString(R.string.data_range_template, "[20 - 100]%"),
                mBinding.settingsLayout.model2Seek.progress.toString(),
                20,
                100,
                false,
                listener = {
                    mBinding.settingsLayout.model2Seek.progress = it.roundToInt().toFloat()
                    mBinding.settingsLayout.model2Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forModel2.value = it.roundToInt()
                    mViewModel.saveL7Setting()
                }
            ).show()
        })

        // Same flow for l7forFlicker, also with 20 as the lower bound.
        mBinding.settingsLayout.model3Text.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Flashing_pattern),
                resources.getString(R.string.data_range_template, "[20 - 100]%"),
                mBinding.settingsLayout.model3Seek.progress.toString(),
                20,
                100,
                false,
                listener = {
                    mBinding.settingsLayout.model3Seek.progress = it.roundToInt().toFloat()
                    mBinding.settingsLayout.model3Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forFlicker.value = it.roundToInt()
                    mViewModel.saveL7Setting()
                }
            ).show()
        })

        // The breathing value uses 30 as its lower bound, unlike the 20 used by the other three
        // dialogs.
        mBinding.settingsLayout.model4Text.setOnClickListener(debounce(500L) {
            InputValueFragment(
                requireContext(),
                resources.getString(R.string.Breathing_Pattern),
                resources.getString(R.string.data_range_template, "[30 - 100]%"),
                mBinding.settingsLayout.model4Seek.progress.toString(),
                30,
                100,
                false,
                listener = {
                    mBinding.settingsLayout.model4Seek.progress = it.roundToInt().toFloat()
                    mBinding.settingsLayout.model4Text.text = "${it.roundToInt()}%"
                    mViewModel.l7forBreathe.value = it.roundToInt()
                    mViewModel.saveL7Setting()
                }
            ).show()
        })
    }

    override fun initEvent() {
        // The panel counts as collapsed when its measured height is 0, so a tap expands it from
        // the collapsed state. Each branch spins the arrow 300 ms between 0 and 90 degrees
        // alongside the height change.
        mBinding.settingsLayout.viewSetting.setOnClickListener(debounce(500L) {
            // 点击控制布局展开/收起
            if (mBinding.settingsLayout.l7SettingsDetail.height == 0) {
                // 展开：旋转90° + 显示布局
                val animator = ValueAnimator.ofFloat(0f, 90f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        mBinding.settingsLayout.l7BtnSetting.rotation = animation.animatedValue as Float
                    }
                }
                animator.start()
                // 添加展开动画
                TransitionManager.beginDelayedTransition(mBinding.settingsLayout.l7SettingsDetail)
                // The height change must follow beginDelayedTransition so the transition records
                // the old bounds first and animates to WRAP_CONTENT; reversed, the panel would
                // jump.
                mBinding.settingsLayout.l7SettingsDetail.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                // 收起：旋转回0° + 隐藏布局
                val animator = ValueAnimator.ofFloat(90f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        mBinding.settingsLayout.l7BtnSetting.rotation = animation.animatedValue as Float
                    }
                }
                animator.start()
                // 添加收缩动画
                TransitionManager.beginDelayedTransition(mBinding.settingsLayout.l7SettingsDetail)
                // Setting height to 0 returns the panel to the state the height check above treats
                // as collapsed.
                mBinding.settingsLayout.l7SettingsDetail.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = 0
                }
            }
        })
        // The red dot works as the pending-upgrade flag, so the tap does nothing unless an
        // observer has shown it.
        mBinding.versionLayout.softwareContainer.setOnClickListener(debounce(500L) {
            if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                showUpgradeDialog()
            }
        })

        mBinding.versionLayout.radarVersionContainer.setOnClickListener(
            debounce(500L) {
                // When both the radar dot and the firmware dot are visible, the firmware dialog
                // opens with isForceDFU set, and the radar dialog is not shown.
                if (mBinding.versionLayout.radarVersionRedDot.visibility == View.VISIBLE) {
                    if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                        // 先升级固件
                        showUpgradeDialog(true)
                    } else {
                        // 升级雷达
                        showUpgradeRadarDialog()
                    }
                }
            }
        )


        // Only user drags update the view model, so progress set by the observers does not loop
        // back. Saving waits for onStopTrack, giving one save per drag instead of one per step.
        mBinding.settingsLayout.model1Seek.setProgressListener(object : CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forModel1.value = progress
                }
            }

            override fun onStopTrack() {
                mViewModel.saveL7Setting()
            }
        })

        // Same drag-then-save pattern for l7forModel2.
        mBinding.settingsLayout.model2Seek.setProgressListener(object : CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forModel2.value = progress
                }
            }

            override fun onStopTrack() {
                mViewModel.saveL7Setting()
            }
        })
        // Same pattern for l7forFlicker.
        mBinding.settingsLayout.model3Seek.setProgressListener(object : CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forFlicker.value = progress
                }
            }

            override fun onStopTrack() {
                mViewModel.saveL7Setting()
            }
        })
        // Same pattern for l7forBreathe.
        mBinding.settingsLayout.model4Seek.setProgressListener(object : CustomSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mViewModel.l7forBreathe.value = progress
                }
            }

            override fun onStopTrack() {
                mViewModel.saveL7Setting()
            }
        })

        mBinding.settingsLayout.radarSwitch.setOnCheckedChangeListener { view: SwitchButton, isChecked: Boolean ->
            val state = if (isChecked) 0 else 1
            // A save happens only when the value is unset or differs. If the switch reports
            // checked changes made by the observer below, the stored value already equals state
            // and nothing is saved again.
            if (mViewModel.l7forRadarIsOpen.value == null || mViewModel.l7forRadarIsOpen.value != state) {
                mViewModel.l7forRadarIsOpen.value = state
                mViewModel.saveL7Setting()
            }
        }
        mBinding.settingsLayout.radarFlashSwitch.setOnCheckedChangeListener { view: SwitchButton, isChecked: Boolean ->
            val state = if (isChecked) 0 else 1
            if (mViewModel.l7forRadarFlashIsOpen.value == null || mViewModel.l7forRadarFlashIsOpen.value != state) {
                mViewModel.l7forRadarFlashIsOpen.value = state
                mViewModel.saveL7Setting()
            }
        }
        mBinding.settingsLayout.brakeWarningSwitch.setOnCheckedChangeListener { view: SwitchButton, isChecked: Boolean ->
            val state = if (isChecked) 0 else 1
            if (mViewModel.l7forBrakeWarningIsOpen.value == null || mViewModel.l7forBrakeWarningIsOpen.value != state) {
                mViewModel.l7forBrakeWarningIsOpen.value = state
                mViewModel.saveL7Setting()
            }
        }
        // This switch uses the opposite mapping, checked to 1, matching how initView and its
        // observer read it.
        mBinding.settingsLayout.switchCyclingComputer.setOnCheckedChangeListener { view: SwitchButton, isChecked: Boolean ->
            val state = if (isChecked) 1 else 0
            if (mViewModel.l7forCyclingComputerIsOpen.value == null || mViewModel.l7forCyclingComputerIsOpen.value != state) {
                mViewModel.l7forCyclingComputerIsOpen.value = state
                mViewModel.saveL7Setting()
            }
        }
    }

    override fun initViewModel() {
        // This reads the live data's current value, which is the same non-null value passed in as
        // it.
        mViewModel.hardwareVersion.observeNotNull(this) {
            mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
        }

        // This observer can only show the red dot; it is hidden again only in the upgrade success
        // branch.
        mViewModel.softwareVersion.observeNotNull(this) {
            mBinding.versionLayout.tvSoftwareValue.text = "v${it}"
            if (hasSoftwareUpgrade()) {
                mBinding.versionLayout.softwareRedDot.visibility = View.VISIBLE
            }
        }

        mViewModel.newSoftwareVersion.observeNotNull(this) {
            // Every time a new software version arrives that differs from a known current version,
            // the upgrade dialog opens by itself, not only when the container is tapped.
            if (hasSoftwareUpgrade()) {
                // Showing the dot first also arms the software container tap, which checks the
                // same dot.
                mBinding.versionLayout.softwareRedDot.visibility = View.VISIBLE
                if (mBinding.versionLayout.softwareRedDot.visibility == View.VISIBLE) {
                    showUpgradeDialog()
                }
            }
        }

        // filterNotNull skips an empty flow value. Each radar state reveals the divider and radar
        // row, recolours the software container, and ties the radar dot to isNeedUpgrade.
        mViewModel.radarVersionStateFlow.filterNotNull().collectOnLifecycle(viewLifecycleOwner) {
            mBinding.versionLayout.softwareContainer.setBackgroundColor(ResUtil.getColor(com.quarovik.oblebex.core.ui.R.color.bg_main))
            mBinding.versionLayout.softwareDivider.visible()
            mBinding.versionLayout.radarVersionContainer.visible()
            mBinding.versionLayout.tvRadarVersionValue.text = it.deviceVersion
            mBinding.versionLayout.radarVersionRedDot.isVisible = it.isNeedUpgrade
        }

        mViewModel.downloadProgress.observeNotNull(this) {
            // The raw value is multiplied by 10 and divided by 100.0 before rounding, so 450
            // becomes 45.0 and 45, and 73 becomes 7.3 and 7. Updates are dropped while
            // upgradeDialog is null.
            val downloadProgress = it * 10 / 100.toDouble()
            upgradeDialog?.updateDownloadProgress(downloadProgress.roundToInt())
        }

        // On success the new version is posted as the current one, so hasSoftwareUpgrade turns
        // false once current equals latest. The dot is hidden here, and the softwareVersion
        // observer that runs later will not show it again.
        mViewModel.upgradeState.observeNotNull(this) {
            upgradeDialog?.updateState(it)
            if (it == BaseDeviceViewModel.UPGRADE_SUCCESS) {
                mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
                mBinding.versionLayout.softwareRedDot.visibility = View.GONE
                if (mViewModel.deviceAddress.isNotEmpty()) {
                }
            }
        }

        mViewModel.upgradeProgress.observeNotNull(this) {
            // Unlike download progress, this value is passed to the dialog unscaled.
            upgradeDialog?.updateProgress(it)
        }

        mViewModel.batteryLevel.observeNotNull(this) {
            mBinding.deviceLayout.batteryView.battery = it
        }

        // These four observers mirror each percentage into its seek bar and label, including
        // values just set by the user's own edits.
        mViewModel.l7forModel1.observeNotNull(this){
            mBinding.settingsLayout.model1Seek.progress=it.toFloat()
            mBinding.settingsLayout.model1Text.text="$it%"
        }
        mViewModel.l7forModel2.observeNotNull(this){
            mBinding.settingsLayout.model2Seek.progress=it.toFloat()
            mBinding.settingsLayout.model2Text.text="$it%"
        }
        mViewModel.l7forFlicker.observeNotNull(this){
            mBinding.settingsLayout.model3Seek.progress=it.toFloat()
            mBinding.settingsLayout.model3Text.text="$it%"
        }
        mViewModel.l7forBreathe.observeNotNull(this){
            mBinding.settingsLayout.model4Seek.progress=it.toFloat()
            mBinding.settingsLayout.model4Text.text="$it%"
        }
        // The switch observers use the same 0-is-checked mapping, and 1 for the cycling computer,
        // as initView and the listeners in initEvent.
        mViewModel.l7forRadarIsOpen.observeNotNull(this){
            mBinding.settingsLayout.radarSwitch.isChecked=mViewModel.l7forRadarIsOpen.value==0
        }
        mViewModel.l7forBrakeWarningIsOpen.observeNotNull(this){
            mBinding.settingsLayout.brakeWarningSwitch.isChecked=mViewModel.l7forBrakeWarningIsOpen.value==0
        }
        mViewModel.l7forRadarFlashIsOpen.observeNotNull(this){
            mBinding.settingsLayout.radarFlashSwitch.isChecked=mViewModel.l7forRadarFlashIsOpen.value==0
        }
        mViewModel.l7forCyclingComputerIsOpen.observeNotNull(this){
            mBinding.settingsLayout.switchCyclingComputer.isChecked=mViewModel.l7forCyclingComputerIsOpen.value==1
        }
    }

    /**
     * An upgrade counts only when both versions are known, current is not "0.0.0", latest is not
     * "--", and they differ. For example 1.0.2 against 1.0.3 gives true, while equal strings give
     * false. This is a string inequality, not an ordering, so any differing latest counts.
     */
    private fun hasSoftwareUpgrade(): Boolean {
        val current = mViewModel.softwareVersion.value
        val latest = mViewModel.newSoftwareVersion.value
        return current != null && latest != null && current != "0.0.0" && latest != "--" && current != latest
    }

    /**
     * Both version values are force-unwrapped, so callers must reach this only when both are set.
     * Each call replaces upgradeDialog, which the download, state and progress observers then
     * update. The startUpgrade lambda reads the connected address when it runs, storing an empty
     * string if there is none.
     */
    private fun showUpgradeDialog(isForceDFU: Boolean = false) {
        upgradeDialog = UpgradeFirmWareDialog(
            requireContext(),
            mViewModel.softwareVersion.value!!,
            mViewModel.newSoftwareVersion.value!!,
            false,
            null,
            bleVersionInfo = mViewModel.softwareVersionInfo,
            isForceDFU = isForceDFU,
            startUpgrade = {
                mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
                mViewModel.startSoftwareUpgrade()
            }
        )
        // The dialog is shown only after upgradeDialog holds it.
        upgradeDialog?.show()
    }

    private fun showUpgradeRadarDialog() {
        // Nothing opens when the flow holds no state or the state has no remoteInfo. The dialog
        // gets the device's radar version and the remote version, name and url.
        mViewModel.radarVersionStateFlow.value?.let { state ->
            state.remoteInfo?.let { remoteInfo ->
                UpgradeRadarDialogFragment.create(
                    state.deviceVersion,
                    remoteInfo.version,
                    remoteInfo.name,
                    remoteInfo.url
                )
                    .apply { show(this@L7DetailFragment.parentFragmentManager,null) }
                    .also {
                        // Any result under REQUEST_KEY from the radar dialog closes the host
                        // activity, whatever the bundle holds.
                        it.setFragmentResultListener(UpgradeRadarDialogFragment.REQUEST_KEY) { _, _ ->
                            activity?.finish()
                        }
                    }
            }
        }
    }
}
