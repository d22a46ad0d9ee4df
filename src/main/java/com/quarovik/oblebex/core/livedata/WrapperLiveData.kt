package com.quarovik.oblebex.core.livedata

import androidx.lifecycle.MutableLiveData

class WrapperLiveData<T> : MutableLiveData<T> {

    private var lastPosted: T? = null

    constructor() {}
    constructor(value: T): super(value) {
        lastPosted = value
    }

    /**
     * 值未变化时不再投递
     */
    @Synchronized
    override fun postValue(value: T) {
        // Compares against both the last delivered value and the last posted one, so a pending post is seen.
        if (value == getValue() && value == lastPosted) {
            return
        }
        lastPosted = value
        super.postValue(value)
    }

}
