/*
 * Suspends a coroutine until a Play services Task finishes, giving its result, throwing its
 * failure, or cancelling the coroutine when the task was cancelled; a task that has already
 * finished is read at once without suspending.
 */
package app.task

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Passes no cancellation callback, so cancelling the caller leaves the task itself running.
 */
public suspend fun <T> Task<T>.await(): T =
    awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(
    onCancellation: (() -> Unit)?,
): T {
    // fast path
    if (isComplete) {
        return getSynchronized()
    }
    // slow path – suspend
    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        addOnCompleteListener(directExecutor) {
            val e = it.exception
            if (e == null) {
                // With no exception but a cancelled task, cancelling the continuation makes await
                // throw CancellationException.
                if (it.isCanceled) cont.cancel()
                else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        }
        if (onCancellation != null) cont.invokeOnCancellation {
            onCancellation.invoke()
        }
    }
}

@Throws(CancellationException::class)
private fun <T> Task<T>.getSynchronized(): T {
    // Failure is checked before cancellation.
    exception?.also { throw it }
    if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
    return result
}
