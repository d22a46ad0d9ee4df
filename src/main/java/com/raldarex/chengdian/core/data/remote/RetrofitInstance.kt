/*
 * Builds the Retrofit service interfaces the app uses to reach its backend, all against one base
 * URL. User and device calls share one lazily built Retrofit whose client adds a header
 * interceptor and logs full bodies. The download service gets its own client that logs only
 * headers and adds a download interceptor. Nothing is built until a service property is first
 * read.
 */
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
     * Built on the first read of userApi or deviceApi; Kotlin's default lazy is synchronized, so
     * concurrent first reads still create only one client.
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
     * Kept apart from retrofit, so reading this never builds the shared client, and the reverse.
     */
    val downloadApi: DownloadApi by lazy {
        createDownloadApi()
    }

    private fun okHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // 添加自定义请求头拦截器
        val headerInterceptor = HeaderInterceptor()
        // Added before the logger, so logged requests already carry whatever headers this
        // interceptor sets.
        builder.addInterceptor(headerInterceptor)

        //日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                LogHelper.logd(TAG, message)
            }
        })
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(loggingInterceptor)

        return builder.build()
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
        // HEADERS rather than BODY, because at BODY level the logger reads the whole response body
        // into memory, which a download stream should not go through.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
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

}
