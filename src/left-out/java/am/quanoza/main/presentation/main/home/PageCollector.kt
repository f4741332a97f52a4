/*
 * Collects the orders view model's pages into an EventHandler for the fragment; a newer page
 * cancels handling of the previous one.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PageCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeFragment.ordersViewModelOf(fragment).pages.collectLatest(EventHandler(fragment))
    }
}
