/*
 * Lets code that Hilt does not inject fetch the ComposeNavigator bound in the singleton component.
 */
package com.quarovik.oblebex.core.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ComposeNavigatorEntryPoint {
    fun provideComposeNavigator(): ComposeNavigator
}
