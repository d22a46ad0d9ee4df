package com.quarovik.oblebex.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Test helper: the screens' hiltViewModel() calls find the given view models (built by the test
 * from the program's repositories) in a plain view-model store, where Hilt's graph would put them.
 */
@Composable
fun WithViewModels(vararg viewModels: ViewModel, content: @Composable () -> Unit) {
    val owner = remember {
        val store = ViewModelStore()
        viewModels.forEach { vm ->
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = vm as T
            }
            ViewModelProvider.create(store, factory)[vm::class]
        }
        object : ViewModelStoreOwner {
            override val viewModelStore = store
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}
