/*
 * A Continuation that reports the empty coroutine context and ignores every resume, so any result
 * or exception passed to resumeWith is dropped. One shared INSTANCE exists.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation<Object> {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() { }

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(final Object result) { }
}
