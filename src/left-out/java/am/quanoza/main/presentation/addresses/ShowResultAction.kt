/*
 * When invoked, requests the route for all addresses except the first, passing the order id and
 * the confirmed result's token.
 */
package am.quanoza.main.presentation.addresses

import app.model.changedestination.ChangeDestinationPriceResponseModel

internal class ShowResultAction(
    private val fragment: EditOrderAddressesFragment,
    private val result: ChangeDestinationPriceResponseModel
) : () -> Unit {
    override fun invoke() {
        fragment.requestRouteFor(fragment.addressesOf().drop(1), fragment.orderIdOf(), result.token)
    }
}
