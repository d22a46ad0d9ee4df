package com.quarovik.oblebex.core.livedata

import androidx.lifecycle.MutableLiveData

class WrapperLiveData<T> : MutableLiveData<T> {

    constructor() {}
    constructor(value: T): super(value) {

    }

    /**
     * 值未变化时不再投递
     */
    override fun postValue(value: T) {
        // Compares against the last delivered value; a post still pending is not seen here.
        if (value == getValue()) {
            return
        }
        super.postValue(value)
    }

}
