/*
 * Collects the fragment's screen-state errors into a MapResultCollector; with collectLatest, a
 * newer error cancels handling of the previous one.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ErrorCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeFragment.screenStateViewModelOf(fragment)
            .errors
            .collectLatest(MapResultCollector(fragment))
    }
}
