package app.looper

import app.coroutines.i2_2
import app.coroutines.w0_2

/**
 * Base dispatcher whose implementations run work on an Android [android.os.Handler].
 */
internal sealed class HandlerDispatcher : i2_2(), w0_2 {

    /**
     * Abstract, so each sealed subclass decides what its copy shares with the original.
     */
    abstract fun cloneDispatcher(): HandlerDispatcher
}
