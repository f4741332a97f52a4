package app.events2;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;

final class DefaultEventChannel implements EventChannel {

    /**
     * With DROP_OLDEST a full buffer discards its oldest pending event, so senders never wait on a
     * slow collector.
     */
    private final MutableSharedFlow buffer = SharedFlowKt.b(0, 16, BufferOverflow.DROP_OLDEST, 1, null);

    public DefaultEventChannel() {
    }

    @Override
    public boolean trySend(EventState event) {
        return this.events().b(event);
    }

    @Override
    public Object send(EventState event, Continuation continuation) {
        Object result = this.events().emit(event, continuation);
        // a suspended emit hands the suspension marker back to the caller
        return result == CoroutineIntrinsics.f() ? result : Unit.INSTANCE;
    }

    @Override
    public MutableSharedFlow events() {
        return this.buffer;
    }
}
