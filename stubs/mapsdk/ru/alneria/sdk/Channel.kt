// Stand-in for the missing map SDK's channels (value streams with connect/close).
package ru.alneria.sdk

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import ru.alneria.sdk.platform.DirectUiThreadExecutor

private val sameThread = Executor { it.run() }

/** Delivers every value sent after connect; the returned AutoCloseable disconnects. */
open class Channel<T> internal constructor() {
    private class Subscriber<T>(val executor: Executor, val callback: (T) -> Unit) {
        @Volatile var open = true
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    fun connect(executor: Executor, callback: (T) -> Unit): AutoCloseable {
        val subscriber = Subscriber(executor, callback)
        subscribers.add(subscriber)
        onConnected { value -> deliver(subscriber, value) }
        return AutoCloseable { subscriber.open = false; subscribers.remove(subscriber) }
    }

    fun connect(callback: (T) -> Unit): AutoCloseable = connect(DirectUiThreadExecutor, callback)

    internal open fun onConnected(deliver: (T) -> Unit) {}

    internal fun emit(value: T) {
        subscribers.forEach { deliver(it, value) }
    }

    private fun deliver(subscriber: Subscriber<T>, value: T) {
        subscriber.executor.execute { if (subscriber.open) subscriber.callback(value) }
    }
}

/** Holds a current value; a new subscriber gets it at once, later only changes. */
open class StatefulChannel<T> internal constructor(initial: T) : Channel<T>() {
    @Volatile
    open var value: T = initial
        internal set(newValue) {
            if (field == newValue) return
            field = newValue
            emit(newValue)
        }

    override fun onConnected(deliver: (T) -> Unit) = deliver(value)

    fun <R> map(transform: (T) -> R): StatefulChannel<R> {
        val result = StatefulChannel(transform(value))
        connect(sameThread) { result.value = transform(it) }
        return result
    }

    fun <U, R> mapChannels(other: StatefulChannel<U>, transform: (T, U) -> R): StatefulChannel<R> {
        val result = StatefulChannel(transform(value, other.value))
        connect(sameThread) { result.value = transform(it, other.value) }
        other.connect(sameThread) { result.value = transform(value, it) }
        return result
    }
}

class MutableChannel<T> : Channel<T>() {
    fun send(value: T) = emit(value)
}

class MutableStatefulChannel<T>(initial: T) : StatefulChannel<T>(initial) {
    override var value: T
        get() = super.value
        public set(newValue) { super.value = newValue }
}
