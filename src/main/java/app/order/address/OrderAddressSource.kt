package app.order.address

import am.quanoza.main.data.network.api.OrderApi
import app.auth.ChainInterceptor
import app.geocode.model.SearchAddressModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Both requests go through networkHelper.proceed with AddressHintMapper, so callers receive a Flow
 * of Resource rather than the raw response.
 */
class OrderAddressSource(
    private val networkHelper: ChainInterceptor,
    private val orderApi: OrderApi
) : AddressListAdapter {

    override fun dropOffAddress(): Flow<Resource<List<SearchAddressModel>>> {
        return networkHelper.proceed(AddressHintMapper) {
            orderApi.getDropOffAddress()
        }
    }

    override fun pickUpAddress(): Flow<Resource<List<SearchAddressModel>>> {
        return networkHelper.proceed(AddressHintMapper) {
            orderApi.getPickUpAddress()
        }
    }
}
