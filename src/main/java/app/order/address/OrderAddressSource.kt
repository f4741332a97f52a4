package app.order.address

import am.quanoza.main.data.network.api.OrderApi
import app.auth.ChainInterceptor
import kotlinx.coroutines.flow.Flow
import mapping2.ThreadContexts

/**
 * Both requests go through networkHelper.apiCall on ThreadContexts.io, so callers receive a Flow
 * of NetworkResource rather than the raw response.
 */
class OrderAddressSource(
    private val networkHelper: ChainInterceptor,
    private val orderApi: OrderApi
) : AddressListAdapter {

    override fun dropOffAddress(): Flow<NetworkResource<DropOffAddressResponse>> {
        return networkHelper.apiCall(ThreadContexts.io) {
            orderApi.getDropOffAddress()
        }
    }

    override fun pickUpAddress(): Flow<NetworkResource<List<PickUpAddressResponse>>> {
        return networkHelper.apiCall(ThreadContexts.io) {
            orderApi.getPickUpAddress()
        }
    }
}
