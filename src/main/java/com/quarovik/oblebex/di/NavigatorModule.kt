/*
 * Supplies one app-wide ComposeNavigator whose methods open the feedback, geometric calculator and
 * beta invite screens; the first two start their activities directly, while the beta invite method
 * only builds the Intent so the caller can launch it for a result.
 */
package com.quarovik.oblebex.di

import android.content.Context
import android.content.Intent
import com.quarovik.oblebex.core.di.ComposeNavigator
import com.quarovik.oblebex.feature.betainvite.BetaInviteActivity
import com.quarovik.oblebex.feature.feedback.FeedbackActivity
import com.quarovik.oblebex.feature.geometric.GeometricCalcActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NavigatorModule {

    @Singleton
    @Provides
    fun provideComposeNavigator(): ComposeNavigator = object : ComposeNavigator {
        override fun navigate2Feedback(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }

        override fun navigate2GeometricCalc(context: Context, deviceType: Int) {
            context.startActivity(Intent(context, GeometricCalcActivity::class.java).apply {
                // The value is stored under the literal key "deviceType", so any reader must use
                // that exact string.
                putExtra("deviceType", deviceType)
            })
        }

        override fun buildBetaInviteIntentForResult(context: Context): Intent =
            Intent(context, BetaInviteActivity::class.java)

    }
}
