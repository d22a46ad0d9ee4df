/*
 * Gets a ViewModel from the hosting Activity's store, so all composables in that Activity share
 * one instance of each ViewModel type.
 */
package com.raldarex.chengdian.compose.ext

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * 获取当前 Activity 作用域的 ViewModel。
 * @param factory 如果 ViewModel 有非空参构造函数，则需要使用 Factory
 */
@Composable
inline fun <reified VM : ViewModel> activityViewModel(
    factory: ViewModelProvider.Factory? = null
): VM {
    // 使用当前 Activity 作为 ViewModelStoreOwner
    val viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner

    // Owners that have a default factory pass along their creation extras, which the factory can
    // read; other owners pass no extras.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // If no factory is given, viewModel uses the owner's default factory.
    return viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = factory,
        extras = extras
    )
}
