/*
 * A Future that has already failed: onComplete passes the stored exception only to the error
 * callback, on the given executor, and close stops that delivery.
 */
package ru.alneria.sdk

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class ErrorFuture<T>(private val error: Exception) :
    Future<T> {
    private val canceled: AtomicBoolean = AtomicBoolean(false)

    private constructor(e: String) : this(
        NativeException(
            e
        )
    )

    override fun close() {
        canceled.set(true)
    }

    override fun onComplete(
        executor: Executor, resultCallback: (T) -> Unit,
        errorCallback: (Exception) -> Unit
    ) {
        if (canceled.get()) return
        executor.execute {
            // Checked again inside the task, so a close between scheduling and running still stops
            // the callback.
            if (canceled.get()) return@execute
            errorCallback(error)
        }
    }
}
