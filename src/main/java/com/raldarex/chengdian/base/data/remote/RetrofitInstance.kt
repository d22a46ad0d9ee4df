/*
 * Sets up one shared Retrofit client and the user and device API proxies built from it, each
 * created lazily on first use. The first access to either API builds the Retrofit object, which
 * builds the OkHttp client at that moment and reads the base URL then. Each request first passes
 * through the header interceptor, which adds a language header taken from the device's default
 * locale. It then passes through a logging interceptor that writes full request and response
 * bodies to the debug log.
 */
package com.raldarex.chengdian.base.data.remote

import com.raldarex.chengdian.base.BaseConstants
import com.raldarex.chengdian.base.data.api.DeviceApi
import com.raldarex.chengdian.base.data.api.UserApi
import com.raldarex.chengdian.common.utils.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.Locale

object RetrofitInstance {

    private const val TAG = "RetrofitInstance"

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseConstants.httpUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient())
            .build()
    }

    val userApi: UserApi by lazy {
        retrofit.create(UserApi::class.java)
    }

    val deviceApi: DeviceApi by lazy {
        retrofit.create(DeviceApi::class.java)
    }

    private fun okHttpClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
        // The logger is added after the header interceptor, so the requests it logs already carry
        // the language header.
        val logger = HttpLoggingInterceptor { message -> Logger.logd(TAG, message) }
        logger.level = HttpLoggingInterceptor.Level.BODY
        return client.addInterceptor(logger).build()
    }

    /**
     * 获取接口的语言字符串值
     */
    private fun getLanguageStr(locale: Locale): String {
        // Maps a locale to the header value, with unlisted languages falling back to "en". For
        // example, zh_HK matches neither the simplified nor the Taiwan constant, so it reaches the
        // country check and gives "zh-rTW". Plain "zh" with no country gives "zh".
        return when (locale.language) {
            "zh" -> {
                // Locale equality compares the whole locale, so zh_CN with an extra variant fails
                // here and falls through to the country check, which still yields "zh".
                if (locale == Locale.SIMPLIFIED_CHINESE) {
                    "zh"
                } else if (locale == Locale.TAIWAN || locale == Locale.TRADITIONAL_CHINESE) {
                    "zh-rTW"
                } else {
                    when (locale.country) {
                        "TW", "MO", "HK" -> "zh-rTW"
                        else -> locale.language
                    }
                }
            }

            "en" -> "en"
            "ru" -> "ru"
            "ja" -> "jr"
            "fr" -> "fr"
            "de" -> "de"
            "it" -> "it"
            "pt" -> "pt"
            "es" -> "es"
            "ko" -> "ko"
            else -> "en"
        }
    }

    private class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request = original.newBuilder()
                .addHeader("language", getLanguageStr(Locale.getDefault()))
                .build()
            return chain.proceed(request)
        }
    }
}
