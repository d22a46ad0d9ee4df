/*
 * Runs a full-screen firmware upgrade dialog for either the motor (DSP) or the Bluetooth (BLE)
 * module. It shows the current and new versions and optional version notes, then passes the start
 * of the upgrade to the caller through startUpgrade. After that the caller drives it from outside
 * with updateProgress or updateDownloadProgress and finally updateState. While it is shown, a
 * hosting DeviceDetailActivity is asked to hold back its disconnect dialog, and dismissDialog
 * lifts that hold. A failed upgrade opens a feedback area, either a WeChat path that shares the
 * newest cached log and sends feedback to the server, or a plain feedback screen.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.data.model.FeedbackContentData
import com.raldarex.chengdian.core.data.repository.UserRepository
import com.raldarex.chengdian.core.databinding.DialogVersionBluetoothBinding
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.ui.page.DeviceDetailActivity
import com.raldarex.chengdian.core.utils.AppInfoUtil
import com.raldarex.chengdian.core.utils.AppSharePreference
import com.raldarex.chengdian.core.utils.ClipboardHelper
import com.raldarex.chengdian.core.utils.EventReportHelper
import com.raldarex.chengdian.core.utils.LanguageUtils
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.ResUtil
import com.raldarex.chengdian.core.utils.WXShareHelper
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel
import com.google.gson.Gson
import com.evvatix.commonhelper.ScreenHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isMotor picks the DSP or BLE wording, the notes to show and whether results are reported.
 * isForceDFU only changes the title when isMotor is false. startUpgrade is always given an empty
 * string.
 */
