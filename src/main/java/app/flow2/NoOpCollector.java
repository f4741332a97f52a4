/*
 * A FlowCollector whose emit discards the value and returns Unit at once without suspending; the
 * one shared INSTANCE is reused.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpCollector implements FlowCollector {

    public final static NoOpCollector INSTANCE = new NoOpCollector();

    private NoOpCollector() { }

    @Override
    public Object emit(final Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
