/*
 * Gathers Rx subscriptions into one CompositeDisposable that is disposed when the ViewModel is
 * cleared. Subclasses register a subscription by calling add() on it, and ContextProvider's
 * context must be an Application.
 */
package com.raldarex.chengdian.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.raldarex.chengdian.configs.ContextProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DisposableViewModel : AndroidViewModel(ContextProvider.applicationContext as Application) {

    protected val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    protected fun Disposable.add() {
        disposable.add(this)
    }
}
