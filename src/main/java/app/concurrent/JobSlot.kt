package app.concurrent

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

@JvmInline
value class JobSlot private constructor(private val slot: AtomicReference<JobValue?>) {
    /**
     * Starts empty.
     */
    constructor() : this(AtomicReference(null))

    private class JobValue(val job: Job, val value: Any?)

    // Reads the current stored value; returns null if nothing is stored
    fun getCurrentValue(): Any? {
        return slot.get()?.value
    }

    // Builds a new value from [initialValue] bound to the current job, stores it in the slot,
    // cancels the previously stored job and waits for it, then runs [finalWork] with that value.
    // When [finalWork] returns (or fails), the slot is only cleared if it still holds the same
    // JobValue we created.
    suspend fun launchReplacing(
        initialValue: (coroutineScope: CoroutineScope) -> Any?,
        finalWork: suspend (Any?) -> Any?
    ): Any? {
        return coroutineScope {
            // initialValue runs before the previous job is cancelled, so it may overlap with that
            // job's work.
            val jobValue = JobValue(job = coroutineContext.job, value = initialValue(this))

            // The atomic swap means each stored job is cancelled by exactly one replacing call.
            // The join waits until its finally block has run.
            slot.getAndSet(jobValue)?.job?.cancelAndJoin()

            try {
                finalWork(jobValue.value)
            } finally {
                // A replaced call fails this compare and so never clears its successor's value.
                slot.compareAndSet(jobValue, null)
            }
        }
    }
}
