/*
 * Extends MutableLiveData so postValue drops any value equal, by equals, to the one currently
 * held; setValue is unchanged.
 */
package com.raldarex.chengdian.di.viewmodel

import androidx.lifecycle.MutableLiveData

class WrapperLiveData<T>: MutableLiveData<T> {
    constructor(): super()
    constructor(value: T): super(value)

    override fun postValue(value: T) {
        if(value == this.value) {
            return
        }
        super.postValue(value)
    }
}
