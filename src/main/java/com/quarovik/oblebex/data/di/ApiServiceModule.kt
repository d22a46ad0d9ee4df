/*
 * Turns Retrofit instances into singleton API clients: the download API comes from the
 * download-qualified Retrofit, and the user and device APIs come from the default one.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.remote.api.DeviceApi
import com.quarovik.oblebex.data.remote.api.DownloadApi
import com.quarovik.oblebex.data.remote.api.UserApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object ApiServiceModule {
    /**
     * Takes the qualified Retrofit so that download calls go through the client carrying the
     * download interceptor, not the header one.
     */
    @Provides
    @Singleton
    fun provideDownloadApi(@NetworkModule.DownloadClient retrofit: Retrofit): DownloadApi =
        retrofit.create(DownloadApi::class.java)

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi =
        retrofit.create(UserApi::class.java)

    @Provides
    @Singleton
    fun provideDeviceApi(retrofit: Retrofit): DeviceApi =
        retrofit.create(DeviceApi::class.java)
}
