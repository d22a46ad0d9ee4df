/*
 * Fixed-size float ring buffer: add overwrites the oldest value once full and bumps version, and
 * get(i) counts from the oldest stored value.
 */
package com.quarovik.oblebex.feature.detail.belt

class EcgData(val capacity: Int) {
    private var index = 0
    private var size = 0
    var version = 0L // 数据版本号，每次add都会增加
        private set
    private val data = FloatArray(capacity)

    fun add(value: Float) {
        data[index] = value
        index = (index + 1) % capacity
        if (size < capacity) size++
        version++
    }

    fun size() = size
    fun isEmpty() = size() == 0

    operator fun get(i: Int): Float {
        // With capacity 4, index 1 and size 4, get(0) reads slot 1, the oldest value.
        val idx = (index - size + i + capacity) % capacity
        return data[idx]
    }
}
