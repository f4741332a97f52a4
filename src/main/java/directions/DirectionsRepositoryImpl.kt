/*
 * Fetches a route for a list of stops. The nested string lists are encoded into one JSON string
 * and sent through OrderApi.requestDirections. ChainInterceptor.proceed wraps that call with
 * DirectionsMapper to produce a Flow of Resource<DirectionModel>.
 */
package directions

import am.quanoza.main.data.network.api.OrderApi
import app.auth.ChainInterceptor
import kotlinx.coroutines.flow.Flow
import resource.Resource
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.route.DirectionModel
import app.ui.util.JsonCodec

class DirectionsRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val orderApi: OrderApi
) : DirectionsRepository {

    override fun getDirections(stops: List<List<String>>): Flow<Resource<DirectionModel>> {
        // Encoding runs once per getDirections call, outside the lambda passed to proceed, and an
        // empty list encodes as [].
        val json = JsonCodec.json.encodeToString(ListSerializer(ListSerializer(String.serializer())), stops)

        return networkHelper.proceed(DirectionsMapper) {
            orderApi.requestDirections(json)
        }
    }
}
