/*
 * Shows a full-screen dialog that compares the current and new firmware versions and starts an
 * upgrade through the startUpgrade callback. Outside code then pushes progress and results in
 * through updateProgress, updateDownloadProgress and updateState. While the dialog is shown, a
 * DeviceDetailActivity host is told to suppress its disconnected dialog, and dismissDialog turns
 * that off again. After a failure it offers feedback: either a feedback screen, or, when a stored
 * feedback config parses and WeChat is installed, copying a WeChat id and sharing the
 * greatest-named log file while posting feedback to the server.
 */
package com.raldarex.chengdian.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import com.raldarex.chengdian.MainApplication
import com.raldarex.chengdian.base.ContextProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.data.model.FeedbackContentData
import com.raldarex.chengdian.base.data.repository.UserRepository
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.AppInfoUtil
import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.base.utils.LanguageUtils
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.common.utils.ClipboardHelper
import com.raldarex.chengdian.compose.ui.feedback.FeedbackActivity
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DialogVersionBluetoothBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.EventReportHelper
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.WXShareHelper
import com.raldarex.chengdian.ui.page.DeviceDetailActivity
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.google.gson.Gson
import com.evvatix.commonhelper.ScreenHelper
import java.io.File
import androidx.core.util.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isMotor chooses the DSP or BLE labels and decides which version-info text is shown. isForceDFU
 * only affects the title, and startUpgrade is always called with an empty string.
 */
