/*
 * Collects screen-state events and passes each to a ScreenRouter built for the fragment; a newer
 * event cancels routing still in progress.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class EventCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeFragment.screenStateViewModelOf(fragment)
            .events
            .collectLatest(ScreenRouter(fragment))
    }
}
