package app.order.address

import app.geocode.model.SearchAddressModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** Saved drop-off and pickup address hints of the user (customers/routes/address-hint). */
interface AddressListAdapter {
    fun dropOffAddress(): Flow<Resource<List<SearchAddressModel>>>
    fun pickUpAddress(): Flow<Resource<List<SearchAddressModel>>>
}
