/*
 * Supplies app-wide singletons: the Application exposed as Context, and one default-configured
 * Gson instance.
 */
package com.raldarex.chengdian.di.modules

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {
    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        // Injecting Context yields the Application itself, not an Activity.
        return application
    }

    @Singleton
    @Provides
    fun provideGson(): Gson = run {
        GsonBuilder().create()
    }
}
