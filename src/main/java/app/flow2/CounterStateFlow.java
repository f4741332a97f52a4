/*
 * An integer state flow built on a shared flow with replay 1 that drops the oldest entry, so the
 * latest emitted number is the current value.
 */
package app.flow2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

final class CounterStateFlow extends SharedFlowImpl implements StateFlow {

    public CounterStateFlow(final int i) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(i);
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) getLastReplayedLocked()).intValue();
        }
    }

    public final boolean addAndUpdate(final int i) {
        // Reading and emitting happen under one lock, so two concurrent adds can't both start from
        // the same old value.
        synchronized (this) {
            return tryEmit(((Number) getLastReplayedLocked()).intValue() + i);
        }
    }
}
