/*
 * Adds sending to EventSource: a non-suspending trySend and a suspending send that takes a
 * Continuation.
 */
package app.events2;

import kotlin.coroutines.Continuation;

public interface EventChannel extends EventSource {

    boolean trySend(EventState event);

    Object send(EventState event, Continuation continuation);

}
