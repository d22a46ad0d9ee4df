/*
 * Shows a full-screen dialog that walks the user through a firmware upgrade, either for the motor
 * (DSP) or for the Bluetooth (BLE) module, and reports its outcome. The caller builds it with the
 * old and new versions and a startUpgrade callback. Tapping update switches the view to progress
 * mode and invokes the callback. The caller then pushes percentages through updateProgress or
 * updateDownloadProgress and outcomes through updateState. From show until dismissDialog, a
 * hosting DeviceDetailActivity is told to hold back its disconnected dialog, and a failure adds
 * feedback entry points.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.app.Activity
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import androidx.core.util.Consumer
import com.google.gson.Gson
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.data.model.FeedbackContentData
import com.quarovik.oblebex.core.databinding.DialogVersionBluetoothBinding
import com.quarovik.oblebex.core.di.ComposeNavigator
import com.quarovik.oblebex.core.di.RepositoryEntryPoint
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.ClipboardHelper
import com.quarovik.oblebex.core.utils.EventReportHelper
import com.quarovik.oblebex.core.utils.LanguageUtils
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradeFirmWareDialog(
    private val context: Context,
    private val oldVersion: String,
    private val newVersion: String,
    private var isMotor: Boolean = false,
    private var dspVersionInfo: String? = null,
    private var bleVersionInfo: String? = null,
    private val isForceDFU: Boolean = false, //升级无固件版本，强制BLE升级
    private var isShowRideStationTip: Boolean = false, //升级时主动断开的，显示提示
    private val startUpgrade: Consumer<String>,
) : BaseDialog<DialogVersionBluetoothBinding>(
        context,
        width = ScreenHelper.getScreenWidth(context),
        height = ScreenHelper.getScreenHeight(context)
) {
    /**
     * Holds the tip text. It stays here until initView copies it, along with isShowRideStationTip,
     * into tvRideStationUpgradeTip.
     */
    private var upgradeTips = ResUtil.getString(R.string.ride_station_upgrade_tip)

    /**
     * Takes a string resource id and forces the tip to be shown. It only changes fields, so the
     * view reflects it when initView reads them.
     */
    fun upgradeTip(tip: Int) {
        isShowRideStationTip = true
        upgradeTips = ResUtil.getString(tip)
    }

    /**
     * Does nothing beyond logging when the context is not a DeviceDetailActivity, because the safe
     * cast yields null.
     */
    private fun interceptDisconnectedDialog(isIntercept: Boolean) {
        LogHelper.logd(TAG, "interceptDisconnectedDialog: $isIntercept")
        (context as? DeviceDetailActivity)?.setIsInterceptDisconnectedDialog(isIntercept)
    }

    companion object {
        private const val TAG = "UpgradeFirmWareDialog"
    }

    private var checkConnectCount = 5

    /**
     * Turns interception on at every show, so a disconnect during the upgrade does not raise the
     * activity's own dialog over this one. It also shows the notes for the selected module and
     * hides the notes area when they are null or empty.
     */
    override fun show() {
        super.show()
        interceptDisconnectedDialog(true)
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        try {
            //固件版本升级说明
            if (this.isMotor) {
                mBinding.updateInfoView.visibility = if (dspVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = dspVersionInfo
            } else {
                mBinding.updateInfoView.visibility = if (bleVersionInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.updateInfoText.text = bleVersionInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets checkConnectCount to 5 and lifts the disconnect interception after dismissing.
     * Closing through this method is what restores the activity's disconnected dialog.
     */
    private fun dismissDialog() {
        checkConnectCount = 5
        dismiss()
        interceptDisconnectedDialog(false)
    }

    /**
     * A motor upgrade always gets the motor title. For BLE, isForceDFU picks the prompt title
     * instead of the normal one.
     */
    override fun initView() {
        super.initView()
        if (this.isMotor) {
            mBinding.blueTitle.text = context.resources.getText(R.string.MOTOR_version)
        } else {
            mBinding.blueTitle.text =
                when {
                    isForceDFU ->
                        context.resources.getText(R.string.prompt_update_bluetooth_version)

                    else ->
                        context.resources.getText(R.string.BLE_MOTOR_version)
                }
        }
        mBinding.tvRideStationUpgradeTip.text = upgradeTips
        mBinding.tvRideStationUpgradeTip.visibility =
                if (isShowRideStationTip) View.VISIBLE else View.GONE
        mBinding.currentValue.text = oldVersion
        mBinding.newValue.text = newVersion
        // The button's label decides its action. While it equals the Update string, a tap hides
        // the button and the close icon, shows the progress view and starts the upgrade with an
        // empty string. After updateState relabels it to Done or "OK", a tap closes the dialog and
        // sends a back press to the hosting Activity.
        mBinding.btnUpdate.setOnClickListener {
            if (mBinding.btnUpdate.text == context.resources.getText(R.string.Update)) {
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
     * Writes the same bar value and label as updateProgress. For example, 42 on a BLE upgrade
     * reads as the Updating text, then " BLE  42%", with two spaces before the number.
     */
    fun updateDownloadProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        val versionName = context.resources.getText(R.string.Updating).toString() + " " + type + "  " + progress + "%"
        mBinding.contentText.text = versionName
    }

    fun updateProgress(progress: Int) {
        mBinding.upgradeProgressBar.progress = progress
        val type = if (isMotor) "DSP" else "BLE"
        val versionName = context.resources.getText(R.string.Updating).toString() + " " + type + "  " + progress + "%"
        mBinding.contentText.text = versionName
    }

    /**
     * Handles the four BaseDeviceViewModel states shown here and ignores any other value. Success
     * and failure both hide the bar, bring the button back relabelled and report the result.
     * UPGRADEING only resets the bar to 0, and a successful reconnect closes the dialog.
     */
    fun updateState(state: Int) {
        if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
            //升级成功
            mBinding.currentValue.text = newVersion
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(R.color.blue_cc))
            mBinding.contentText.text = context.resources.getText(R.string.Upgrade_successfully)
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.contentTips.text = context.resources.getText(R.string.please_reconnect)
            mBinding.contentTips.setTextColor(context.resources.getColor(R.color.red))
            mBinding.btnUpdate.visibility = View.VISIBLE
            mBinding.btnUpdate.text = context.resources.getText(R.string.Done)
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE
            onReportResult(true)
        } else if (state == BaseDeviceViewModel.UPGRADE_FAIL) {
            //升级失败
            mBinding.contentTipView.visibility = View.GONE
            mBinding.contentTips.visibility = View.GONE
            mBinding.contentText.visibility = View.VISIBLE
            mBinding.contentText.setTextColor(context.resources.getColor(R.color.red))
            mBinding.contentText.text = context.resources.getText(R.string.Update_failed)
            mBinding.btnUpdate.visibility = View.VISIBLE
            mBinding.btnUpdate.text = "OK"
            mBinding.upgradeProgressBar.visibility = View.GONE
            mBinding.upgradeSuccess.visibility = View.VISIBLE
            mBinding.upgradeSuccess.setImageResource(com.quarovik.oblebex.core.R.mipmap.update_fail)
            showFeedbackView()
            mBinding.tvRideStationUpgradeTip.visibility = View.GONE
            onReportResult(false)
        } else if (state == BaseDeviceViewModel.UPGRADEING) {
            mBinding.upgradeProgressBar.progress = 0
        } else if (state == BaseDeviceViewModel.UPGRADEING_RECONNECT_SUCCESS) {
            // 重连成功，Dissdialog
            dismissDialog()
        }
    }

    /**
     * Fills the WeChat description and copy link only when the stored feedback JSON is present and
     * parses. Even when it is empty or unparsable, feedbackGroupOne is still shown and
     * tvFeedbackContactBg2 still opens the feedback page.
     */
    private fun showFeedbackView() {
        // 升级失败的反馈入口常驻显示
        val feedbackJson = AppSharePreference.feedbackContentJson
        if (!feedbackJson.isNullOrEmpty()) {
            try {
                val data = Gson().fromJson(feedbackJson, FeedbackContentData::class.java)
                // Picks the description for the app's current locale language.
                mBinding.tvWechatDesc.text = data.getContent(
                    LanguageUtils.getAppLocale(context).language
                )
                mBinding.tvWeChat.text = data.weChat
                mBinding.tvWeChat.setOnClickListener {
                    ClipboardHelper.copyToClipboard(context, data.weChat)
                    context.toast(R.string.copy_succeed)
                }
                mBinding.tvFeedbackContactBg.setOnClickListener {
                    toFeedback()
                }
            } catch (e: Exception) {
                LogHelper.loge("UpgradeFirmWareDialog", "parse json fail:${Log.getStackTraceString(e)}")
            }
        }
        mBinding.feedbackGroupOne.visibility = View.VISIBLE
        mBinding.tvFeedbackContactBg2.setOnClickListener {
            toFeedback()
        }
    }

    private fun toFeedback() {
        ComposeNavigator.get().navigate2Feedback(context)
    }

    private fun feedback2Server(logFilePath: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val appContext = context.applicationContext
                val userRepo =
                    EntryPointAccessors.fromApplication(
                            appContext,
                            RepositoryEntryPoint::class.java
                    ).userRepository()
                val androidCode = AppInfoUtil.getAndroidId(context)
                val deviceType = AppSharePreference.connectDeviceType
                userRepo.sendFeedback(androidCode, "", "", deviceType, logFilePath)
            } catch (e: Exception) {
                LogHelper.loge(TAG, "feedback2Server fail:${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * Sends an event only for BLE upgrades, and only when BLEManager has device type info, using
     * its deviceName as the label.
     */
    private fun onReportResult(succeed: Boolean) {
        BLEManager.deviceTypeInfo?.let {
            if (!isMotor) EventReportHelper.onEvent("固件升级", it.deviceName, succeed)
        }
    }
}
