package app.lazylist

import app.shuttle.model.ShuttleTabModel

import x9.s0_2

suspend fun TimedRetry(expectedId: Long?, shuttleTab: ShuttleTabModel, retryer: s0_2, onRetry: () -> Unit) {
    // Fires only for a non-null expectedId matching shuttleTab.id; a null id never retries.
    if (expectedId != null && expectedId == shuttleTab.id) {
        retryer.r(0)
        onRetry()
    }
}
