/*
 * Suspends while collecting the view model's route changes, handing each value to a
 * RoutesCollector for the fragment.
 */
package am.quanoza.main.presentation.addresses

class CollectStateFlowCoroutine(
    private val fragment: EditOrderAddressesFragment
) {
    suspend fun run() {
        fragment.routeViewModelOf().routeChanges().collect(RoutesCollector(fragment))
    }
}