class UpgradeFirmWareDialog(private val context: Context,
                            private val oldVersion: String,
                            private val newVersion: String,
                            private var isMotor: Boolean = false,
                            private var dspVersionInfo: String? = null,
                            private var bleVersionInfo: String? = null,
                            private val isForceDFU: Boolean = false,
                            private var isShowRideStationTip: Boolean = false,
                            private val startUpgrade: Consumer<String>
) : BaseDialog<DialogVersionBluetoothBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context),
    height = ScreenHelper.getScreenHeight(context)
) {
    companion object {
        private const val TAG = "UpgradeFirmWareDialog"
    }

    private var checkConnectCount = 5

    /**
     * Shown only when isShowRideStationTip is true. upgradeTip can replace this default text.
     */
    private var upgradeTips :String = ResUtil.getString(com.raldarex.chengdian.base.R.string.ride_station_upgrade_tip)

    /**
     * Turns the tip on and swaps its text. Both fields reach the view only through initView, so a
     * later call does not change what is already shown.
     */
    fun upgradeTip(@StringRes textRes: Int) {
        this.isShowRideStationTip = true
        this.upgradeTips = ResUtil.getString(textRes)
    }

    /**
     * Does nothing beyond logging unless the dialog was built with a DeviceDetailActivity as its
     * context.
     */
    private fun interceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        if (context is DeviceDetailActivity) {
            (context as DeviceDetailActivity).setIsInterceptDisconnectedDialog(isIntercept)
        }
    }

    /**
     * The disconnect hold is set after the dialog is shown. The scrolling movement method lets
     * long notes scroll inside the TextView. The motor path uses dspVersionInfo and the BLE path
     * uses bleVersionInfo, and the notes panel is hidden when the chosen text is null or empty.
     * Any exception is only printed, and the dialog stays open.
     */
    override fun show() {
        super.show()
        interceptDisconnectedDialog(true)
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        try {
            if (isMotor) {
                mBinding.updateInfoView.visibility =
                    if (dspVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = dspVersionInfo
            } else {
                mBinding.updateInfoView.visibility =
                    if (bleVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = bleVersionInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared exit for the close button, the Done/OK button and a successful reconnect. It
     * dismisses the dialog first, then lets the activity show disconnect dialogs again.
     */
    private fun dismissDialog() {
        checkConnectCount = 5
        dismiss()
        interceptDisconnectedDialog(false)
    }

    override fun initView() {
        super.initView()
        // The title is checked in order: motor, then forced DFU, then the default. For example,
        // isMotor=true with isForceDFU=true still gets MOTOR_version.
        if (isMotor) {
            mBinding.blueTitle.text = context.resources.getText(com.raldarex.chengdian.base.R.string.MOTOR_version)
        } else if (isForceDFU) {
            mBinding.blueTitle.text = context.resources.getText(com.raldarex.chengdian.base.R.string.prompt_update_bluetooth_version)
        } else {
            mBinding.blueTitle.text = context.resources.getText(com.raldarex.chengdian.base.R.string.BLE_MOTOR_version)
        }
        mBinding.tvRideStationUpgradeTip.text = upgradeTips
        mBinding.tvRideStationUpgradeTip.visibility = if (isShowRideStationTip) View.VISIBLE else View.GONE
        mBinding.currentValue.text = oldVersion
        mBinding.newValue.text = newVersion
        // One button has two jobs, chosen by comparing its label with the Update string. Before
        // the upgrade it starts the flow and hides itself and the close button, so the dialog
        // cannot be closed mid-upgrade. updateState later relabels it Done or "OK", and then a tap
        // dismisses the dialog and runs the activity's back press.
        mBinding.btnUpdate.setOnClickListener {
            if (mBinding.btnUpdate.text == context.resources.getText(com.raldarex.chengdian.base.R.string.Update)) {
                mBinding.btnUpdate.visibility = View.GONE
                mBinding.updatingView.visibility = View.VISIBLE
                mBinding.dialogClose.visibility = View.GONE
                startUpgrade.accept("")
            } else {
                dismissDialog()
                (context as Activity).onBackPressed()
            }
        }
        mBinding.dialogClose.setOnClickListener {
            dismissDialog()
        }
    }

    /**
     * Gives the same label and bar value as updateProgress. For example, progress 42 on a motor
     * gives "<Updating> DSP  42%", with two spaces before the number.
     */
    fun updateDownloadProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        mBinding.contentText.text =
            context.resources.getText(com.raldarex.chengdian.base.R.string.Updating)
                .toString() + " " + type + "  " + progress + "%"
    }

    fun updateProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        mBinding.contentText.text =
            context.resources.getText(com.raldarex.chengdian.base.R.string.Updating)
                .toString() + " " + type + "  " + progress + "%"
    }

    /**
     * Any state other than the four handled below is ignored.
     */
    fun updateState(state: Int) {
        // On success the current-version field is set to newVersion, the user is told to
        // reconnect, the button becomes Done, and the result is reported.
        if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
            mBinding.currentValue.text = newVersion
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(com.raldarex.chengdian.base.R.color.blue_cc))
            mBinding.contentText.text =
                context.resources.getText(com.raldarex.chengdian.base.R.string.Upgrade_successfully)
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.contentTips.text =
                context.resources.getText(com.raldarex.chengdian.base.R.string.please_reconnect)
            mBinding.contentTips.setTextColor(context.resources.getColor(com.raldarex.chengdian.base.R.color.red))
            mBinding.btnUpdate.visibility = View.VISIBLE
            mBinding.btnUpdate.text = context.resources.getText(com.raldarex.chengdian.base.R.string.Done)
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE
            onReportResult(true)
        } else if (state == BaseDeviceViewModel.UPGRADE_FAIL) {
            mBinding.contentTipView.visibility = View.GONE
            mBinding.contentTips.visibility = View.GONE
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(com.raldarex.chengdian.base.R.color.red))
            mBinding.contentText.text = context.resources.getText(com.raldarex.chengdian.base.R.string.Update_failed)
            mBinding.btnUpdate.visibility = View.VISIBLE
            mBinding.btnUpdate.text = "OK"
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            mBinding.upgradeSuccess.setImageResource(com.raldarex.chengdian.base.R.mipmap.update_fail)
            showFeedbackView()
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE
            onReportResult(false)
        } else if (state == BaseDeviceViewModel.UPGRADEING) {
            val type = if (isMotor) "DSP" else "BLE"
            mBinding.contentText.text =
                context.resources.getText(com.raldarex.chengdian.base.R.string.Updating)
                    .toString() + " " + type + "  " + 10 + "%"
            mBinding.upgradeProgressBar.progress = 0
        }else if(state == BaseDeviceViewModel.UPGRADEING_RECONNECT_SUCCESS){
            dismissDialog()
        }
    }

    /**
     * The feedback config is a JSON string in shared preferences, parsed by Gson into
     * FeedbackContentData. The description is chosen by the app locale's language code. Every
     * listener on the WeChat widgets is set inside the try, so a parse failure leaves them unset
     * and falls through to the plain feedback group.
     */
    private fun showFeedbackView() {
        val content = AppSharePreference.feedbackContentJson
        val isWXAppInstalled = CoreModule.api.isWXAppInstalled()
        // WeChat feedback view is shown only when the feedback config parsed successfully
        var jsonParseFlag = false
        if (!content.isNullOrEmpty()) {
            try {
                val data = Gson().fromJson(
                    content,
                    FeedbackContentData::class.java
                )
                mBinding.tvWechatDesc.text =
                    data.getContent(LanguageUtils.getAppLocale(context).language)
                mBinding.tvWeChat.text = data.weChat
                // Tapping the WeChat ID copies it to the clipboard and shows a toast.
                mBinding.tvWeChat.setOnClickListener {
                    ClipboardHelper.copyToClipboard(
                        context,
                        data.weChat
                    )
                    context.toast(com.raldarex.chengdian.base.R.string.copy_succeed)
                }

                mBinding.tvFeedbackContactBg.setOnClickListener {
                    toFeedback()
                }
                // Picks the path that sorts last in cacheDir/log, for example ".../log/b.xlog"
                // over ".../log/a.xlog". A missing or empty directory leaves logFilePath as "". In
                // that case an empty path and an empty file name are still passed to the share
                // call and to feedback2Server.
                mBinding.tvFeedbackWeChatBg.setOnClickListener {
                    var logFilePath = ""
                    val fileList = mutableListOf<String>()
                    val logDir =
                        File(CoreModule.application.cacheDir.absolutePath + "/log")
                    if (logDir.exists() && logDir.isDirectory) {
                        logDir.listFiles()?.forEach {
                            fileList.add(it.absolutePath)
                        }
                        if (fileList.size > 1) {
                            fileList.sortBy { it }
                        }
                    }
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
                    feedback2Server(logFilePath)
                }
                jsonParseFlag = true
            } catch (e: Exception) {
                LogHelper.loge(TAG, "parse json fail:" + Log.getStackTraceString(e))
            }
        }
        // Both a WeChat install and a parsed config are needed for the WeChat group. If either is
        // missing, group one with the contact button is shown instead.
        if (isWXAppInstalled && jsonParseFlag) {
            LogHelper.logd(
                TAG, "enter wechat feedback view, deviceInfo:" +
                        AppInfoUtil.getDeviceInfoLog(context)
            )
            // Flushes the buffered xlog output so the device info just logged is in the log file
            // before the user shares it.
            com.tencent.mars.xlog.Log.appenderFlush()
            mBinding.feedbackGroupTwo.visibility = View.VISIBLE
        } else {
            mBinding.feedbackGroupOne.visibility = View.VISIBLE
            mBinding.tvFeedbackContactBg2.setOnClickListener {
                toFeedback()
            }
        }
    }

    private fun toFeedback() {
        // The activity is found through the intent action string alone, with no explicit
        // component.
        val intent = Intent("com.fanimicloud.chengdian.ACTION_FEEDBACK")
        context.startActivity(intent)
    }

    private fun feedback2Server(logFilePath: String) {
        // The coroutine uses a new Main-dispatcher scope, not the dialog's lifecycle, so the
        // request keeps running after the dialog is dismissed. Any exception is logged and
        // swallowed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                UserRepository.sendFeedback(
                    AppInfoUtil.getAndroidId(context),
                    "",
                    "",
                    AppSharePreference.connectDeviceType,
                    logFilePath
                )
            } catch (e: Exception) {
                LogHelper.loge(TAG, "feedback2Server fail:" + Log.getStackTraceString(e))
            }
        }
    }

    private fun onReportResult(isSucceed: Boolean) {
        // Returns without reporting when BLEManager has no device type info. Motor upgrades are
        // never reported. A BLE upgrade is logged under a fixed event name with the device name
        // and the outcome.
        val deviceType = BLEManager.deviceTypeInfo ?: return
        if (!isMotor) {
            EventReportHelper.onEvent("固件升级", deviceType.deviceName, isSucceed)
        }
    }

}
