/*
 * Collects the route search result flow and forwards each non-null list to AddressListCollector.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AddressListFlowCollector(
    private val fragment: NewOrderFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older list when a newer one arrives, and null
        // emissions are skipped.
        fragment.routeSearchViewModel.searchResultFlow.collectLatest { list ->
            AddressListCollector(fragment).invoke(list ?: return@collectLatest)
        }
    }
}
