/*
 * Context helpers for short toasts, for reading this app's own PackageInfo across API levels, and
 * for sharing an existing file through a FileProvider URI and a chooser.
 */
package com.quarovik.oblebex.core.common.ext

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale
import kotlin.io.extension

fun Context.toast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.getPackageInfoCompat(): PackageInfo? {
    return try {
        // API 33 and later need the PackageInfoFlags overload; older versions take int flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.packageManager?.getPackageInfo(
                this.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            this.packageManager?.getPackageInfo(this.packageName, 0)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Context.shareFile(title: String, file: File) {
    // A missing file returns silently, and no chooser is shown.
    if (!file.exists()) return
    // The authority must match a provider declared as packageName plus ".fileProvider", or
    // getUriForFile throws.
    val uri = FileProvider.getUriForFile(this, "${this.packageName}.fileProvider", file)
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = file.getMimeType()
        putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooser = Intent.createChooser(shareIntent, title)
    this@shareFile.startActivity(chooser)
}

private fun File.getMimeType(): String {
    return when (this.extension.lowercase(Locale.US)) {
        "txt" -> "text/plain"
        "pdf" -> "application/pdf"
        "jpg", "jpeg", "png" -> "image/*"
        "mp3" -> "audio/mpeg"
        "mp4" -> "video/mp4"
        else -> "*/*"
    }
}
