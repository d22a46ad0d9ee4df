/*
 * += assigns a new list with one item appended, with null counting as empty; notifyObserver
 * re-sets the current value so observers fire again.
 */
package com.raldarex.chengdian.extensions

import androidx.lifecycle.MutableLiveData

public operator fun <T> MutableLiveData<List<T>>.plusAssign(item: T) {
    val value = this.value ?: emptyList()
    this.value = value + listOf(item)
}

fun <T> MutableLiveData<T>.notifyObserver() {
    this.value = this.value
}
