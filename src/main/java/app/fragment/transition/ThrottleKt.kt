/*
 * Rate-limits a flow. A value arriving at least delayMillis after the last send passes straight
 * through, while a burst inside the window collapses to its newest value, sent when the window
 * ends.
 */
package app.fragment.transition

import android.os.SystemClock
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

fun <T> Flow<T>.throttle(delayMillis: Long): Flow<T> = channelFlow {
    var lastEmissionTime = 0L
    var latestValue: T? = null
    var throttleJob: Job? = null

    collect { value ->
        val currentTime = SystemClock.elapsedRealtime()
        val timeSinceLast = currentTime - lastEmissionTime
        if (timeSinceLast >= delayMillis) {
            // If the throttle delay has passed, emit immediately
            lastEmissionTime = currentTime
            send(value)
        } else {
            // Otherwise, store the latest value and schedule emission
            latestValue = value
            throttleJob?.cancel()
            throttleJob = launch {
                // Waits only the remainder, so each rescheduled value in one window targets the
                // same end time.
                delay(delayMillis - timeSinceLast)
                lastEmissionTime = SystemClock.elapsedRealtime()
                latestValue?.let { send(it) }
                latestValue = null // Reset the latest value
            }
        }
    }
}
