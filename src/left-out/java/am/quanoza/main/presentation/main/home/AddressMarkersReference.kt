/*
 * Forwards each list of fleet attachments it receives as a suspending callback to the fragment,
 * which places them on the map as markers.
 */
package am.quanoza.main.presentation.main.home

internal class AddressMarkersReference(private val fragment: HomeFragment) : suspend (List<FleetCompanyAttachmentEntity>) -> Unit {
    override suspend fun invoke(addresses: List<FleetCompanyAttachmentEntity>) {
        addAddressesBridge(addresses)
    }

    suspend fun addAddressesBridge(addresses: List<FleetCompanyAttachmentEntity>) {
        fragment.addAddressesToMapAsMarkers(addresses)
    }
}
