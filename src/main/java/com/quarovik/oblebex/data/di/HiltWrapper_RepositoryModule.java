package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.RepositoryModule
 */
@dagger.Module(includes = RepositoryModule.class)
public final class HiltWrapper_RepositoryModule {
}
