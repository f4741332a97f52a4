/*
 * Shared zero-length Continuation array for code that needs an empty one.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public abstract class ContinuationArrays {

    public static final Continuation<?>[] EMPTY = new Continuation[0];
}
