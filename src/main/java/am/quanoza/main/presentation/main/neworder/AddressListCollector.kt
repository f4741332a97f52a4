/*
 * Pushes a list of address search results into the fragment's shared adapter.
 */
package am.quanoza.main.presentation.main.neworder

import app.geocode.model.SearchAddressModel

internal class AddressListCollector(
    private val fragment: NewOrderFragment,
) {
    operator fun invoke(list: List<SearchAddressModel>) {
        // Posting defers submission to the recycler view's next message-queue turn, and nothing
        // runs when the binding is gone.
        fragment.binding?.header?.recyclerView?.post {
            fragment.getSharedAdapter()?.submitList(list)
        }
    }
}
