/*
 * Collects padding values from the screen-state view model into a PaddingHandler; a newer value
 * cancels the handler's work on the previous one.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ItemCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeFragment.screenStateViewModelOf(fragment)
            .padding
            .collectLatest(PaddingHandler(fragment))
    }
}
