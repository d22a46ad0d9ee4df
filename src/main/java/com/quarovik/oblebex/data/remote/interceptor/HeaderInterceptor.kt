/*
 * Adds a "language" header to every request, carrying the server's code for the device's default
 * locale.
 */
package com.quarovik.oblebex.data.remote.interceptor

import okhttp3.Interceptor
import java.util.Locale

    /**
     * 自定义请求头拦截器
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val originalRequest = chain.request()
            // The locale is read on each request, so a change of system language applies from the
            // next call.
            val defaultLocale = Locale.getDefault()
            val newRequest = originalRequest.newBuilder()
                .addHeader("language", getLanguageStr(defaultLocale
                ))
                .build()
            return chain.proceed(newRequest)
        }
    }

    // 将系统语言映射为服务端使用的语言代码
    private fun getLanguageStr(locale: Locale): String {
        // For example, zh_HK gives zh-rTW through its country, zh_SG falls through to its
        // language, zh, and a language outside the list, such as nl, gets en.
        return when (locale.language) {
            "zh" -> when (locale) {
                Locale.SIMPLIFIED_CHINESE -> "zh"
                Locale.TAIWAN, Locale.TRADITIONAL_CHINESE -> "zh-rTW"
                else -> when (locale.country) {
                    "HK", "MO", "TW" -> "zh-rTW"
                    else -> locale.language
                }
            }

            "en" -> "en"
            "de" -> "de"
            "it" -> "it"
            "fr" -> "fr"
            "ko" -> "ko"
            "es" -> "es"
            "pt" -> "pt"
            "ja" -> "jr"
            "ru" -> "ru"
            else -> "en"
        }
    }
