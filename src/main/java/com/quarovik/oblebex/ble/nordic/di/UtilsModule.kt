/*
 * Binds EcgDataParserImpl as the EcgDataParser, so every class injecting the parser interface
 * receives the same singleton instance.
 */
package com.quarovik.oblebex.ble.nordic.di

import com.quarovik.oblebex.ble.api.utils.EcgDataParser
import com.quarovik.oblebex.ble.nordic.utils.EcgDataParserImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class UtilsModule {

    @Binds
    @Singleton
    abstract fun bindEcgDataParser(impl: EcgDataParserImpl): EcgDataParser

}
