/*
 * Collects the screen-state view model's attachments flow for as long as the calling coroutine
 * runs; collectLatest cancels an unfinished marker update when a newer list arrives.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FleetFlowCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.screenStateViewModelOf()
        vm.attachments.collectLatest(AddressMarkersReference(fragment))
    }
}
