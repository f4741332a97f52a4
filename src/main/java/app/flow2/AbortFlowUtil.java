/*
 * checkOwnership rethrows an AbortFlowException unless it was raised by the given owner, compared
 * by identity.
 */
package app.flow2;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtil {

    public static final void checkOwnership(final AbortFlowException exception, final Object owner) {
        if (exception.owner != owner) throw exception;
    }
}
