/*
 * A FIFO queue capped at limit entries: offer drops the oldest element when full, so it keeps the
 * most recent limit items.
 */
package com.quarovik.oblebex.core.utils

import java.util.LinkedList

class LimitQueue<E> {

    private var queue: LinkedList<E> = LinkedList()
    val limit: Int

    constructor(len: Int) {
        limit = len
    }

    // offer(),插入
    fun offer(e: E) {
        // With limit 3 and [a, b, c], offering d polls a, leaving [b, c, d].
        if (queue.size >= limit) {
            queue.poll()
        }

        queue.offer(e)
    }

    fun isFull(): Boolean {
        return queue.size == limit
    }

    fun isEmpty(): Boolean {
        return queue.size == 0
    }

    fun poll(): E? {
        return queue.poll()
    }

    /**
     * Returns the live backing list, so edits through it change this queue.
     */
    fun getAllData(): LinkedList<E> {
        return queue
    }

    operator fun get(position: Int): E {
        return queue[position]
    }

    fun getLast(): E {
        return queue.last
    }

    fun getFirst(): E {
        return queue.first
    }

    fun clear() {
        queue.clear()
    }

    fun size(): Int {
        return queue.size
    }

}
