/*
 * A FlowCollector that forwards each emitted value into a SendChannel. emit returns the suspension
 * marker when send suspends and Unit otherwise, so in the suspended case the channel resumes the
 * caller's continuation.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector {

    private final SendChannel source;

    public FlowCollectorAdapter(final SendChannel source) {
        this.source = source;
    }

    @Override
    public Object emit(final Object value, Continuation continuation) {
        final var result = source.send(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
