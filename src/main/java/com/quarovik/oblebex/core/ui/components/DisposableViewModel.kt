/*
 * Collects a subclass's Rx subscriptions in one CompositeDisposable and disposes all of them when
 * the view model is cleared.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.lifecycle.AndroidViewModel
import com.quarovik.oblebex.core.CoreModule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DisposableViewModel : AndroidViewModel(CoreModule.application) {
    protected val disposable by lazy { CompositeDisposable() }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Lets a subclass write subscribe(...).add() to register a subscription with the shared
     * container.
     */
    protected fun Disposable.add() {
        disposable.add(this)
    }
}
