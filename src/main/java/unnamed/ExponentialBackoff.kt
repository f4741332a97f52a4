/*
 * Produces growing retry delays. Each nextDelay call raises the multiplier to the next power, caps
 * the result and adds random jitter. Calling reset starts the sequence over.
 */
package unnamed

import kotlin.math.pow
import kotlin.random.Random

/**
 * Implements exponential backoff strategy for retrying operations
 */
internal class ExponentialBackoff(
    private val initialDelayMs: Long = 1000L,
    private val maxDelayMs: Long = 60_000L,
    private val multiplier: Double = 2.0,
    private val jitterFactor: Double = 0.1
) {
    private var attempts = 0

    fun nextDelay(): Long {
        // With the defaults, calls give 1000, 2000 and 4000 ms before jitter. The seventh would be
        // 64000 and is capped at 60000.
        val exponentialDelay = (initialDelayMs * multiplier.pow(attempts++))
            .toLong()
            .coerceAtMost(maxDelayMs)

        val jitter = (exponentialDelay * jitterFactor * (Random.nextDouble() * 2 - 1)).toLong()
        // Jitter is up to ±10% by default. A first delay pulled down to, say, 950 is raised back
        // to 1000.
        return (exponentialDelay + jitter).coerceAtLeast(initialDelayMs)
    }

    fun reset() {
        attempts = 0
    }
}
