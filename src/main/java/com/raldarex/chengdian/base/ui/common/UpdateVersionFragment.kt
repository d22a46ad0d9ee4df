/*
 * Shows a dialog with update notes. When the update button is pressed, it downloads an AVFile's
 * bytes, writes them into the app's files directory under the file's own name, and launches the
 * package installer through a FileProvider URI. The progress bar moves to 30 on subscribe, 50 when
 * the data arrives and 100 on completion. filePath carries the saved file from onNext to
 * onComplete, and onError clears it so that onComplete installs nothing after a failure.
 */
package com.raldarex.chengdian.base.ui.common

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.core.content.FileProvider

import cn.leancloud.AVFile

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.databinding.DialogUpdateVersionLayoutBinding
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.toast
import com.evvatix.commonhelper.ScreenHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The dialog width is the screen width minus 60dp.
 */
class UpdateVersionFragment(
    context: Context, var tipsInfo: String,
    var file: AVFile, var app: Application
) : BaseDialog<DialogUpdateVersionLayoutBinding>(
    context, width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dp2px(context, 60f)
) {
    /**
     * Set only after the target passes the files-directory check; null means there is nothing to
     * install.
     */
    var filePath: File? = null
    override fun show() {
        super.show()
        // The movement method lets long update notes scroll inside the text view.
        mBinding.updateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.updateInfoText.text = tipsInfo
        mBinding.blueTitle.setText(R.string.New_version)
        mBinding.dialogClose.setOnClickListener {
           dismiss()
        }
        mBinding.btnUpdate.setOnClickListener {
            val file = this.file
            file.dataInBackground.subscribe(object : Observer<ByteArray> {
                // Hides the update and close buttons while downloading, so the dialog closes only
                // through onError or onComplete.
                override fun onSubscribe(d: Disposable) {
                    mBinding.btnUpdate.visibility = View.GONE
                    mBinding.versionProgress.visibility = View.VISIBLE
                    mBinding.dialogClose.visibility = View.GONE
                    mBinding.versionProgress.progress = 30
                }

                override fun onNext(data: ByteArray) {
                    mBinding.versionProgress.progress = 50
                    val target = File(app.filesDir, file.name)
                    // A name containing separators or "..", such as "../x.apk", resolves outside
                    // filesDir and is rejected before anything is written.
                    if (!isInFilesDir(target)) {
                        onError(IllegalArgumentException("illegal file name ${file.name}"))
                        return
                    }
                    filePath = target
                    // Any earlier download with the same name is removed before the new bytes are
                    // written.
                    if (filePath!!.exists()) filePath!!.delete()
                    try {
                        val fileOutputStream = FileOutputStream(filePath!!.path)
                        fileOutputStream.use { it.write(data) }
                        // onError is called directly here, not through the stream, so onComplete
                        // may still run afterwards; it then returns early because filePath is
                        // null.
                        if (!filePath!!.exists()) {
                            onError(IllegalArgumentException("save file error ${filePath?.path}"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError(e)
                    }
                }

                override fun onError(e: Throwable) {
                    filePath = null
                    e.printStackTrace()
                    app.toast(app.getString(R.string.upgrade_download_fail))
                    dismiss()
                }

                override fun onComplete() {
                    // After an error, filePath is null, so nothing is installed.
                    val apkFile = filePath ?: return
                    mBinding.versionProgress.progress = 100
                    toInstall(getInstallIntent(context, apkFile))
                   dismiss()
                }
            })
        }
    }

    fun toInstall(install: Intent) {
        app.startActivity(install)
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. Only direct children of
     * filesDir pass, and files in subdirectories fail. An IOException counts as outside.
     */
    private fun isInFilesDir(target: File): Boolean = try {
        target.canonicalFile.parentFile == app.filesDir.canonicalFile
    } catch (e: IOException) {
        false
    }

    /**
     * The authority "<package>.fileProvider" must match the FileProvider declared for this app, or
     * getUriForFile throws.
     */
    fun getInstallIntent(context: Context, apkFile: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any existing flags; the read grant lets the installer open the
        // content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val data =
            FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", apkFile)
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        // This flag is needed because toInstall starts the activity from the Application, which is
        // not an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
