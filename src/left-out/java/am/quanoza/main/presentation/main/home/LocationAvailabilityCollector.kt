/*
 * Collects the shared AvailabilityStore flow into a LocationAvailabilityHandler for the fragment,
 * so a newer availability value cancels handling of the older one.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.map.AvailabilityStore

class LocationAvailabilityCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AvailabilityStore.availabilityFlow.collectLatest(LocationAvailabilityHandler(fragment))
    }
}
