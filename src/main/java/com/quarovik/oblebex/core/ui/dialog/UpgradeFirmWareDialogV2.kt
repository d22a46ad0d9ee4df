/*
 * Shows a BLE device's current and remote firmware versions in a full-screen dialog. Tapping
 * update runs a DFU upgrade through DfuUpgradeUseCase and maps its state flow onto a progress bar,
 * then a success or failure screen. The arguments carry a Parcelable DialogConfig, written by
 * create and read back by getConfig; onViewCreated cannot run without it. During the upgrade the
 * dialog cannot be cancelled and asks a hosting DeviceDetailActivity to hold back its disconnect
 * dialog, and every dismiss lifts that again. The final button dismisses with a boolean fragment
 * result, and failure also shows feedback contacts taken from stored JSON.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.data.model.FeedbackContentData
import com.quarovik.oblebex.core.databinding.DialogVersionBluetoothBinding
import com.quarovik.oblebex.core.domain.model.VersionInfo
import com.quarovik.oblebex.core.domain.usecase.DfuUpgradeUseCase
import com.quarovik.oblebex.core.domain.usecase.DfuUpgradeUseCase.UpgradeState
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.ClipboardHelper
import com.quarovik.oblebex.core.utils.EventReportHelper
import com.quarovik.oblebex.core.utils.LanguageUtils
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.di.RepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class UpgradeFirmWareDialogV2: DialogFragment() {

    companion object {
        private const val KEY_CONFIG = "key_config"
        private const val TAG = "UpgradeFirmWareDialogV2"

        /**
         * Callers listen on this key. Only dismissWithResult sends it, so closing with the close
         * button sends no result.
         */
        const val REQUEST_KEY = "request_key_upgrade_firmware"

        const val KEY_RESULT = "result_key_upgrade_result"

        /**
         * The config lives in the arguments bundle, so it survives fragment recreation and is
         * rebuilt by getConfig.
         */
        fun create(config: DialogConfig): UpgradeFirmWareDialogV2 {
            val dialog = UpgradeFirmWareDialogV2()
            val bundle = Bundle().apply {
                putParcelable(KEY_CONFIG, config)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var binding: DialogVersionBluetoothBinding

    /**
     * Returns null when the fragment has no arguments, which happens when it was not built through
     * create. API 33+ uses the typed overload and older versions use the untyped one.
     */
    private fun getConfig(): DialogConfig? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_CONFIG, DialogConfig::class.java)
        }
        else {
            arguments?.getParcelable<DialogConfig>(KEY_CONFIG)
        }
    }

    /**
     * The default title is read from application resources when the config is constructed, not
     * when it is shown.
     */
    data class DialogConfig(
        val device: BleDevice,
        val versionInfo: VersionInfo,
        val title: String = CoreModule.application.getString(R.string.BLE_MOTOR_version),
        val tips: String? = null) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order is device, versionInfo, title, tips. versionInfo is written by its own
         * writeToParcel, and createFromParcel must read fields back in this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(device, flags)
            versionInfo.writeToParcel(dest, flags)
            dest.writeString(title)
            dest.writeString(tips)
        }

        companion object CREATOR: Parcelable.Creator<DialogConfig> {
            override fun createFromParcel(parcel: Parcel): DialogConfig {
                // title is written from a non-null String, so reading it back with !! matches what
                // writeToParcel produced.
                return DialogConfig(
                    parcel.readParcelable(DialogConfig::class.java.classLoader)!!,
                    VersionInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DialogConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, or the style is not applied.
        setStyle(STYLE_NO_TITLE, com.quarovik.oblebex.core.R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVersionBluetoothBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets long release notes scroll inside the text view instead of growing the dialog.
        binding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        // Fails fast when the dialog was not created through create.
        val config = getConfig() ?: throw IllegalStateException("config is null")
        // 更新UI
        binding.blueTitle.text = config.title

        val deviceVersion = config.versionInfo.deviceVersion
        binding.currentValue.text = deviceVersion

        val remoteVersionInfo = config.versionInfo.remoteInfo
        // Without remote info, the new-version and notes views keep their layout defaults, and
        // startUpgrade goes straight to the failure screen.
        if (remoteVersionInfo != null) {
            binding.newValue.text = remoteVersionInfo.version
            binding.updateInfoText.visibility = if (remoteVersionInfo.info != null) View.VISIBLE else View.GONE
            binding.updateInfoText.text = remoteVersionInfo.info
        }

        binding.tvRideStationUpgradeTip.visibility = if (config.tips == null) View.GONE else View.VISIBLE
        binding.tvRideStationUpgradeTip.text = config.tips

        binding.dialogClose.setOnClickListener (debounce(500L) {
            dismiss()
        })

        binding.btnUpdate.setOnClickListener (debounce(500L) {
            startUpgrade(config)
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Stretches the window to the full screen size, centred, so the layout controls the
            // visible card.
            it.setLayout(ScreenHelper.getScreenWidth(it.context), ScreenHelper.getScreenHeight(it.context))
            it.setGravity(Gravity.CENTER)
        }
    }

    /**
     * Clearing the interception here covers both the close button and dismissWithResult, so the
     * activity's disconnect dialog comes back however this dialog closes.
     */
    override fun dismiss() {
        this.interceptDisconnectedDialog(false)
        super.dismiss()
    }

    /**
     * The result is set before dismissing so the listener receives it while this fragment is still
     * attached.
     */
    private fun dismissWithResult(success: Boolean) {
        // 设置结果
        val result = Bundle().apply {
            putBoolean(KEY_RESULT, success)
        }
        setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    /**
     * Each tap builds a fresh use case. One coroutine collects its state only while the view is at
     * least STARTED and resumes collecting after returning. The other locks the UI and runs the
     * upgrade.
     */
    private fun startUpgrade(config: DialogConfig) {
        val dfuUseCase = DfuUpgradeUseCase()
        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dfuUseCase.upgradeState.collect {
                    handleUpgradeState(it)
                }
            }
        }
        viewLifecycleScope.launch {
            // Blocks back-press and outside-touch dismissal. Together with the hidden close
            // button, this leaves no way out until a finished state arrives.
            this@UpgradeFirmWareDialogV2.isCancelable = false
            this@UpgradeFirmWareDialogV2.interceptDisconnectedDialog(true)
            binding.btnUpdate.visibility = View.GONE
            binding.updatingView.visibility = View.VISIBLE
            binding.dialogClose.visibility = View.GONE

            val remoteInfo = config.versionInfo.remoteInfo
            // There is no upgrade target, so the failure screen is shown at once. Its OK button
            // dismisses, which also releases the interception.
            if (remoteInfo == null) {
                handleUpgradeFailed()
                return@launch
            }
            dfuUseCase.invoke(config.device, remoteInfo)
        }
    }

    private fun handleUpgradeState(upgradeState: UpgradeState) {
        when (upgradeState) {
            // Nothing to show before the use case starts work.
            UpgradeState.Idle -> {

            }
            is UpgradeState.Downloading -> {
                handleDownloadingState(upgradeState.progress)
            }
            is UpgradeState.Upgrading -> {
                handleUpgradingState(upgradeState.progress)
            }
            is UpgradeState.UpgradeFinished -> {
                if (upgradeState.success) {
                    handleUpgradeSuccess()
                }
                else {
                    handleUpgradeFailed()
                }
            }
        }
    }


    private fun handleDownloadingState(progress: Int) {
        // Download fills 0–10% of the bar and the DFU transfer fills 10–100%. For example,
        // download 55 becomes 5.5, which rounds to 6%; upgrade 50 becomes 45 + 10 = 55%.
        val scaled = (progress.toDouble() * 10 / 100).roundToInt()
        updateProgress(scaled)
    }

    private fun handleUpgradingState(progress: Int) {
        val scaled = (progress.toDouble() * 90 / 100).roundToInt()
        updateProgress(scaled + 10)
    }
    private fun updateProgress(progress: Int) {
        binding.upgradeProgressBar.setProgress(progress)
        // Shows the localized "Updating" text followed by the percentage. With no context
        // (fragment detached), the text is set to null.
        binding.contentText.text = context?.resources?.getText(R.string.Updating)
            ?.let { "$it $progress%" }
    }

    private fun handleUpgradeSuccess() {
        // If the fragment is detached, nothing is updated and no result event is reported.
        val context = this.context ?: return
        binding.contentText.setTextColor(context.getColor(R.color.blue_cc))
        binding.contentText.text = context.getText(R.string.Upgrade_successfully)
        binding.upgradeSuccess.visibility = View.VISIBLE
        binding.upgradeProgressBar.visibility = View.GONE
        binding.contentTips.text = context.getText(R.string.please_reconnect)
        binding.contentTips.setTextColor(context.getColor(R.color.red))
        binding.btnUpdate.visibility = View.VISIBLE
        binding.btnUpdate.text = context.resources.getText(R.string.Done)
        binding.tvRideStationUpgradeTip.visibility = View.GONE
        // Reports one analytics event per finished state.
        this.onReportResult(true)

        // Replaces the startUpgrade listener, so the same button now closes the dialog with a true
        // result.
        binding.btnUpdate.setOnClickListener (debounce(500L) {
            dismissWithResult(true)
        })
    }

    private fun handleUpgradeFailed() {
        val context = this.context ?: return
        binding.contentTipView.visibility = View.GONE
        binding.contentTips.visibility = View.GONE
        binding.contentText.visibility = View.VISIBLE
        binding.contentText.setTextColor(context.getColor(R.color.red))
        binding.contentText.text = context.resources.getText(R.string.Update_failed)
        binding.btnUpdate.visibility = View.VISIBLE
        binding.btnUpdate.text = "OK"
        binding.upgradeProgressBar.visibility = View.GONE
        binding.upgradeSuccess.visibility = View.VISIBLE
        // Reuses the success image view to show the failure icon.
        binding.upgradeSuccess.setImageResource(com.quarovik.oblebex.core.R.mipmap.update_fail)
        showFeedbackView(context)
        binding.tvRideStationUpgradeTip.visibility = View.GONE

        this.onReportResult(false)

        binding.btnUpdate.setOnClickListener (debounce(500L) {
            dismissWithResult(false)
        })
    }

    private fun showFeedbackView(context: Context) {
        // When the stored JSON is empty or fails to parse, only the second feedback entry gets a
        // click action. The WeChat text and description keep their layout defaults.
        val feedbackContentJson = AppSharePreference.feedbackContentJson
        if (feedbackContentJson.isNotEmpty()) {
            try {
                val fb = Gson().fromJson(
                    feedbackContentJson,
                    FeedbackContentData::class.java
                )
                // Picks the description matching the app locale's language code.
                val lang = LanguageUtils.getAppLocale(context).language
                binding.tvWechatDesc.text = fb.getContent(lang)

                // Tapping the WeChat id copies it to the clipboard and confirms with a toast.
                binding.tvWeChat.text = fb.weChat
                binding.tvWeChat.setOnClickListener {
                    ClipboardHelper.copyToClipboard(context, fb.weChat)
                    context.toast(
                        R.string.copy_succeed
                    )
                }
                binding.tvFeedbackContactBg.setOnClickListener {
                    toFeedback()
                }
            } catch (e: Exception) {
                LogHelper.loge(
                    TAG,
                    "parse json fail:" + Log.getStackTraceString(e)
                )
            }
        }
        // The feedback group is shown whether or not the stored JSON was usable.
        binding.feedbackGroupOne.visibility = View.VISIBLE
        binding.tvFeedbackContactBg2.setOnClickListener {
            toFeedback()
        }
    }

    private fun toFeedback() {
        // Opens the feedback screen by an implicit action string. If the fragment is detached, the
        // null context means nothing is started.
        val intent = Intent("com.fanimicloud.chengdian.ACTION_FEEDBACK")
        context?.startActivity(intent)
    }

    /**
     * Resolves the user repository through a Hilt entry point on the application context. It sends
     * the Android ID, two empty fields, the connected device type and the log path. It runs on a
     * new Main scope not tied to the dialog, and any failure is only logged.
     */
    private fun feedback2Server(context: Context, logFilePath: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val userRepository = EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    RepositoryEntryPoint::class.java
                ).userRepository()
                userRepository.sendFeedback(
                    AppInfoUtil.getAndroidId(context),
                    "",
                    "",
                    AppSharePreference.connectDeviceType,
                    logFilePath
                )
            } catch (e: Exception) {
                LogHelper.loge(
                    TAG,
                    "feedback2Server fail:" + Log.getStackTraceString(e)
                )
            }
        }
    }

    /**
     * Has no effect unless the host activity is DeviceDetailActivity.
     */
    private fun interceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        val activity = this.activity
        if (activity is DeviceDetailActivity) {
            activity.setIsInterceptDisconnectedDialog(isIntercept)
        }
    }

    /**
     * Nothing is reported when no device type info is available. Otherwise the event carries the
     * device name and the outcome.
     */
    private fun onReportResult(isSucceed: Boolean) {
        BLEManager.getDeviceTypeInfo()?.let {
            EventReportHelper.onEvent("固件升级", it.deviceName, isSucceed)
        }
    }
}
