/*
 * Offers two collection entry points on one fragment: the call with a scope feeds main state into
 * a MapUpdateCollector, while the no-argument call feeds order loading state to a
 * BooleanFlagCollector.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeFragment.mainViewModelOf(fragment).state.collectLatest(MapUpdateCollector(fragment))
    }

    suspend operator fun invoke() {
        val collector = BooleanFlagCollector(fragment)
        HomeFragment.orderViewModelOf(fragment).loadingState.collectLatest { collector.invoke(it) }
    }
}
