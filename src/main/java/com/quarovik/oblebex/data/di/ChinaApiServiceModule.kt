/*
 * Creates the singleton app-upgrade API client from the default, unqualified Retrofit, so it
 * shares that instance's base URL, JSON converter and header interceptor.
 */
package com.quarovik.oblebex.data.di

import com.quarovik.oblebex.data.remote.api.CheckAppUpgradeApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object ChinaApiServiceModule {
    @Provides
    @Singleton
    fun provideCheckUpgradeApi(retrofit: Retrofit): CheckAppUpgradeApi =
        retrofit.create(CheckAppUpgradeApi::class.java)
}
