package com.quarovik.oblebex.core.di

/**
 * ComposeNavigator.impl uses this with EntryPointAccessors to fetch the implementation from the
 * application graph.
 */
interface ComposeNavigatorEntryPoint {
    fun provideComposeNavigator(): ComposeNavigator
}
