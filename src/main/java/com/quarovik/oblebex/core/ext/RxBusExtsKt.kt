/*
 * Keeps a tag-keyed event bus on RxJava: each register call adds a new PublishSubject to the list
 * held under its tag, and post or postDelay send content to every subject under that tag that has
 * observers. The onEvent helpers register, deliver on the Android main thread and, on dispose,
 * remove their own subject, dropping the tag once its list is empty. Posts without a tag use the
 * content's KClass as tag, so a receiver must register with that same class.
 */
package com.quarovik.oblebex.core.ext

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

private val subjectMapper = ConcurrentHashMap<Any, ArrayList<PublishSubject<Any>>>()

fun <T> onEvent(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
}

fun <T> onEvent(tag: Any, onNext: (T) -> Unit): Disposable {
    val observable = register<T>(tag)
    // Without an error handler, stream errors are only printed.
    return onEvent(observable.doOnDispose { unregister(tag, observable) }, onNext) { e: Throwable ->
        e.printStackTrace()
    }
}

fun <T> onEvent(tag: Any, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    val observable = register<T>(tag)
    return onEvent(observable.doOnDispose { unregister(tag, observable) }, onNext, onError)
}

@Suppress("UNCHECKED_CAST")
fun <T> register(tag: Any): Observable<T> {
    val subject = PublishSubject.create<Any>()
    synchronized(subjectMapper) {
        subjectMapper.getOrPut(tag) { arrayListOf() }.add(subject)
    }
    return subject as Observable<T>
}

fun unregister(tag: Any) {
    if (subjectMapper.containsKey(tag)) {
        subjectMapper.remove(tag)
    }
}

fun unregister(tag: Any, observable: Observable<*>): Unit? {
    return synchronized(subjectMapper) {
        subjectMapper[tag]?.let {
            it.remove(observable)
            if (it.isEmpty()) {
                subjectMapper.remove(tag)
            }
        }
    }
}

fun post(content: Any) {
    post(content::class, content)
}

fun post(tag: Any, content: Any) {
    postDelay(tag, content, 0L)
}

fun postDelay(content: Any, millis: Long): Disposable? {
    return postDelay(content, millis, TimeUnit.MILLISECONDS)
}

fun postDelay(content: Any, delay: Long, unit: TimeUnit): Disposable? {
    return postDelay(content::class, content, delay, unit)
}

fun postDelay(tag: Any, content: Any, millis: Long): Disposable? {
    return postDelay(tag, content, millis, TimeUnit.MILLISECONDS)
}

fun postDelay(tag: Any, content: Any, delay: Long, unit: TimeUnit): Disposable? {
    // 判断是否需要延迟
    return if (delay == 0L) {
        // filter builds a new list inside the lock, so the onNext calls run outside it, and
        // subjects with no observers are skipped.
        synchronized(subjectMapper) { subjectMapper[tag]?.filter { it.hasObservers() } }?.forEach { it.onNext(content) }
        null
    } else {
        // 延迟后的事件
        Flowable.timer(delay, unit)
            .subscribe({
                // The lookup runs when the timer fires, so subjects registered after the post but
                // before the delay ends still receive it; the returned timer Disposable can cancel
                // the post before then.
                synchronized(subjectMapper) { subjectMapper[tag]?.filter { it.hasObservers() } }?.forEach { it.onNext(content) }
            })
    }
}
