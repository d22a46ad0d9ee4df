package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.ChinaRepositoryModule
 */
@dagger.Module(includes = ChinaRepositoryModule.class)
public final class HiltWrapper_ChinaRepositoryModule {
}
