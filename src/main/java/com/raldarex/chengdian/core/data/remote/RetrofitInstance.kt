package com.raldarex.chengdian.core.data.remote

import com.raldarex.chengdian.core.data.api.DeviceApi
import com.raldarex.chengdian.core.data.api.DownloadApi
import com.raldarex.chengdian.core.data.api.UserApi
import com.raldarex.chengdian.core.utils.LogHelper
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

object RetrofitInstance {
    private const val TAG = "RetrofitInstance"

    /**
     * Built on first use of userApi or deviceApi; both share this one client and base URL.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(httpUrl)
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
    /**
     * Uses its own client so progress wrapping applies only to download calls.
     */
    val downloadApi: DownloadApi by lazy {
        createDownloadApi()
    }

    private fun okHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // 添加自定义请求头拦截器
        val headerInterceptor = HeaderInterceptor()
        builder.addInterceptor(headerInterceptor)

        //日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                LogHelper.logd(TAG, message)
            }
        })
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY)
        // Added after the header interceptor, so logged requests already carry the language
        // header.
        builder.addInterceptor(loggingInterceptor)

        return builder.build()
    }

    /**
     * 自定义请求头拦截器
     */
    private class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val originalRequest = chain.request()
            // The locale is read on every request, so a system language change applies without
            // rebuilding the client.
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
        // Simplified Chinese and Chinese without a HK, MO or TW country give "zh"; those regions
        // give "zh-rTW"; languages not listed fall back to "en".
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

    private val httpUrl: String
        get() {
            return "https://api.example/prod-api/service/"
        }

    private fun createDownloadApi(): DownloadApi {
        // 创建自定义OkHttpClient，添加下载拦截器
        val builder = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())

        val loggingInterceptor = HttpLoggingInterceptor { message ->
            LogHelper.logd(TAG, message)
        }
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY)
        builder.addInterceptor(loggingInterceptor)

        // 添加自定义下载拦截器处理进度
        builder.addInterceptor(DownloadInterceptor())

        val okHttpClient = builder.build()

        return Retrofit.Builder()
            .baseUrl(httpUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(DownloadApi::class.java)
    }

    /**
     * 下载拦截器，用于监听下载进度
     */
    private class DownloadInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)

            val responseBody = response.body()
            // Assumes every proceeded response has a body. Requests without a ProgressListener tag
            // get a null listener and report no progress.
            val progressResponseBody = ProgressResponseBody(
                responseBody!!,
                request.tag(DownloadApi.ProgressListener::class.java)
            )

            return response.newBuilder()
                .body(progressResponseBody)
                .build()
        }
    }

    /**
     * 包装原始的ResponseBody，添加进度监听
     */
    private class ProgressResponseBody(
        private val delegate: ResponseBody,
        private val listener: DownloadApi.ProgressListener?
    ) : ResponseBody() {

        private val bufferedSource: BufferedSource by lazy {
            Okio.buffer(ProgressSource(delegate.source()))
        }
        /**
         * Stays -1 when the server sends no length, and the listener receives that -1 as the
         * total.
         */
        private val totalBytes: Long = delegate.contentLength()

        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun source(): BufferedSource = bufferedSource

        // 带进度监听的Source实现
        private inner class ProgressSource(source: Source) : ForwardingSource(source) {
            private var totalBytesRead = 0L

            /**
             * The listener is called on every read, including end of stream. A 1000-byte body read
             * as 512, 488, then -1 reports 512, 1000, 1000.
             */
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // 更新已读取的字节数
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead
                }

                // 通知进度监听器
                listener?.onProgressUpdate(
                    totalBytesRead,
                    totalBytes
                )

                return bytesRead
            }
        }
    }

}
