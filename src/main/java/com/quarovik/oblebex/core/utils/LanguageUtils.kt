/*
 * Applies a chosen language and region to a context's resources and keeps that choice in
 * AppSharePreference so it can be applied again later. changeLanguage either clears the saved pair
 * when both values are empty, or builds a Locale, applies it and saves it. attachBaseContext reads
 * the saved pair back and applies it again only when at least one value is set. isSameWithSetting
 * compares the first locale of the current configuration with the saved pair. The remaining
 * helpers read the system's preferred locales.
 */
package com.quarovik.oblebex.core.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.util.DisplayMetrics

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import java.util.Locale

object LanguageUtils {
    /**
     * 改变语言
     * @param context Context
     * @param language String?
     * @param area String?
     */
    fun changeLanguage(context: Context, language: String?, area: String?) {
        val isNonLocaleSettings = language.isNullOrEmpty() && area.isNullOrEmpty()

        // Clearing the saved pair does not change the live configuration, so the current locale
        // stays until the resources are next updated; after that, attachBaseContext leaves the
        // context alone.
        if (isNonLocaleSettings) {
            AppSharePreference.language = ""
            AppSharePreference.language_county = ""
        } else {
            // For example, ("zh", "CN") gives the locale zh_CN, and ("en", "") gives a
            // language-only locale.
            val mLocale = Locale(language, area)
            setAppLanguage(context, mLocale)
            saveLanguageSetting(context, mLocale)
        }
    }


    /**
     * Edits the resources' own Configuration object in place and pushes it back with
     * updateConfiguration. The context returned by createConfigurationContext is not kept, so only
     * the in-place update takes effect.
     */
    private fun setAppLanguage(context: Context, locale: Locale) {
        val resources = context.resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration

        config.setLocale(locale)
        val localeList = LocaleList(locale)
        config.setLocales(localeList)
        context.createConfigurationContext(config)
        resources.updateConfiguration(config, dm)
    }


    /**
     * Hands back the same context it was given, not a wrapped one; the saved locale reaches it
     * only through its mutated resources.
     */
    fun attachBaseContext(context: Context): Context {
        val language = AppSharePreference.language
        val area = AppSharePreference.language_county
        val isNonLocaleSettings = language.isNullOrEmpty() && area.isNullOrEmpty()
        if (isNonLocaleSettings) return context

        val mLocale = Locale(language, area)
        setAppLanguage(context, mLocale)
        return context
    }

    /**
     * Compares exact codes. When nothing is saved, the pair is ("", ""), so a current en_US gives
     * false.
     */
    fun isSameWithSetting(context: Context): Boolean {
        val mLocale = getAppLocale(context)
        val language = mLocale.language
        val area = mLocale.country
        val language_setting = AppSharePreference.language
        val country_setting = AppSharePreference.language_county

        return language == language_setting && area == country_setting
    }

    /**
     * Saves the codes in the form Locale reports them, which is what isSameWithSetting compares
     * against later.
     */
    fun saveLanguageSetting(context: Context, locale: Locale) {
        AppSharePreference.language = locale.language
        AppSharePreference.language_county = locale.country
    }

    fun getAppLocale(context: Context): Locale {
        return context.resources.configuration.locales.get(0)
    }

    fun getSystemLanguage(): LocaleListCompat {
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration)
    }

    /**
     * A null context is ignored. Otherwise the first default locale is applied to the application
     * context's resources, which replaces any locale the app set there.
     */
    fun setConfiguration(context: Context?) {
        if (context == null) {
            return
        }
        val ac = context.applicationContext
        val locale = getSysPreferredLocale()
        val sysConfig = ac.resources.configuration
        sysConfig.setLocale(locale)
        ac.resources.updateConfiguration(sysConfig, ac.resources.displayMetrics)
    }

    fun getSysPreferredLocale(): Locale {
        val mLocaleList = LocaleList.getDefault()
        return mLocaleList.get(0)
    }
}
