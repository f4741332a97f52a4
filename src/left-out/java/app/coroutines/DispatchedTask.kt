/*
 * Runs one dispatched resumption: run() installs the continuation's thread context, takes the
 * stored state, and resumes the wrapped continuation with a success value, the stored exception,
 * or the job's cancellation exception. Subclasses supply delegate and takeState, and may override
 * onCancellation and how results are pulled out of the state. A DispatchException is reported to
 * the context's exception handler through its cause, and any other throwable is wrapped as an
 * internal error by handleFatalException.
 */
package app.coroutines

import app.coroutine.DispatchedContinuation
import app.coroutine.NO_THREAD_ELEMENTS
import app.coroutine.restoreThreadContext
import app.coroutine.updateThreadContext
import app.coroutines.scheduling.SchedulerTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchException

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask() {

    /**
     * A CompletedExceptionally state yields its cause; any other state, including null, is treated
     * as a success.
     */
    open fun getExceptionalResult(state: Any?): Throwable? =
        if (state is CompletedExceptionally) state.cause else null

    @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    internal fun handleFatalException(exception: Throwable) {
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception
        )
        handleCoroutineException(this.delegate.context, reason)
    }

    /**
     * Takes the state to resume [delegate] with.
     */
    public abstract fun takeState(): Any?

    public abstract val delegate: Continuation<T>

    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    public open fun onCancellation(state: Any?, cause: Throwable?) {}

    final override fun run() {
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // An undispatched completion may take over restoring the thread context
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception: Throwable? = getExceptionalResult(state)
                // The Job is looked up only for a non-exceptional state in a cancellable mode, so
                // an exceptional state is resumed with its own cause even if the job was
                // cancelled.
                val job = if (exception == null && resumeMode.isCancellableMode) jobContext[Job] else null
                // An inactive job turns a successful state into a failure with the job's
                // cancellation exception, and onCancellation first sees the state being discarded.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                }
            } finally {
                // When an undispatched completion exists, its clearThreadContext result decides
                // whether the old context is restored here; this also runs if resumeWith throws.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: DispatchException) {
            handleCoroutineException(this@DispatchedTask.delegate.context, e.cause)
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }
}
