/*
 * A contract for flows that accept fuse with a context, an int and an overflow policy.
 * FuseDefaults bridges default arguments: a non-null last argument is rejected, and otherwise the
 * mask chooses which arguments take defaults.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {

    Flow fuse(final CoroutineContext coroutineContext, final int i, final BufferOverflow bufferOverflow);

    abstract class FuseDefaults {

        // each set bit in i2 replaces the matching argument with its default
        public static Flow fuse(FusibleFlow flow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // With mask 3 the call becomes flow.fuse(EmptyCoroutineContext.INSTANCE, -3,
            // bufferOverflow).
            return flow.fuse((i2 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 2) != 0 ? -3 : i, (i2 & 4) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
        }
    }
}
