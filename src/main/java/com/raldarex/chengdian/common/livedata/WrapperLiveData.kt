package com.raldarex.chengdian.common.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * 值相同的通知过滤掉
 */
class WrapperLiveData<T>: MutableLiveData<T> {
    constructor(): super()
    constructor(value: T) : super(value)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only posted values are filtered, and only against the value already set: a post equal to the
     * value current when it is delivered on the main thread is dropped, while setValue always notifies.
     */
    override fun postValue(value: T) {
        mainHandler.post {
            if (value != this.value) setValue(value)
        }
    }
}
