package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.flow.collectLatest

internal class StateCollector(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke() {
        val flow = orderViewModelOf(fragment).loadingState
        val collector = BooleanFlagCollector(fragment)
        // collectLatest cancels an unfinished handler call when a new loading state arrives.
        kotlinx.coroutines.flow.collectLatest { collector.invoke(it) }
    }
}
