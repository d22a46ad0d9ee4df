// Stand-in for com.tlz.livedatabase (not served): observeNotNull as the program calls it, an observer
// bound to the owner's lifecycle that skips null values.
package com.tlz.livedatabase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, block: (T & Any) -> Unit) {
    observe(owner) { value -> if (value != null) block(value) }
}
