package com.quarovik.oblebex.data.di;

/**
 * @see com.quarovik.oblebex.data.di.ChinaFlavorModule
 */
@dagger.Module(includes = ChinaFlavorModule.class)
public final class HiltWrapper_ChinaFlavorModule {
}
