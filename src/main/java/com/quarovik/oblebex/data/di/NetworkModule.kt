/*
 * Builds two OkHttp and Retrofit pairs: a default one with header injection and JSON conversion
 * for the API interfaces, and a download-qualified one whose client runs the download interceptor.
 * Both clients start from the shared builder that adds basic logging. Both Retrofit instances take
 * their base URL from the bound flavor configuration. Every provider is a singleton, so all APIs
 * on one qualifier reuse a single client and Retrofit.
 */
package com.quarovik.oblebex.data.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.quarovik.oblebex.data.config.InternalFlavorConfig
import com.quarovik.oblebex.data.remote.interceptor.DownloadInterceptor
import com.quarovik.oblebex.data.remote.interceptor.HeaderInterceptor
import com.quarovik.oblebex.data.utils.DataLogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Qualifier
import javax.inject.Singleton

import kotlin.annotation.AnnotationRetention

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {

    @Provides
    @Singleton
    fun provideDefaultClient(): OkHttpClient {
        // HeaderInterceptor is created here rather than injected. Application interceptors run in
        // the order they are added, so it runs after the logging interceptor.
        return newClientBuilder()
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    @Provides
    @Singleton
    fun provideDefaultRetrofit(
        json: Json,
        okHttpClient: OkHttpClient,
        flavorConfig: InternalFlavorConfig
    ): Retrofit {
        return newRetrofitBuilder(client = okHttpClient, baseUrl = flavorConfig.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @Provides
    @Singleton
    @DownloadClient
    fun provideDownloadClient(interceptor: DownloadInterceptor): OkHttpClient {
        return newClientBuilder()
            .addInterceptor(interceptor)
            .build()
    }

    @Provides
    @Singleton
    @DownloadClient
    fun provideDownloadRetrofit(
        @DownloadClient client: OkHttpClient,
        flavorConfig: InternalFlavorConfig
    ): Retrofit {
        // No converter factory is added, so APIs on this Retrofit can only return raw types such
        // as ResponseBody. The base URL applies only when a @Url value is relative.
        return newRetrofitBuilder(client, flavorConfig.baseUrl)
            .build()
    }

    private fun newClientBuilder(): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor { msg ->
            DataLogger.i("Retrofit", msg)
        }
        // BASIC logs only the request line and the response code, size and timing, never headers
        // or bodies, so the logger does not read streamed download bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        clientBuilder.addInterceptor(loggingInterceptor)
        return clientBuilder
    }

    private fun newRetrofitBuilder(client: OkHttpClient, baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
    }

    /** 用于下载的 OkHttp 客户端 */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class DownloadClient
}
