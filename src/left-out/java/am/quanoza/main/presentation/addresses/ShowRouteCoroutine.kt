/*
 * When invoked, asks the view model to load the route for the stored addresses minus the first,
 * passing HideLoadingAction to hide the map progress view.
 */
package am.quanoza.main.presentation.addresses

class ShowRouteCoroutine(
    private val fragment: EditOrderAddressesFragment,
    private val addresses: List<Any?>
) : () -> Unit {
    override fun invoke() {
        fragment.routeViewModelOf().loadRoute(fragment.orderIdOf(), addresses.drop(1), HideLoadingAction(fragment))
    }
}
