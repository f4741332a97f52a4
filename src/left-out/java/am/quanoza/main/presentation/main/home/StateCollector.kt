package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each newer state cancels the map update still running for the previous one.
        HomeFragment.mainViewModelOf(fragment).state.collectLatest(MapUpdateCollector(fragment))
    }
}
