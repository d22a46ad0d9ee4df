/*
 * At process start, applies the first entry of the system language list to the app through
 * LanguageUtils, and falls back to English fields where that entry is null.
 */
package com.raldarex.chengdian

import androidx.multidex.MultiDexApplication
import com.raldarex.chengdian.core.utils.LanguageUtils
import java.util.Locale

class MainApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // run only executes when getSystemLanguage returns a non-null list.
        LanguageUtils.getSystemLanguage()?.run {
            LanguageUtils.changeLanguage(
                this@MainApplication,
                this[0]?.language ?: Locale.ENGLISH.language,
                this[0]?.country ?: Locale.ENGLISH.country
            )
            LanguageUtils.changeLanguage(this@MainApplication, null, null)
        }
    }
}
