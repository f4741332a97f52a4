/*
 * A scope coroutine that treats a child failing with ChildCancelledException as handled and
 * returns true, and that cancels itself through cancelImpl for any other cause.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

final class ChildAwareCollector extends ScopeCoroutine {

    public ChildAwareCollector(final CoroutineContext ctx, final Continuation parent) {
        super(ctx, parent);
    }

    @Override
    public boolean childCancelled(final Throwable cause) {
        if (cause instanceof ChildCancelledException) return true;
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
