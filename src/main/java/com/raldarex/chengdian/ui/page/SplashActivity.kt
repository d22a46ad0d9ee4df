/*
 * Serves as the entry screen. It may ask for consent to the usage terms, then starts analytics and
 * crash reporting and moves on to the home page. Accepting stores the consent flag and continues;
 * declining closes the app screen.
 */
package com.raldarex.chengdian.ui.page

import android.content.Intent
import android.os.Bundle
import com.raldarex.chengdian.BuildConfig
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.ui.dialog.UseInfoDialogFragment
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig

class SplashActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.act_splash)

		// The dialog appears only when consent is not yet stored and the build has
		// enableSelfUpdate set. With that flag off, the code continues without asking and without
		// storing consent.
		if (!AppSharePreference.isSecretOk && BuildConfig.enableSelfUpdate) {
			UseInfoDialogFragment.show(this,{
				AppSharePreference.isSecretOk = true
				toHomePage()
			},{
				finish()
			})
		}else {
			toHomePage()
		}

	}

	/**
	 * The SDKs are started only here, so they run only after consent or when the dialog is
	 * skipped.
	 */
	private fun toHomePage() {
		initTalkingData()
		AppCenter.start(application, "YOUR_APPCENTER_APP_SECRET",
			Analytics::class.java, Crashes::class.java)

		val intent = Intent(this, HomePageActivity::class.java)
		startActivity(intent)
		// The splash finishes itself, so pressing back from the home page does not return here.
		finish()
	}

	private fun initTalkingData() {
		TalkingDataSDK.initSDK(this, "YOUR_TALKINGDATA_APP_ID", "play.google" +
			".com", "")
		val config = TalkingDataSDKConfig()
		// The config turns off device, MAC, app-list and location collection, and it is applied
		// before startA.
		config.setIMEIAndMEIDEnabled(false).setMACEnabled(false).setAppListEnabled(false).setLocationEnabled(false)
		TalkingDataSDK.setConfig(config)
		TalkingDataSDK.startA(this)
	}
}
