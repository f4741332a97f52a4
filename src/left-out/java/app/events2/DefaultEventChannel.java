/*
 * Sends events into one shared flow and hands that same flow to readers: trySend and send both
 * emit into buffer through events(), so every sender and every active collector meet on this
 * single object.
 */
package app.events2;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

final class DefaultEventChannel implements EventChannel {

    /**
     * Replay 0 gives new collectors no past events; 16 extra slots absorb bursts, and on overflow
     * the oldest buffered event is dropped.
     */
    private final MutableSharedFlow buffer = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public DefaultEventChannel() {
    }

    @Override
    public boolean trySend(EventState event) {
        return this.events().tryEmit(event);
    }

    @Override
    public Object send(EventState event, Continuation continuation) {
        Object result = this.events().emit(event, continuation);
        // a suspended emit hands the suspension marker back to the caller
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public MutableSharedFlow events() {
        return this.buffer;
    }
}
