/*
 * Collects a feedback message and a contact string and enables the submit button only once both
 * have at least two characters. On submit it picks the newest file in the cache "log" directory
 * and passes it to the view model's sendFeedback, together with the Android id and the stored
 * connected-device type. The view model's feedbackResult code then decides the outcome: 200 opens
 * a success dialog that closes the page, 1006005 shows a limit toast, and any other code shows a
 * network or generic failure toast.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.R
import com.raldarex.chengdian.configs.ContextProvider
import com.raldarex.chengdian.data.sp.AppSharePreference
import com.raldarex.chengdian.databinding.ActFeedbackBinding
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.AppInfoUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.NetHelper
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.dialog.FeedbackSucceedDialog
import com.raldarex.chengdian.ui.viewmodel.FeedbackViewModel
import com.tencent.mars.xlog.Log
import java.io.File

class FeedbackActivity : BaseBindingActivity<ActFeedbackBinding>() {

    companion object {
        private const val TAG = "FeedbackActivity"
    }

    private val mViewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val deviceInfo = AppInfoUtil.getDeviceInfoLog(this)
        LogHelper.logd(TAG, "enter feedback page, deviceInfo:$deviceInfo")
        // Flushes buffered log output so the device-info line just logged reaches the log files
        // before one of them is picked for upload.
        Log.appenderFlush()

        mBinding.imgBack.setOnClickListener { finish() }

        // The observer is tied to this activity's lifecycle, and hideLoading runs first so the
        // spinner from the commit click is dismissed for every result code.
        mViewModel.feedbackResult.observe(this) {
            hideLoading()
            when (it) {
                200 -> {
                    val dialog = FeedbackSucceedDialog(this, AppInfoUtil.getAndroidId(this)) {
                        finish()
                    }
                    dialog.show()
                }

                1006005 -> {
                    toast(this, getString(R.string.commit_max))
                }

                else -> if (!NetHelper.isNetworkConnected(this)) {
                    // With no network the failure is reported as a connection error; otherwise it
                    // is reported as a generic commit failure.
                    toast(this, getString(R.string.net_error))
                } else {
                    toast(this, getString(R.string.commit_fail))
                }
            }
        }

        mBinding.tvFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Both fields share checkInput, so editing either one re-evaluates the button
                // against the current text of both.
                checkInput()
            }
        })

        mBinding.tvFeedbackContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }
        })

        mBinding.tvCommit.setOnClickListener {
            val feedback: String = mBinding.tvFeedback.text.toString()
            val contact: String = mBinding.tvFeedbackContact.text.toString()

            showLoading()

            val list: MutableList<String> = ArrayList()
            val file = File(ContextProvider.applicationContext.cacheDir.absolutePath + "/log")
            if (file.exists() && file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        list.add(f.absolutePath)
                    }
                }
                if (list.size > 1) {
                    // Sorting compares full path strings, so the last entry is the one whose file
                    // name sorts highest, and that entry is treated as the newest log.
                    list.sortBy { it }
                }
            }
            // An empty path is sent when the directory is missing, listFiles returns null, or the
            // directory has no entries.
            val logFilePath = if (list.isNotEmpty()) list[list.size - 1] else ""// 最新的日志文件
            LogHelper.logd(TAG, "logFilePath: $logFilePath")

            mViewModel.sendFeedback(AppInfoUtil.getAndroidId(this), feedback,
                contact, AppSharePreference.connectDeviceType, logFilePath)
        }
    }

    private fun checkInput() {
        val feedback: String = mBinding.tvFeedback.text.toString()
        val contact: String = mBinding.tvFeedbackContact.text.toString()
        // For example, "ok" and "ab" enable the button, while a single character in either field
        // disables it. The initial state before any edit comes from the layout, because this
        // method is not called during setup.
        mBinding.tvCommit.isEnabled = feedback.length >= 2 && contact.length >= 2
    }
}
