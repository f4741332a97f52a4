/*
 * Only when expectedId is non-null and equals the tab's id, this scrolls the list to its first
 * item and then calls onRetry.
 */
package app.lazylist

import app.shuttle.model.ShuttleTabModel

import androidx.compose.foundation.lazy.LazyListState

suspend fun TimedRetry(expectedId: Long?, shuttleTab: ShuttleTabModel, retryer: LazyListState, onRetry: () -> Unit) {
    if (expectedId != null && expectedId == shuttleTab.id) {
        retryer.scrollToItem(0)
        onRetry()
    }
}
