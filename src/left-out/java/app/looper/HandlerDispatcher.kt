package app.looper

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * Base dispatcher whose implementations run work on an Android [android.os.Handler].
 */
internal sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    /**
     * Abstract, so each sealed subclass decides what its copy shares with the original.
     */
    abstract fun cloneDispatcher(): HandlerDispatcher
}
