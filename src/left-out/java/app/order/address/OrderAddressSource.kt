package app.order.address

import am.quanoza.main.data.network.api.OrderApi
import app.auth.ChainInterceptor
import kotlinx.coroutines.flow.Flow
import resource.Resource
import mapping2.ThreadContexts

/**
 * Both requests go through networkHelper.proceed on ThreadContexts.io, so callers receive a Flow
 * of Resource rather than the raw response.
 */
class OrderAddressSource(
    private val networkHelper: ChainInterceptor,
    private val orderApi: OrderApi
) : AddressListAdapter {

    override fun dropOffAddress(): Flow<Resource<DropOffAddressResponse>> {
        return networkHelper.proceed(ThreadContexts.io) {
            orderApi.getDropOffAddress()
        }
    }

    override fun pickUpAddress(): Flow<Resource<List<PickUpAddressResponse>>> {
        return networkHelper.proceed(ThreadContexts.io) {
            orderApi.getPickUpAddress()
        }
    }
}
