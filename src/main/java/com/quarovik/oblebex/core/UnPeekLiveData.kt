package com.quarovik.oblebex.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData that does not replay: an observer gets only the values set after it subscribed, not
 * the value already held.
 */
class UnPeekLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        val subscribedAt = version
        observe(fragment.viewLifecycleOwner) { value ->
            if (version > subscribedAt) {
                observer.onChanged(value)
            }
        }
    }
}
