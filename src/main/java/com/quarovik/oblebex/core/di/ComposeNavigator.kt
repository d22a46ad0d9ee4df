/*
 * Declares navigation actions for feedback, the geometric calculation and a beta-invite intent.
 * The companion fetches the implementation bound in Hilt's singleton component the first time
 * get() is called.
 */
package com.quarovik.oblebex.core.di

import android.content.Context
import android.content.Intent
import com.quarovik.oblebex.core.CoreModule
import dagger.hilt.android.EntryPointAccessors

interface ComposeNavigator {

    companion object {
        /**
         * The lookup is lazy, so CoreModule.application must be set before the first get() call.
         */
        private val impl: ComposeNavigator by lazy {
            EntryPointAccessors.fromApplication(
                CoreModule.application.applicationContext,
                ComposeNavigatorEntryPoint::class.java
            ).provideComposeNavigator()
        }
        fun get() : ComposeNavigator {
            return impl
        }
    }

    fun buildBetaInviteIntentForResult(context: Context):Intent

    fun navigate2Feedback(context: Context)

    fun navigate2GeometricCalc(context: Context, deviceType: Int)
}
