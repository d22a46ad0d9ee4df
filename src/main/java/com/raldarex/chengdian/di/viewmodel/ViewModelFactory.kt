package com.raldarex.chengdian.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Controlled view model factory.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel?>, @JvmSuppressWildcards Provider<ViewModel?>>
) : ViewModelProvider.Factory {

    /**
     * The cast holds because the chosen key is modelClass or a subtype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = creators[modelClass]
        if (provider == null) {
            // loop through the allowable keys, return the provider that matches
            for ((key, value) in creators) {
                // Falls back to the first key that is a subtype of modelClass, in map iteration
                // order.
                if (modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }
        // if a suitable provider is not found then fail
        requireNotNull(provider) { "unknown model class $modelClass" }
        try {
            // Any exception thrown while building the ViewModel is rethrown wrapped in
            // RuntimeException.
            return (provider.get() as? ViewModel)!! as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
