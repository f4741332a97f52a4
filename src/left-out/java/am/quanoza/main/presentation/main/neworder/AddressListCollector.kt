package am.quanoza.main.presentation.main.neworder

import app.address.chooser.AddressModel

internal class AddressListCollector(
    private val fragment: NewOrderFragment,
) {
    operator fun invoke(list: List<AddressModel>) {
        // Posted to the list view's queue. Skipped entirely when the binding, header or list is
        // null.
        fragment.binding?.header?.recyclerView?.post {
            fragment.getSharedAdapter()?.submitList(list)
        }
    }
}
