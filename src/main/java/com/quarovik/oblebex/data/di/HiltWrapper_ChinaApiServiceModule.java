package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.ChinaApiServiceModule
 */
@dagger.Module(includes = ChinaApiServiceModule.class)
public final class HiltWrapper_ChinaApiServiceModule {
}
