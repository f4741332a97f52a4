/*
 * Forwards a coroutine's outcome to the continuation it wraps, passing each value through
 * recoverResult with delegate first. onCompleted resumes delegate in place, while resumeDirect
 * resumes it through the interceptor taken from delegate's context.
 */
package app.coroutine

import app.coroutines.AbstractResumable
import app.coroutines.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@Suppress("DEPRECATION")
internal open class ResumableCoroutine<in T>(
    context: CoroutineContext,
    @JvmField internal val delegate: Continuation<T>
) : AbstractResumable<T>(context, true, true), CoroutineStackFrame {

    /**
     * Null when delegate is not itself a stack frame, so the frame chain stops here.
     */
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    final override val isCancellable: Boolean get() = true

    override fun onCompleted(value: T) {
        delegate.resumeWith(value.recoverResult(delegate))
    }

    override fun resumeDirect(value: T) {
        delegate.intercepted().resumeCancellableWith(value.recoverResult(delegate))
    }

    open fun onCancellation() {
    }
}
