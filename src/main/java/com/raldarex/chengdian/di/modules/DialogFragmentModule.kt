/*
 * Has Dagger generate an injector for LoadingDialogFragment, scoped to FragmentScope, so the
 * dialog can receive injected fields.
 */
package com.raldarex.chengdian.di.modules

import com.raldarex.chengdian.di.scopes.FragmentScope
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class DialogFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindLoadingDialogFragment(): LoadingDialogFragment
}
