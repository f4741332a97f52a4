/*
 * Collects EventHub.eventFlow, running a new ConditionalRefreshJob for each event and cancelling
 * the previous one's unfinished work.
 */
package am.quanoza.main.presentation.main.neworder

import app.map.EventHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class LoadOrdersContinuation(private val fragment: NewOrderFragment) {

    suspend fun invoke(scope: CoroutineScope) {
        EventHub.eventFlow.collectLatest {
            ConditionalRefreshJob(fragment).invoke(it)
        }
    }
}
