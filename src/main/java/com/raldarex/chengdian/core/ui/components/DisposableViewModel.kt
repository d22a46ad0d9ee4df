/*
 * Gives view models one CompositeDisposable; subscriptions join it through the add extension and
 * are disposed together when the view model is cleared.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel
import com.raldarex.chengdian.core.CoreModule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 清除时自动注销订阅
 */
open class DisposableViewModel : AndroidViewModel(CoreModule.application) {

    protected val disposable by lazy { CompositeDisposable() }

    @CallSuper
    override fun onCleared() {
        // Disposing before super.onCleared stops every subscription added so far.
        disposable.dispose()
        super.onCleared()
    }

    protected fun Disposable.add() {
        disposable.add(this)
    }
}
