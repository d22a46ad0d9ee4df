/*
 * Small Context helpers: read this app's own PackageInfo through the call that fits the API level,
 * and show a long toast from a string resource.
 */
package com.quarovik.oblebex.core.ext

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes

val Context.packageInfoCompat: PackageInfo?
    get() = try {
        // Android 13 and above need the PackageInfoFlags overload, while older versions use the
        // int-flag call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager?.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager?.getPackageInfo(
                packageName,
                0
            )
        }
    } catch (e: Exception) {
        // Any failure, such as the package lookup throwing, is printed and yields null.
        e.printStackTrace()
        null
    }

fun Context.longToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