class UpgradeFirmWareDialog(
    private val context: Context,
    private val oldVersion: String,
    private val newVersion: String,
    private var isMotor: Boolean = false,
    private var dspVersionInfo: String? = null,
    private var bleVersionInfo: String? = null,
    private val isForceDFU: Boolean = false,
    private var isShowRideStationTip: Boolean = false,
    private val startUpgrade: Consumer<String>,
) : BaseDialog<DialogVersionBluetoothBinding>(
    context,
    screenWidth = ScreenHelper.getScreenWidth(context),
    height = ScreenHelper.getScreenHeight(context)
) {

    companion object {
        private const val TAG = "UpgradeFirmWareDialog"
    }

    /**
     * This is the default tip text. It is shown only when isShowRideStationTip is true.
     */
    private var upgradeTips = ResUtil.getString(R.string.ride_station_upgrade_tip)
    private var checkConnectCount = 5

    /**
     * This forces the tip visible with the given text. It only shows up if called before initView
     * copies upgradeTips and the flag into the views.
     */
    fun upgradeTip(@StringRes textRes: Int) {
        isShowRideStationTip = true
        upgradeTips = ResUtil.getString(textRes)
    }

    /**
     * This has an effect only when the dialog's context is a DeviceDetailActivity; any other host
     * is left alone.
     */
    private fun interceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        if (context is DeviceDetailActivity) {
            (context as DeviceDetailActivity).setIsInterceptDisconnectedDialog(isIntercept)
        }
    }

    override fun show() {
        super.show()
        // The host's disconnected dialog stays suppressed while this dialog is up. dismissDialog
        // passes false to re-enable it.
        interceptDisconnectedDialog(true)
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        try {
            // A motor upgrade shows dspVersionInfo; otherwise bleVersionInfo is shown. The info
            // section is hidden when the chosen text is null or empty, so a bleVersionInfo of ""
            // hides it.
            if (isMotor) {
                mBinding.updateInfoView.visibility =
                    if (dspVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = dspVersionInfo
            } else {
                mBinding.updateInfoView.visibility =
                    if (bleVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = bleVersionInfo
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissDialog() {
        checkConnectCount = 5
        dismiss()
        interceptDisconnectedDialog(false)
    }

    override fun initView() {
        super.initView()
        // isMotor is checked first, so a motor upgrade keeps the motor title even when isForceDFU
        // is also true.
        if (isMotor) {
            mBinding.blueTitle.text = context.resources.getText(R.string.MOTOR_version)
        } else if (isForceDFU) {
            mBinding.blueTitle.text = context.resources.getText(R.string.prompt_update_bluetooth_version)
        } else {
            mBinding.blueTitle.text = context.resources.getText(R.string.BLE_MOTOR_version)
        }
        mBinding.tvRideStationUpgradeTip.text = upgradeTips
        mBinding.tvRideStationUpgradeTip.visibility = if (isShowRideStationTip) View.VISIBLE else View.GONE
        mBinding.currentValue.text = oldVersion
        mBinding.newValue.text = newVersion
        mBinding.btnUpdate.setOnClickListener {

            // The button's text doubles as its state. While it reads Update, a tap starts the
            // upgrade. Once updateState has changed it to Done or "OK", a tap closes the dialog
            // and sends a back press to the host Activity.
            if (mBinding.btnUpdate.text == context.resources.getText(R.string.Update)) {
                // The update and close buttons are hidden so the upgrade cannot be started twice
                // or closed from here while it runs.
                mBinding.btnUpdate.visibility = View.GONE
                mBinding.updatingView.visibility = View.VISIBLE
                mBinding.dialogClose.visibility = View.GONE
                startUpgrade.accept("")
            } else {
                dismissDialog()
                (context as Activity).onBackPressed()
            }
        }

        mBinding.dialogClose.setOnClickListener { dismissDialog() }
    }

    /**
     * This formats the same text as updateProgress. For example, progress 42 on a non-motor
     * upgrade shows the Updating string followed by "BLE  42%".
     */
    fun updateDownloadProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        mBinding.contentText.text = "${context.resources.getText(R.string.Updating)} $type  $progress%"
    }

    fun updateProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        mBinding.contentText.text = "${context.resources.getText(R.string.Updating)} $type  $progress%"

    }

    /**
     * Only four state constants are handled; any other value leaves the dialog unchanged.
     */
    fun updateState(state: Int) {
        if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
            // On success the current-version field is changed to the new version, since the device
            // now reports it.
            mBinding.currentValue.text = newVersion
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(R.color.blue_cc))
            mBinding.contentText.text = context.resources.getText(R.string.Upgrade_successfully)
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.contentTips.text = context.resources.getText(R.string.please_reconnect)
            mBinding.contentTips.setTextColor(context.resources.getColor(R.color.red))
            mBinding.btnUpdate.visibility = View.VISIBLE
            mBinding.btnUpdate.setText(context.resources.getText(R.string.Done))
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE

            onReportResult(true)
        } else if (state == BaseDeviceViewModel.UPGRADE_FAIL) {
            mBinding.contentTipView.visibility = View.GONE
            mBinding.contentTips.visibility = View.GONE
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(R.color.red))
            mBinding.contentText.text = context.resources.getText(R.string.Update_failed)
            mBinding.btnUpdate.visibility = View.VISIBLE
            // This literal does not match the Update string, so the next button tap takes the
            // dismiss branch.
            mBinding.btnUpdate.text = "OK"
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            // The success icon view is reused to show the failure image.
            mBinding.upgradeSuccess.setImageResource(com.raldarex.chengdian.R.mipmap.update_fail)
            showFeedbackView()
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE

            onReportResult(false)

        } else if (state == BaseDeviceViewModel.UPGRADEING) {
            val type = if (isMotor) "DSP" else "BLE"
            mBinding.contentText.text = "${context.resources.getText(R.string.Updating)} $type  10%"
            mBinding.upgradeProgressBar.progress = 0
        } else if (state == BaseDeviceViewModel.UPGRADEING_RECONNECT_SUCCESS) {
            // After a successful reconnect the dialog closes and the host's disconnected dialog is
            // re-enabled.
            dismissDialog()
        }
    }

    /**
     * 显示反馈界面
     */
    private fun showFeedbackView() {
        // There are three outcomes. No stored config, or a config that fails to parse, shows group
        // one with a link to the feedback screen. A parsed config with WeChat installed shows
        // group two. A parsed config without WeChat falls back to group one.
        val feedbackContentJson = AppSharePreference.getFeedbackContentJson()
        val isWXAppInstalled = MainApplication.api.isWXAppInstalled
        if (feedbackContentJson.isNullOrEmpty()) {
            mBinding.feedbackGroupOne.visibility = View.VISIBLE

            mBinding.tvFeedbackContactBg2.setOnClickListener {
                context.startActivity(Intent(context, FeedbackActivity::class.java))
            }

        } else {
            try {
                // A malformed config throws here and ends up in the catch block, which shows group
                // one.
                val feedbackContentData = Gson().fromJson(
                    feedbackContentJson,
                    FeedbackContentData::class.java
                )
                // The description is chosen by the language of the app's current locale.
                mBinding.tvWechatDesc.text =
                    feedbackContentData.getContent(LanguageUtils.getAppLocale(context).language)
                mBinding.tvWeChat.text = feedbackContentData.weChat

                mBinding.tvWeChat.setOnClickListener {
                    ClipboardHelper.copyToClipboard(context, feedbackContentData.weChat)
                    toast(context, R.string.copy_succeed)
                }
                mBinding.tvFeedbackContactBg.setOnClickListener {
                    context.startActivity(Intent(context, FeedbackActivity::class.java))
                }
                mBinding.tvFeedbackWeChatBg.setOnClickListener {
                    // 日志文件的路径
                    var logFilePath = ""

                    val fileList = mutableListOf<String>()
                    // Logs are read from the "log" folder under the application cache directory.
                    val logFileDir = File("${ContextProvider.applicationContext.cacheDir.absolutePath}/log")
                    if (logFileDir.exists() && logFileDir.isDirectory) {
                        logFileDir.listFiles()?.forEach {
                            fileList.add(it.absolutePath)
                        }
                        if (fileList.size > 1) {
                            // Paths are sorted as plain strings and the last one is taken. For
                            // example, between log/a_1.xlog and log/a_2.xlog, a_2.xlog is picked.
                            fileList.sortBy {
                                it
                            }
                        }
                    }

                    // If the folder is missing or empty, logFilePath stays "". The file name
                    // passed to the share call is then also "", because splitting "" gives a
                    // single empty element.
                    if (fileList.isNotEmpty()) {
                        logFilePath = fileList.last()
                    }

                    LogHelper.logd(TAG, "logFilePath: $logFilePath")
                    WXShareHelper.shareFileToWeChat(
                        context,
                        logFilePath,
                        logFilePath.split("/").last(),
                        ""
                    )
                    // The same path is also sent to the server, alongside the WeChat share.
                    feedback2Server(logFilePath)
                }

                if (isWXAppInstalled) {
                    LogHelper.logd(
                        TAG,
                        "enter wechat feedback view, deviceInfo:${AppInfoUtil.getDeviceInfoLog(context)}"
                    )
                    // The xlog buffer is flushed so that the device-info line just logged, and any
                    // earlier buffered lines, reach the log file before the user shares it.
                    com.tencent.mars.xlog.Log.appenderFlush()
                    mBinding.feedbackGroupTwo.visibility = View.VISIBLE
                } else {
                    mBinding.feedbackGroupOne.visibility = View.VISIBLE

                    mBinding.tvFeedbackContactBg2.setOnClickListener {
                        context.startActivity(Intent(context, FeedbackActivity::class.java))
                    }
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "parse json fail:${Log.getStackTraceString(e)}")
                mBinding.feedbackGroupOne.visibility = View.VISIBLE

                mBinding.tvFeedbackContactBg2.setOnClickListener {
                    context.startActivity(Intent(context, FeedbackActivity::class.java))
                }
            }
        }
    }

    private fun feedback2Server(logFilePath: String) {
        // A new scope on the main dispatcher is created for each call and is not tied to the
        // dialog, so the request keeps running after the dialog is dismissed. Failures are only
        // logged.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The call passes the Android id, two empty strings, the connected device type and
                // the chosen log path, which may be "".
                val response = UserRepository.sendFeedback(
                    AppInfoUtil.getAndroidId(context),
                    "",
                    "",
                    AppSharePreference.getConnectDeviceType(),
                    logFilePath
                )
                if (response.isSuccessful) {
                    LogHelper.logd(TAG, "feedback2Server succeed")
                } else {
                    LogHelper.logd(TAG, "feedback2Server fail: ${response.message()}")
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "feedback2Server fail:${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * An event is reported only when BLEManager.deviceTypeInfo is set and the upgrade is not a
     * motor upgrade, so DSP results are never reported.
     */
    private fun onReportResult(isSucceed: Boolean) {
        BLEManager.deviceTypeInfo?.let {
            if (!isMotor) {
                EventReportHelper.onEvent("固件升级", it.deviceName, isSucceed)
            }
        }
    }
}
