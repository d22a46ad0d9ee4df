/*
 * Settings screen that shows the app version name and Android id, opens the privacy-policy and
 * feedback screens, and copies the id to the clipboard when it is tapped. When the build flag
 * enableSelfUpdate is set, tapping the version row asks HomePageViewModel to check for an update.
 */
package com.raldarex.chengdian.ui.page

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.BuildConfig
import com.raldarex.chengdian.R
import com.raldarex.chengdian.databinding.ActSettingsBinding
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.AppInfoUtil
import com.raldarex.chengdian.helpers.ClipboardHelper
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.viewmodel.HomePageViewModel
import java.util.Locale

class SettingsActivity : BaseBindingActivity<ActSettingsBinding>() {

    private val model by lazy {
        // NewInstanceFactory creates the view model through its no-argument constructor, and the
        // lazy block means it is only built on the first version-check tap.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[HomePageViewModel::class.java]
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.imgBack.setOnClickListener { finish() }
        mBinding.settingVersionText.text = getPackageInfo()
        mBinding.tvAndroidId.text = String.format(Locale.US, "ID: %s", AppInfoUtil.getAndroidId(this))

        // When the flag is off no listener is attached, so tapping the version row does nothing.
        if (BuildConfig.enableSelfUpdate) {
            mBinding.settingVersion.setOnClickListener { model.checkVersion(this) }
        }

        mBinding.tvPrivacyAgreement.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }

        mBinding.tvFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        mBinding.tvAndroidId.setOnClickListener {
            ClipboardHelper.copyToClipboard(this, AppInfoUtil.getAndroidId(this))
            toast(this, R.string.copy_succeed)
        }
    }

    /**
     * On API 33 and later this uses the PackageInfoFlags overload and on older versions the
     * deprecated int-flag overload. Only the older branch catches NameNotFoundException, and it
     * then returns an empty string.
     */
    private fun getPackageInfo(): String? {
        val versionName: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName!!
            } else {
                try {
                    @Suppress("DEPRECATION")
                    packageManager?.getPackageInfo(packageName, 0)!!.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }
            }
        return versionName
    }
}
