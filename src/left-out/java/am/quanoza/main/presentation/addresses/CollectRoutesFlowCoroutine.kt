/*
 * Suspends while collecting the view model's confirm results, handing each value to a
 * ResultCollector for the fragment.
 */
package am.quanoza.main.presentation.addresses

class CollectRoutesFlowCoroutine(
    private val fragment: EditOrderAddressesFragment
) {
    suspend fun run() {
        fragment.routeViewModelOf().confirmResults().collect(ResultCollector(fragment))
    }
}
