package app.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspends until the calling coroutine is cancelled; never returns normally.
 */
suspend fun yieldNow(): Nothing = suspendCancellableCoroutine<Nothing> {}

suspend fun delayMillis(millis: Long) {
    // Zero or negative durations return at once without suspending, so no cancellation check
    // happens on this path.
    if (millis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // Long.MAX_VALUE means waiting until cancelled, so nothing is scheduled
        if (millis < Long.MAX_VALUE) {
            // Resumption comes from the interceptor's Delay if it implements one, otherwise from
            // DefaultDelay.
            getDelay(cont.context).resumeAfterDelay(millis, cont)
        }
    }
}

suspend fun delay(duration: Duration) = delayMillis(duration.toDelayMillis())

internal fun Duration.toDelayMillis(): Long {
    // This rounding logic ensures that we never convert from a positive Duration (in nanoseconds) to
    // a non-positive Duration (in milliseconds); the minimum positive result is 1.
    return when (isPositive()) {
        // Rounds up, for example 1 ns to 1 ms and 1_000_001 ns to 1 ms.
        true -> (this + 999_999L.toDuration(DurationUnit.NANOSECONDS)).inWholeMilliseconds
        false -> 0L
    }
}

/**
 * Returns [Delay] implementation of the given context.
 */
internal fun getDelay(context: CoroutineContext): Delay =
    context[ContinuationInterceptor] as? Delay ?: DefaultDelay
