/*
 * Abstract contract in which matches tests a value and select returns continuations for it.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSelector {

    public abstract boolean matches(final Object value);

    public abstract Continuation<?>[] select(final Object value);
}
