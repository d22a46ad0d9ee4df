package com.raldarex.chengdian.common.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 值相同的通知过滤掉
 */
class WrapperLiveData<T>: MutableLiveData<T> {
    constructor(): super()
    constructor(value: T) : super(value)

    /**
     * Only posted values are filtered, and only against the value already set: a post equal to the
     * current value is dropped, while setValue always notifies.
     */
    override fun postValue(value: T) {
        if (value == this.value) return
        super.postValue(value)
    }
}
