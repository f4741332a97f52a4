/*
 * Feeds every secondary state into the fragment's list; collectLatest cancels a handler that is
 * still running when a newer state arrives.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SecondaryStateCollector(
    private val fragment: HomeFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.homeViewModel.secondaryState.collectLatest { state ->
            fragment.submitList(state)
        }
    }
}
