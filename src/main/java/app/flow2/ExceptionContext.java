/*
 * A coroutine context that carries a Throwable next to a wrapped context. Every CoroutineContext
 * operation forwards to the wrapped one, so the cause can be reached only through the public
 * field. Contexts returned by plus or minusKey come from the delegate and do not keep the cause.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {

    public final Throwable cause;

    private final CoroutineContext delegate;

    public ExceptionContext(final Throwable cause, final CoroutineContext context) {
        delegate = context;
        this.cause = cause;
    }

    @Override
    public Object fold(final Object initial, final Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public Element get(final Key key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(final Key key) {
        return delegate.minusKey(key);
    }

    @Override
    public CoroutineContext plus(final CoroutineContext context) {
        return delegate.plus(context);
    }
}
