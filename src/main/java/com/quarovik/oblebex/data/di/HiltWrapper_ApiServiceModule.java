package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.ApiServiceModule
 */
@dagger.Module(includes = ApiServiceModule.class)
public final class HiltWrapper_ApiServiceModule {
}
