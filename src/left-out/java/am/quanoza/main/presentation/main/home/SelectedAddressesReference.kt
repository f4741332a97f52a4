/*
 * Relays each collected list of selected addresses to the fragment's change handler; invoke and
 * handleSelectedAddressesBridge do the same thing.
 */
package am.quanoza.main.presentation.main.home

internal class SelectedAddressesReference(private val fragment: HomeFragment) : suspend (List<AddressModel>) -> Unit {
    override suspend fun invoke(list: List<AddressModel>) {
        handleSelectedAddressesBridge(list)
    }

    suspend fun handleSelectedAddressesBridge(list: List<AddressModel>) {
        fragment.handleSelectedAddressesChange(list)
    }
}
