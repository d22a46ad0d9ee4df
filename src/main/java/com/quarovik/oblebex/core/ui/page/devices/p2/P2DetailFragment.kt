/*
 * Renders the detail screen for a pedal-based power meter. The right pedal is always shown, and a
 * left pedal can be bound through BindP2LeftPedalActivity, launched for a result. Data flows one
 * way: initViewModel collects the P2ViewModel flows for pedals, live data, settings, memory and
 * device info, and writes each into its sub-layout of FragmentDeviceP2Binding. User actions wired
 * in initEvent open tip or confirm dialogs, or run view-model suspend calls in viewLifecycleScope
 * and report their Result with toasts. The shared UI state is the settings seekbar, whose progress
 * encodes the adjust parameter, and the data-storage switch, guarded by ignoreCheckChanged so that
 * refreshes pushed into it are not saved back.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.protocol.p2.DeviceInfo
import com.quarovik.oblebex.core.databinding.FragmentDeviceP2Binding
import com.quarovik.oblebex.core.databinding.ItemDeviceP2Binding
import com.quarovik.oblebex.core.databinding.LayoutP2DataBinding
import com.quarovik.oblebex.core.databinding.LayoutP2SettingBinding
import com.quarovik.oblebex.core.databinding.LayoutP6DataBinding
import com.quarovik.oblebex.core.databinding.LayoutP6MemoryBinding
import com.quarovik.oblebex.core.domain.model.VersionInfo
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.rotate
import com.quarovik.oblebex.core.ext.setAlphaEnable
import com.quarovik.oblebex.core.ext.startLoading
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.ui.dialog.ActionConfirmFragment
import com.quarovik.oblebex.core.ui.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.dialog.CommonTitleDescDialog
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.LRBalanceTipDialog
import com.quarovik.oblebex.core.ui.dialog.PedalingSmoothnessTipDialog
import com.quarovik.oblebex.core.ui.dialog.Tip2Dialog
import com.quarovik.oblebex.core.ui.dialog.TipsDialog
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialogV2
import com.quarovik.oblebex.core.ui.dialog.ZeroCalibrationFragment
import com.quarovik.oblebex.core.ui.model.DataInfo
import com.quarovik.oblebex.core.ui.model.MemoryInfo
import com.quarovik.oblebex.core.ui.model.PedalDirection
import com.quarovik.oblebex.core.ui.model.PedalInfo
import com.quarovik.oblebex.core.ui.model.SettingInfo
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.utils.FileUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.viewmodel.devices.P2ViewModel
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import com.quarovik.oblebex.core.R as CoreR

@Deprecated("Use compose P2DetailScreenRoute instead.")
class P2DetailFragment : BaseDeviceFragment<P2ViewModel, FragmentDeviceP2Binding>() {
    /**
     * Launches the left-pedal binding screen. It must be registered in onCreate, because the
     * Activity Result API rejects registration once the fragment is started.
     */
    private lateinit var launcherForResult: ActivityResultLauncher<Intent>
    /**
     * True only while initViewModel sets switchDataStorage from device info. Without it, that
     * programmatic check change would fire the listener and save the device's own value straight
     * back.
     */
    private var ignoreCheckChanged: Boolean = false

    /**
     * Each read asks a ViewModelProvider bound to this fragment's ViewModelStore, so repeated
     * reads return the same P2ViewModel while the fragment lives.
     */
    public override val mViewModel: P2ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(P2ViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback ignores every result code except RESULT_OK, so a cancelled bind screen
        // changes nothing here.
        launcherForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    handleLaunchResult(it.data)
                }
            }
    }

    /**
     * The two pedal cards share ItemDeviceP2Binding and differ only in label, image and unbind
     * icon. Only the left card gets the unbind icon, so the right pedal cannot be unbound from
     * this screen.
     */
    override fun initView(rootView: View) {
        mBinding.rightDeviceLayout.apply {
            tvDirection.text = getString(R.string.pedal_direction_right)
            ivUnbind.visibility = View.GONE
            ivPedal.setImageResource(CoreR.drawable.ic_device_p2_right)
        }
        mBinding.leftDeviceLayout.apply {
            tvDirection.text = getString(R.string.pedal_direction_left)
            ivUnbind.visibility = View.VISIBLE
            ivPedal.setImageResource(CoreR.drawable.ic_device_p2_left)
        }
        mBinding.zeroCalibrationLayout.apply {
            despinTitleText.text = resources.getString(R.string.device_power_meter)
        }
        mBinding.settingLayout.apply {
            // The seekbar works in half-step units. With bounds 96 and 104, max is (104 - 96) * 2
            // = 16, so progress 0..16 covers 96.0..104.0 in steps of 0.5.
            seekbarParamLite.max = (MAX_ADJUST_PARAM - MIN_ADJUST_PARAM) * 2
            val highLevelDataTip =
                getString(R.string.p2_advanced_data_tips, "260H", "200H")
            tvHighLevelDataTip.text = SpannableString(highLevelDataTip).apply {
                // Colours only the "200H" part of the formatted tip red. If the translated string
                // lacks that text, indexOf gives -1 and the tip stays plain.
                val index = highLevelDataTip.indexOf("200H")
                if (index >= 0) {
                    setSpan(
                        ForegroundColorSpan(rootView.context.getColor(R.color.red_notice)),
                        index,
                        index + "200H".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        mBinding.settingLayout.seekbarParamLite.max = (MAX_ADJUST_PARAM - MIN_ADJUST_PARAM) * 2
    }

    /**
     * Every tap handler is wrapped in debounce(500L). Each collapsible section toggles by passing
     * whether its content height is currently 0, that is, collapsed.
     */
    override fun initEvent() {
        mBinding.btnAddLeftDevice.setOnClickListener(debounce(500L) {
            val intent = Intent(requireContext(), BindP2LeftPedalActivity::class.java)
            launcherForResult.launch(intent)
        })
        mBinding.dataLayout.apply {
            tvLrBalance.setOnClickListener(debounce(500L) {
                LRBalanceTipDialog(requireContext(), false).show()
            })
            tvCdcBalance.setOnClickListener(debounce(500L) {
                PedalingSmoothnessTipDialog(requireContext()).show()
            })
            tvTorqueBenefits.setOnClickListener(debounce(500L) {
                showTorqueBenefitsTips()
            })
        }
        mBinding.zeroCalibrationLayout.apply {
            viewBluetooth.setOnClickListener(debounce(500L) {
                showZeroCalibrationFragment()
            })
        }
        mBinding.settingLayout.apply {
            viewSetting.setOnClickListener(debounce(500L) {
                // Inside apply, this is LayoutP2SettingBinding, which picks the settings overload
                // of rotate; the memory and data-summary blocks pick their own overloads the same
                // way.
                rotate(this, rlSettingDetail.height == 0)
            })
            tvAdjustParam.setOnClickListener(debounce(500L) {
                showAdjustParamDialog()
            })
            imgTip.setOnClickListener(debounce(500L) {
                showAdjustParamDialog()
            })
            tvSave.setOnClickListener(debounce(500L) {
                saveSettingInfo()
            })
            // Wires the seekbar so that user drags show the unsaved value and reveal tvSave;
            // nothing is saved until tvSave is tapped.
            initAdjustParamChangeListener(this)

            tvCrankLength.setOnClickListener(debounce(500L) {
                showCrankLengthTips()
            })
            tvCrankLengthValue.setOnClickListener(debounce(500L) { showCrankSetDialog() })
            // The switch saves immediately on each user toggle, passing only the new dataStorage.
            // The other fields default to the current seekbar and stored crank length.
            switchDataStorage.setOnCheckedChangeListener { _, isChecked ->
                if (!ignoreCheckChanged) {
                    saveSettingInfo(dataStorage = isChecked)
                }
            }
            imgDataStorage.setOnClickListener(debounce(500L) { showDataStorageTipDialog() })
            imgSleep.setOnClickListener(debounce(500L) { confirmForceSleep() })
        }
        mBinding.memoryLayout.apply {
            titleContainer.setOnClickListener(debounce(500L) {
                rotate(this, contentContainer.height == 0)
            })
            tvClearMemory.setOnClickListener(debounce(500L) { confirmClearStorage() })
        }
        bindDataSummaryEvents()
    }

    /**
     * The data-summary section is a LayoutP6DataBinding, so its toggle resolves to the rotate
     * overload for that type. Its reset action goes through a confirm dialog before resetData
     * runs.
     */
    private fun bindDataSummaryEvents() {
        mBinding.dataSummaryLayout.apply {
            titleContainer.setOnClickListener(debounce(500L) {
                rotate(this, contentContainer.height == 0)
            })
            resetTitle.setOnClickListener(debounce(500L) {
                confirmResetData()
            })
        }
    }

    private fun showDataStorageTipDialog() {
        Tip2Dialog(
            requireContext(),
            getString(R.string.p6_data_storage),
            getString(R.string.p6_data_storage_explanation),
            getString(R.string.p2_data_storage_explanation2),
            false
        ).show()
    }

    /**
     * Inverse of getAdjustParam: for 100.5, progress = (100.5 - 96) * 2 = 9. Values between half
     * steps are rounded to the nearest one.
     */
    private fun setAdjustParam(seekBar: SeekBar, adjustParam: Float) {
        seekBar.progress = ((adjustParam - MIN_ADJUST_PARAM) * 2).roundToInt()
    }

    /**
     * Converts seekbar progress back to the parameter, e.g. progress 9 gives 9 * 0.5 + 96 = 100.5,
     * and progress 0 gives the minimum of 96.0.
     */
    fun getAdjustParam(seekBar: SeekBar): Float = seekBar.progress * 0.5f + MIN_ADJUST_PARAM

    private fun handleLaunchResult(data: Intent?) {
        if (data == null) {
            return
        }

        // Returns without action if the bind screen sends back no data or no KEY_PEDAL_ID.
        val pedalId = data.getStringExtra(BindP2LeftPedalActivity.KEY_PEDAL_ID) ?: return
        // The connect is a suspend call, so it runs in the view's lifecycle scope and is cancelled
        // if the view is destroyed first.
        viewLifecycleScope.launch {
            connectLeftPedalFromLaunch(pedalId)
        }
    }

    /**
     * Every collector is tied to viewLifecycleOwner, so rendering stops with the view and each
     * flow is collected again when the view is recreated.
     */
    override fun initViewModel() {
        mViewModel.rightPedalInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            refreshRightPedal(it)
        }
        mViewModel.leftPedalInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            refreshLeftPedal(it)
        }
        mViewModel.pedalAvailableFlow.collectOnLifecycle(viewLifecycleOwner) {
            onConnectedStateChanged(it)
        }
        mViewModel.dataInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            refreshWithDataInfo(mBinding.dataLayout, it)
            refreshTime(it)
        }
        mViewModel.settingInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            refreshWithSettingInfo(mBinding.settingLayout, it)
        }
        mViewModel.memoryInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            refreshWithMemoryInfo(mBinding.memoryLayout, it)
        }
        mViewModel.deviceInfoFlow.collectOnLifecycle(viewLifecycleOwner) {
            // Raising the guard before setting isChecked stops the switch listener from saving; it
            // is lowered right after. A null device info leaves the switch as it was.
            ignoreCheckChanged = true
            if (it != null) {
                mBinding.settingLayout.switchDataStorage.isChecked = it.dataStorage
            }
            ignoreCheckChanged = false
            // Runs even when device info is null, so the summary fields fall back to the "--"
            // placeholder.
            mBinding.dataSummaryLayout.refresh(it)
        }
    }

    private fun refreshRightPedal(pedalInfo: PedalInfo) {
        mBinding.rightDeviceLayout.refreshPedal(pedalInfo)
    }

    /**
     * A null pedal means no left pedal is bound: the add button shows and the card hides. A
     * non-null pedal reverses this and fills the card.
     */
    private fun refreshLeftPedal(pedalInfo: PedalInfo?) {
        mBinding.btnAddLeftDevice.visibility = if (pedalInfo == null) View.VISIBLE else View.GONE
        mBinding.leftDeviceLayout.apply {
            root.visibility = if (pedalInfo == null) View.GONE else View.VISIBLE
            pedalInfo?.let {
                refreshPedal(it)
            }
            // The unbind listener is set again on every refresh, and the action only runs after
            // the user confirms in the dialog.
            ivUnbind.setOnClickListener(debounce(500L) {
                CommonDialog(requireContext())
                    .icon(CoreR.drawable.img_info)
                    .title(getString(R.string.unbind_left_pedal_confirm))
                    .negativeBtn(getString(R.string.btn_cancel))
                    .positiveBtn(getString(R.string.btn_confirm)) { _, _ ->
                        unbindLeftPedal()
                    }
                    .show()
            })
        }
    }

    /**
     * The Result of unbinding picks the toast: a success value shows the success message, and an
     * exception shows the failure message.
     */
    fun unbindLeftPedal() = viewLifecycleScope.launch {
        mViewModel.unbindLeftPedal().apply {
            getOrNull()?.let {
                requireContext().toast(getString(R.string.unbound_successful))
            }

            exceptionOrNull()?.let {
                requireContext().toast(getString(R.string.unbound_failed))
            }
        }
    }

    /**
     * Each label and value is dimmed unless the pedal is CONNECTED. Missing identifiers and
     * versions show the "--" placeholder.
     */
    private fun ItemDeviceP2Binding.refreshPedal(pedalInfo: PedalInfo) {
        val isPedalConnected = pedalInfo.connectState == ConnectState.CONNECTED
        ivPedal.setAlphaEnable(isPedalConnected)

        tvBluetoothId.setAlphaEnable(isPedalConnected)
        tvBluetoothIdValue.setAlphaEnable(isPedalConnected)
        tvBluetoothIdValue.text = pedalInfo.bluetoothId ?: DEFAULT_VALUE

        tvSerialNumber.setAlphaEnable(isPedalConnected)
        tvSerialNumberValue.setAlphaEnable(isPedalConnected)
        tvSerialNumberValue.text = pedalInfo.serialNumber ?: DEFAULT_VALUE

        tvHardwareVersion.setAlphaEnable(isPedalConnected)
        tvHardwareVersionValue.setAlphaEnable(isPedalConnected)
        tvHardwareVersionValue.text = pedalInfo.hardwareVersion ?: DEFAULT_VALUE

        tvFirmwareVersion.setAlphaEnable(isPedalConnected)
        tvFirmwareVersionValue.setAlphaEnable(isPedalConnected)
        // The firmware value is clickable only when bind finds a remote version; the click then
        // opens the upgrade dialog for this pedal.
        bind(
            pedalInfo.softwareVersion,
            tvFirmwareVersionValue,
            firmwareRedDot
        ) { showSoftwareUpgradeDialog(pedalInfo) }
        refreshWithConnectState(this, pedalInfo)

        // The unbind icon is dimmed only while a connection is in progress, and stays fully
        // visible when connected or disconnected.
        ivUnbind.setAlphaEnable(pedalInfo.connectState != ConnectState.CONNECTING)
    }

    /**
     * Returns silently if the pedal has no version info or the view model has no BLE device for
     * this direction. Otherwise it shows the upgrade dialog and waits for its result.
     */
    private fun showSoftwareUpgradeDialog(pedalInfo: PedalInfo) {
        val versionInfo = pedalInfo.softwareVersion ?: return
        val bleDevice = mViewModel.getPedalDevice(pedalInfo.direction) ?: return
        val dialog = UpgradeFirmWareDialogV2.create(UpgradeFirmWareDialogV2.DialogConfig(
            bleDevice,
            versionInfo,
        ))
        dialog.show(parentFragmentManager, null)

        // The listener is registered on the dialog's fragment result under REQUEST_KEY. A true
        // KEY_RESULT reconnects the pedal on its own side, and false (also the default when the
        // key is absent) takes the failure path.
        dialog.setFragmentResultListener(UpgradeFirmWareDialogV2.REQUEST_KEY) { _, result ->
            val upgradeResult = result.getBoolean(UpgradeFirmWareDialogV2.KEY_RESULT)
            if (upgradeResult) {
                when (pedalInfo.direction) {
                    PedalDirection.LEFT -> reconnectLeftPedal(pedalInfo)
                    PedalDirection.RIGHT -> reconnectRightPedal(bleDevice, pedalInfo)
                }
            } else {
                // A failed upgrade leaves this screen through the activity's back handling instead
                // of retrying.
                handleUpgradeFailed()
            }
        }
    }

    private fun reconnectLeftPedal(pedalInfo: PedalInfo) {
        viewLifecycleScope.launch {
            mViewModel.connectLeftPedal(pedalInfo).apply {
                exceptionOrNull()?.let {
                    requireContext().toast(getString(R.string.Connection_failed))
                }
            }
        }
    }

    /**
     * Raises the host activity's intercept flag before reconnecting and clears it only on success.
     * After a failure the flag stays set and a dialog with the failure and a hint is shown
     * instead.
     */
    private fun reconnectRightPedal(oldDevice: BleDevice, pedalInfo: PedalInfo) {
        (activity as? DeviceDetailActivity)?.setIsInterceptDisconnectedDialog(true)
        viewLifecycleScope.launch {
            showLoading(getString(R.string.Reconnecting))
            val success = mViewModel.reconnectRightPedal(oldDevice, pedalInfo)
            hideLoading()
            // The Boolean from the view model decides between clearing the intercept flag and
            // showing the failure dialog; loading is hidden before either branch.
            if (success) {
                (activity as? DeviceDetailActivity)?.setIsInterceptDisconnectedDialog(false)
            } else {
                CommonDialog(requireContext())
                    .title(getString(R.string.Reconnection_failed))
                    .subTitle(getString(R.string.reconnect_device_home))
                    .show()
            }
        }
    }

    private fun handleUpgradeFailed() {
        activity?.onBackPressed()
    }

    /**
     * Shows the device version with a "v" prefix, or the placeholder when unknown. The red dot,
     * blue text and click handler appear only when remoteInfo is present; otherwise the click
     * listener is removed, so stale handlers do not survive a refresh.
     */
    private fun bind(
        versionInfo: VersionInfo?,
        textView: TextView,
        redDot: View,
        onClick: () -> Unit
    ) {
        textView.text = versionInfo?.deviceVersion?.let { "v$it" } ?: DEFAULT_VALUE
        if (versionInfo != null && versionInfo.remoteInfo != null) {
            redDot.visibility = View.VISIBLE
            textView.setTextColor(ResUtil.getColor(R.color.blue_cc))
            textView.setOnClickListener(debounce(500L) { onClick() })
        } else {
            redDot.visibility = View.GONE
            textView.setTextColor(ResUtil.getColor(R.color.text_3))
            textView.setOnClickListener(null)
        }
    }

    /**
     * CONNECTING shows a spinner with no click action; CONNECTED swaps the icon for the battery
     * view. Any other state shows a reset icon that reconnects the pedal on its side.
     */
    private fun refreshWithConnectState(binding: ItemDeviceP2Binding, pedalInfo: PedalInfo) {
        when (pedalInfo.connectState) {
            ConnectState.CONNECTING -> {
                binding.ivDirection.visibility = View.VISIBLE
                binding.batteryView.visibility = View.GONE
                binding.ivDirection.startLoading(CoreR.drawable.loading)
                binding.ivDirection.setOnClickListener(null)
            }

            ConnectState.CONNECTED -> {
                binding.ivDirection.visibility = View.GONE
                binding.batteryView.visibility = View.VISIBLE
                binding.ivDirection.clearAnimation()
                // A null battery reading keeps the value last shown instead of clearing it.
                pedalInfo.battery?.let {
                    binding.batteryView.battery = it
                }
            }

            else -> {
                binding.ivDirection.visibility = View.VISIBLE
                binding.batteryView.visibility = View.GONE
                binding.ivDirection.clearAnimation()
                binding.ivDirection.setImageResource(CoreR.drawable.ic_list_reset)
                // The right pedal reconnects only if the view model still has its BLE device;
                // without one the tap does nothing.
                binding.ivDirection.setOnClickListener(debounce(500L) {
                    when (pedalInfo.direction) {
                        PedalDirection.LEFT -> connectLeftPedal(pedalInfo)
                        PedalDirection.RIGHT -> mViewModel.getPedalDevice(pedalInfo.direction)
                            ?.let { reconnectRightPedal(it, pedalInfo) }
                    }
                })
            }
        }
    }

    /**
     * Unlike reconnectLeftPedal, which only reports failure, this toasts on success as well.
     */
    private fun connectLeftPedal(pedalInfo: PedalInfo) {
        viewLifecycleScope.launch {
            mViewModel.connectLeftPedal(pedalInfo).apply {
                getOrNull()?.apply {
                    requireContext().toast(getString(R.string.connect_succeed))
                }
                exceptionOrNull()?.let {
                    requireContext().toast(getString(R.string.Connection_failed))
                }
            }
        }
    }

    /**
     * Units are appended as plain suffixes, e.g. power 215 gives "215Watt" and cadence 90 gives
     * "90rpm"; null values show "--".
     */
    private fun refreshWithDataInfo(binding: LayoutP2DataBinding, data: DataInfo) {
        binding.tvPowerValue.text =
            data.power?.let { "${it}Watt" } ?: DEFAULT_VALUE
        binding.tvCadenceValue.text = data.cadence?.let { "${it}rpm" } ?: DEFAULT_VALUE
        binding.tvLrBalanceValue.text = getLrBalance(data)
        binding.tvCdcBalanceValue.text = getCdcBalance(data)
        binding.tvTorqueBenefitsValue.text = getTorqueBenefits(data)
    }

    /**
     * Only the appended duration text gets the colour span; the leading label keeps the default
     * colour.
     */
    private fun refreshTime(data: DataInfo) {
        mBinding.tvTime.text = SpannableStringBuilder()
            .append(getString(R.string.home_wek_duration))
            .append(
                data.formatTime,
                ForegroundColorSpan(Color.parseColor("#FF388DE3")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
    }

    /**
     * Shows "--" only when both sides are missing. One missing side shows as "--" within the pair,
     * e.g. left 48, right 52 gives "48/52%", and left null gives "--/52%". The next two helpers
     * format their fields the same way.
     */
    private fun getLrBalance(data: DataInfo): String =
        if (data.leftBalance == null && data.rightBalance == null) DEFAULT_VALUE
        else "${data.leftBalance?.toString() ?: DEFAULT_VALUE}/${data.rightBalance?.toString() ?: DEFAULT_VALUE}%"

    private fun getCdcBalance(data: DataInfo): String =
        if (data.lefCdcBalance == null && data.rightCdcBalance == null) DEFAULT_VALUE
        else "${data.lefCdcBalance?.toString() ?: DEFAULT_VALUE}/${data.rightCdcBalance?.toString() ?: DEFAULT_VALUE}%"

    private fun getTorqueBenefits(data: DataInfo): String =
        if (data.leftTorqueBenefits == null && data.rightTorqueBenefits == null) DEFAULT_VALUE
        else "${data.leftTorqueBenefits?.toString() ?: DEFAULT_VALUE}/${data.rightTorqueBenefits?.toString() ?: DEFAULT_VALUE}%"

    private fun showTorqueBenefitsTips() {
        TipsDialog(
            requireContext(),
            getString(R.string.torque_benefits),
            listOf(getString(R.string.torque_benefits_desc)),
        ).show()
    }

    private fun showZeroCalibrationFragment() {
        val zeroCalibrationResult = mViewModel.zeroCalibrationResult
        ZeroCalibrationFragment(
            requireContext(),
            getString(R.string.p2_zero_calibration_desc),
            zeroCalibrationResult,
            viewLifecycleOwner,
            null,
            mViewModel::zeroCalibrationForPowerMeter
        ).show()
    }

    /**
     * Disconnection disables the zero-calibration and settings entries and dims their text and
     * arrows. It also collapses the settings panel, while leaving the memory and summary sections
     * as they are.
     */
    private fun onConnectedStateChanged(connected: Boolean) {
        val zeroCalibrationLayout = mBinding.zeroCalibrationLayout
        zeroCalibrationLayout.viewBluetooth.isEnabled = connected
        zeroCalibrationLayout.despinTitleText.setAlphaEnable(connected)
        zeroCalibrationLayout.imgArrow.setAlphaEnable(connected)

        val settingLayout = mBinding.settingLayout
        settingLayout.viewSetting.isEnabled = connected
        settingLayout.tvSetting.setAlphaEnable(connected)
        settingLayout.imgArrow.setAlphaEnable(connected)
        // Only collapses; a later reconnect does not expand the panel again.
        if (!connected) {
            rotate(settingLayout, false)
        }
    }

    /**
     * A null adjust parameter puts the seekbar at progress 0 but shows "--" as the text. Setting
     * progress here is not fromUser, so it does not reveal tvSave.
     */
    private fun refreshWithSettingInfo(binding: LayoutP2SettingBinding, settingInfo: SettingInfo) {
        // Falls back to the minimum bound, 96, so the seekbar always gets a value inside its
        // range.
        setAdjustParam(binding.seekbarParamLite, settingInfo.adjustParam ?: MIN_ADJUST_PARAM.toFloat())
        binding.tvParam.text =
            settingInfo.adjustParam?.let { "${it}%" } ?: DEFAULT_VALUE
        LogHelper.logd("P2DetailFragment","refreshWithSettingInfo $settingInfo" )
        binding.tvCrankLengthValue.text =
            settingInfo.crankLength?.let { formatCrankLength(it) } ?: DEFAULT_VALUE
        binding.tvHighLevelDataSwitch.text =
            getString(
                if (settingInfo.highLevelData.switchOn) {
                    R.string.p2_setting_on
                } else {
                    R.string.p2_setting_off
                }
            )
    }

    /**
     * The remaining bytes are shown as a formatted size, and the FIT count as a plain number.
     */
    private fun refreshWithMemoryInfo(binding: LayoutP6MemoryBinding, memoryInfo: MemoryInfo) {
        binding.tvMemoryRemaining.text =
            FileUtil.formatFileSize(memoryInfo.remainingBytes)
        binding.tvFitCountValue.text = memoryInfo.fitCount.toString()
    }

    /**
     * The pattern keeps at most one decimal and appends "mm" literally, e.g. 172.5 gives
     * "172.5mm", and 170.0 gives "170mm".
     */
    private fun formatCrankLength(crankLength: Double): String {
        return DecimalFormat("0.#mm").format(crankLength)
    }

    /**
     * The target state comes from the caller, and the height check makes each branch a no-op when
     * the panel is already in that state, so repeated calls do not spin the arrow again.
     */
    private fun rotate(binding: LayoutP2SettingBinding, check: Boolean) {
        if (check) { // 展开
            if (binding.rlSettingDetail.height == 0) {
                binding.imgArrow.rotate(
                    from = -90f,
                    to = 0f,
                )
                // The transition must begin before the layout params change, so that the height
                // change animates instead of jumping.
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)
                // Assigning layoutParams back, rather than only editing them, triggers a new
                // layout. The cast requires the container's parent to be a LinearLayout.
                binding.rlSettingDetail.layoutParams =
                    (binding.rlSettingDetail.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
            }
        } else { // 收起
            if (binding.rlSettingDetail.height != 0) {
                binding.imgArrow.rotate(
                    from = 0f,
                    to = -90f,
                )
                TransitionManager.beginDelayedTransition(binding.rlSettingDetail)
                binding.rlSettingDetail.layoutParams =
                    (binding.rlSettingDetail.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = 0
                        }
            }
        }
    }

    /**
     * Same expand and collapse logic as the settings overload, applied to the memory section's
     * contentContainer and ivTitle arrow.
     */
    private fun rotate(binding: LayoutP6MemoryBinding, check: Boolean) {
        if (check) { // 展开
            if (binding.contentContainer.height == 0) {
                binding.ivTitle.rotate(
                    from = -90f,
                    to = 0f,
                )
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                binding.contentContainer.layoutParams =
                    (binding.contentContainer.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
            }
        } else { // 收起
            if (binding.contentContainer.height != 0) {
                binding.ivTitle.rotate(
                    from = 0f,
                    to = -90f,
                )
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                binding.contentContainer.layoutParams =
                    (binding.contentContainer.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = 0
                        }
            }
        }
    }

    /**
     * Same expand and collapse logic again, for the data-summary section.
     */
    private fun rotate(binding: LayoutP6DataBinding, check: Boolean) {
        if (check) { // 展开
            if (binding.contentContainer.height == 0) {
                binding.ivTitle.rotate(
                    from = -90f,
                    to = 0f,
                )
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                binding.contentContainer.layoutParams =
                    (binding.contentContainer.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = LinearLayout.LayoutParams.WRAP_CONTENT
                        }
            }
        } else { // 收起
            if (binding.contentContainer.height != 0) {
                binding.ivTitle.rotate(
                    from = 0f,
                    to = -90f,
                )
                TransitionManager.beginDelayedTransition(binding.contentContainer)
                binding.contentContainer.layoutParams =
                    (binding.contentContainer.layoutParams as LinearLayout.LayoutParams)
                        .apply {
                            height = 0
                        }
            }
        }
    }

    /**
     * Only onProgressChanged does work. The value label is recomputed from the seekbar itself, so
     * it matches what a later save reads.
     */
    private fun initAdjustParamChangeListener(binding: LayoutP2SettingBinding) {
        binding.seekbarParamLite.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags mark the setting as unsaved
                    if (fromUser) {
                        binding.tvParam.text = "${getAdjustParam(binding.seekbarParamLite)}%"
                        binding.tvSave.visibility = View.VISIBLE
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    /**
     * The defaults are evaluated at each call, so callers pass only the field they change. The
     * rest come from the current seekbar, the stored crank length and the switch state.
     */
    private fun saveSettingInfo(
        adjustParam: Float = getAdjustParam(mBinding.settingLayout.seekbarParamLite),
        crankLength: Double? = mViewModel.settingInfoFlow.value.crankLength,
        dataStorage: Boolean = mBinding.settingLayout.switchDataStorage.isChecked,
    ) {
        LogHelper.loge("hytest", "saveSetting info ${RuntimeException().stackTraceToString()}")
        viewLifecycleScope.launch {
            // tvSave is hidden once the view-model call returns; its outcome is not checked here.
            mViewModel.saveSettingInfo(adjustParam, crankLength, dataStorage)
            mBinding.settingLayout.tvSave.visibility = View.GONE
        }
    }

    private fun showAdjustParamDialog() {
        Tip2Dialog(
            requireActivity(),
            getString(R.string.adjust_param_lite),
            getString(R.string.adjust_param_lite_tip_1),
            getString(R.string.adjust_param_lite_tip_2)
        ).show()
    }

    private fun showCrankLengthTips() {
        TipsDialog(
            requireActivity(),
            getString(R.string.crank_length),
            listOf(getString(R.string.crank_length_desc)),
        ).show()
    }

    /**
     * Pre-fills the stored crank length, or empty text if none, and bounds input to
     * MIN_CRANK_LENGTH..MAX_CRANK_LENGTH, which matches the "[100 - 200]mm" hint.
     */
    private fun showCrankSetDialog() {
        val settingInfo = mViewModel.settingInfoFlow.value
        InputValueFragment(
            requireContext(),
            getString(R.string.crank_length),
            resources.getString(R.string.data_range_template, "[100 - 200]mm"),
            settingInfo.crankLength?.toString() ?: "",
            MIN_CRANK_LENGTH,
            MAX_CRANK_LENGTH,
            true,
            1,
        ) {
            // The entered length is saved together with the current seekbar and switch values.
            saveSettingInfo(crankLength = it)
        }.show()
    }

    /**
     * forceSleepAndGoBack is a suspend call, so the confirm callback launches it in the view's
     * lifecycle scope; the string passed to the Consumer is ignored.
     */
    private fun confirmForceSleep() {
        ActionConfirmFragment(
            requireContext(),
            resources.getString(R.string.tip),
            resources.getString(R.string.confirm_force_sleep),
            Consumer<String> {
                viewLifecycleScope.launch {
                    forceSleepAndGoBack()
                }
            }
        ).show()
    }

    private fun confirmClearStorage() {
        CommonDialog(requireContext())
            .icon(CoreR.drawable.img_info)
            .title(getString(R.string.clear_storage_confirm_text))
            .negativeBtn(getString(R.string.btn_cancel))
            .positiveBtn(getString(R.string.btn_confirm)) { _, _ ->
                clearStorage()
            }.show()
    }

    /**
     * Loading stays visible for the whole suspend call. The Result then picks the success or
     * failure toast before loading is hidden.
     */
    private fun clearStorage() = viewLifecycleScope.launch {
        showLoading()
        mViewModel.clearStorage().apply {
            getOrNull()?.let {
                requireContext().toast(R.string.clear_sucessful)
            }

            exceptionOrNull()?.let {
                requireContext().toast(R.string.clear_failed)
            }
        }
        hideLoading()
    }

    /**
     * A null device info sets all four summary fields to the placeholder.
     */
    private fun LayoutP6DataBinding.refresh(data: DeviceInfo?) {
        tvSysTimeValue.text = data?.sysRuntimeStr ?: DEFAULT_VALUE
        tvPersonalTimeValue.text = data?.personalRuntimeStr ?: DEFAULT_VALUE
        tvAvgPowerValue.text = data?.sysAvgPowerStr ?: DEFAULT_VALUE
        powerValue.text = data?.personalAvgPowerStr ?: DEFAULT_VALUE
    }

    /**
     * resetData runs only when the dialog callback reports true; any other choice does nothing.
     */
    private fun confirmResetData() {
        CommonTitleDescDialog(
            requireContext(),
            getString(R.string.reset_personal_data),
            getString(R.string.After_manual),
            confirmStr = getString(R.string.reset_value)
        ) {
            if (it) {
                resetData()
            }
        }.show()
    }

    /**
     * Follows the same loading, Result and toast sequence as clearStorage, with the reset
     * messages.
     */
    private fun resetData() = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        mViewModel.resetData().apply {
            getOrNull()?.let {
                requireContext().toast(R.string.reset_successful)
            }

            exceptionOrNull()?.let {
                requireContext().toast(R.string.reset_failed)
            }
        }
        hideLoading()
    }

    companion object {
        /**
         * Placeholder shown wherever a value is null or unknown.
         */
        private const val DEFAULT_VALUE = "--"

        /**
         * Bounds of the adjust parameter in percent. The seekbar covers this range in half steps,
         * so changing them changes its max and its progress mapping.
         */
        private const val MIN_ADJUST_PARAM = 96
        private const val MAX_ADJUST_PARAM = 104

        /**
         * Crank length bounds in millimetres, handed to the input dialog.
         */
        private const val MIN_CRANK_LENGTH = 100
        private const val MAX_CRANK_LENGTH = 200
    }
}
