/*
 * An update dialog that shows release notes and, when tapped, downloads the AVFile's bytes in the
 * background. It writes them into the app's files directory and launches the package installer
 * through a FileProvider content URI. An Rx observer drives the flow: onSubscribe swaps the button
 * for a progress bar, onNext saves the bytes, onComplete installs, and onError shows a failure
 * toast and closes the dialog. The failed flag carries errors raised inside onNext over to
 * onComplete so that install is skipped. filePath is shared between onNext and onComplete.
 */
package com.raldarex.chengdian.ui.dialog

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.content.FileProvider
import cn.leancloud.AVFile
import com.raldarex.chengdian.R
import com.raldarex.chengdian.databinding.DialogUpdateVersionLayoutBinding
import com.raldarex.chengdian.extensions.toast
import com.evvatix.commonhelper.ScreenHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream

@SuppressLint("SetTextI18n")
class UpdateVersionFragment(
    context: Context,
    var tipsInfo: String,
    var file: AVFile,
    var app: Application
) :
    BaseDialog<DialogUpdateVersionLayoutBinding>(
        context,
        width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dp2px(context, 60f)
    ) {

    /**
     * Set in onNext and read with !! in onComplete, so it stays null until the bytes arrive.
     */
    var filePath: File? = null

    override fun show() {
        super.show()
        // Lets the release notes scroll inside the text view itself.
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.updateInfoText.text = tipsInfo
        mBinding.blueTitle.setText(R.string.New_version)
        mBinding.dialogClose.setOnClickListener {
            dismiss()
        }

        mBinding.btnUpdate.setOnClickListener {
            file.let {
                it.dataInBackground.subscribe(object : Observer<ByteArray> {
                    private var failed = false

                    override fun onSubscribe(d: Disposable) {
                        // Hiding the close button keeps the dialog from being closed by that
                        // button while the download runs, and progress starts at 30.
                        mBinding.btnUpdate.visibility = View.GONE
                        mBinding.versionProgress.visibility = View.VISIBLE
                        mBinding.dialogClose.visibility = View.GONE

                        mBinding.versionProgress.progress = 30
                    }

                    override fun onNext(t: ByteArray) {
                        mBinding.versionProgress.progress = 50
                        // Only the last path segment of the remote name is kept, so a/b/app.apk
                        // becomes filesDir/app.apk.
                        filePath = File(app.filesDir, File(it.name).name)
                        if (filePath!!.exists()) {
                            filePath!!.delete();
                        }
                        try {
                            FileOutputStream(filePath!!.path).use {
                                it.write(t)
                            }

                            if (!filePath!!.exists()) {
                                onError(IllegalArgumentException("save file error ${filePath?.path}"))
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            // onError is called directly here, so it sets failed and dismisses the
                            // dialog. onComplete can still arrive afterwards and returns early
                            // because of that flag.
                            onError(e)
                        }
                    }


                    override fun onComplete() {
                        if (failed) return
                        mBinding.versionProgress.progress = 100
                        toInstall(getInstallIntent(context, filePath!!))
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        failed = true
                        e.printStackTrace()
                        app.toast(app.getString(R.string.upgrade_download_fail))
                        dismiss()
                    }
                })
            }

        }
    }

    internal fun toInstall(install: Intent) {
        app.startActivity(install)
    }

    internal fun getInstallIntent(context: Context, apkFile: File): Intent {
        val install = Intent(Intent.ACTION_VIEW)
        // The read grant lets the installer open the content URI. The authority is the package
        // name plus .fileProvider.
        install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val contentUri =
            FileProvider.getUriForFile(
                context,
                context.packageName.toString() + ".fileProvider",
                apkFile
            )
        install.setDataAndType(contentUri, "application/vnd.android.package-archive")
        // NEW_TASK is required because toInstall starts the activity from the Application context
        // rather than an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return install
    }
}
