// Stand-in for the missing map SDK's completed futures and coroutine await.
package ru.alneria.sdk

import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** A future that already holds its value; each onComplete delivers it on the given executor. */
internal class ValueFuture<T>(private val value: T) : Future<T> {
    @Volatile private var canceled = false

    override fun close() { canceled = true }

    override fun onComplete(executor: Executor, resultCallback: (T) -> Unit, errorCallback: (Exception) -> Unit) {
        if (canceled) return
        executor.execute { if (!canceled) resultCallback(value) }
    }
}

suspend fun <T> Future<T>.await(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { close() }
    onComplete(Executor { it.run() }, { continuation.resume(it) }, { continuation.resumeWithException(it) })
}
