/*
 * Passes caught exceptions to Firebase Crashlytics; the instance is fetched on the first
 * recordException call and reused after that.
 */
package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter {

    private val crashlyticsLazy by lazy { createCrashlytics() }

    private fun createCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private val crashlytics: FirebaseCrashlytics
        get() = crashlyticsLazy

    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }
}
