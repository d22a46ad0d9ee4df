/*
 * Has Dagger generate a subcomponent injector for HomePageActivity, scoped to ActivityScope and
 * including the bindings from FrgModule.
 */
package com.raldarex.chengdian.di.modules

import com.raldarex.chengdian.di.scopes.ActivityScope
import com.raldarex.chengdian.ui.page.HomePageActivity
import com.raldarex.chengdian.ui.viewmodel.FrgModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {
    @ActivityScope
    @ContributesAndroidInjector(modules = [FrgModule::class])
    abstract fun homePageActivity(): HomePageActivity
}
