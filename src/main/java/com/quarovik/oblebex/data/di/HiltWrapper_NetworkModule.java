package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.NetworkModule
 */
@dagger.Module(includes = NetworkModule.class)
public final class HiltWrapper_NetworkModule {
}
