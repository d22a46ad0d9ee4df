/*
 * Adds LiveData helpers: append an item as a new list, or re-set the value to notify observers
 * again.
 */
package com.quarovik.oblebex.core.ext

import androidx.lifecycle.MutableLiveData

operator fun <T>MutableLiveData<List<T>>.plusAssign(item:T){
    this.value = (this.value ?: emptyList()).plus(listOf(item))
}

fun <T>MutableLiveData<T>.notifyObserver(){
    this.value = this.value
}
