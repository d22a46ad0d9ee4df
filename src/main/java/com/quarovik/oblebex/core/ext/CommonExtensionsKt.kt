/*
 * Fetch ViewModels scoped to a fragment, its host activity or the application. Each fetch goes
 * through NewInstanceFactory, so the ViewModel class needs a public no-argument constructor. The
 * same owner and class return the same instance, so activity scope shares one object among all
 * fragments of that activity.
 */
package com.quarovik.oblebex.core.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun <T : ViewModel> Fragment.obtainFragmentScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
}


/**
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
fun <T : ViewModel> Fragment.obtainActivityScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(modelClass)
}

/**
 * Returns null when the fragment has no activity, and throws when the Application does not
 * implement ViewModelStoreOwner.
 */
fun <T : ViewModel> Fragment.obtainApplicationScopeViewModel(modelClass: Class<T>): T? {
    return activity?.application?.run {
        if (this !is ViewModelStoreOwner) throw RuntimeException("your Application must extends ViewModelStoreOwner to use ApplicationViewModelStore when invoke this method")
        else ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
    }
}

fun <T : ViewModel> AppCompatActivity.obtainActivityScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
}

fun <T : ViewModel> AppCompatActivity.obtainApplicationScopeViewModel(modelClass: Class<T>): T? {
    return application?.run {
        if (this !is ViewModelStoreOwner) throw RuntimeException("your Application must extends ViewModelStoreOwner to use ApplicationViewModelStore when invoke this method")
        else ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
    }
}
