/*
 * Context helpers that open a fragment inside FragmentContainerActivity, read this app's own
 * PackageInfo on old and new API levels, and show toasts from a string or a string resource. The
 * resource toast resolves its text and then calls the string toast.
 */
package com.raldarex.chengdian.common.ext

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.raldarex.chengdian.common.ui.activity.FragmentContainerActivity

fun <T> Context.startFragmentActivity(
  fragment: Class<T>,
  tag: String = fragment.simpleName,
  extra: Bundle? = null,
)
    where T : Fragment {
  // The fragment is passed as its fully qualified class name rather than as an instance; extra may
  // be null.
  val intent =
      Intent(this, FragmentContainerActivity::class.java).apply {
        putExtra("key_tag", tag)
        putExtra("KEY_FRAGMENT", fragment.name)
        putExtra("key_extra", extra)
      }
  startActivity(intent)
}

inline val Context.packageInfoCompat: PackageInfo?
  get() {
    return try {
      // API 33 and above need the PackageInfoFlags overload; older levels take plain int flags.
      if (Build.VERSION.SDK_INT >= 33) {
        packageManager?.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
      } else packageManager?.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

fun Context.toast(@StringRes textRes: Int, duration: Int = Toast.LENGTH_SHORT): Unit {
  toast(text = getString(textRes), duration = duration)
}

fun Context.toast(text: String?, duration: Int = Toast.LENGTH_SHORT): Unit {
  // A null text returns before a Toast is made, so nothing is shown.
  Toast.makeText(this, text ?: return, duration).show()
}
