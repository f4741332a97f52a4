/*
 * Requests routes from the order API, either between two points or through an ordered list of
 * stops, and reports each outcome through a Callback as loaded or onFailed. Both methods hand the
 * API call to enqueue with a response handler and an error handler. A response counts as loaded
 * only when it is successful and both its data and directions are present. Thrown errors are also
 * printed and recorded in Crashlytics. The shared instance comes from get().
 */
package am.quanoza.main.app.data

import am.quanoza.main.app.models.directions.DirectionResponse
import am.quanoza.main.app.network.NetworkService
import am.quanoza.main.app.network.enqueue
import am.quanoza.main.app.network.getJsonConverter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.geojson.Point
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class DirectionRepository private constructor() {

    /**
     * Fetched once per repository, so every route request shares this API object.
     */
    private val orderProvider = NetworkService.getOrderApi()

    fun getRouteInfo(from: Point?, to: Point?, zoneIds: List<Int>?, callback: Callback) {
        // If either endpoint is missing, the request fails at once with no network call.
        if (from != null && to != null) {
            enqueue(
                orderProvider.requestDirections(
                    from.latitude(),
                    from.longitude(),
                    to.latitude(),
                    to.longitude(),
                    zoneIds
                ),
                {
                    if (it.isSuccessful) {
                        // A successful response with a null body, data or directions still ends in
                        // onFailed, so callers never receive a null route.
                        it.body()?.data?.let { data ->
                            data.directions?.let { route ->
                                callback.loaded(route)
                            } ?: callback.onFailed()
                        } ?: callback.onFailed()
                    } else callback.onFailed()
                },
                {
                    callback.onFailed()
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            )
        } else {
            callback.onFailed()
        }
    }

    /**
     * Each inner list holds one stop's coordinates, and the list order is the route order.
     */
    fun getRouteInfoWithStops(stops: List<List<Double>>, zoneIds: List<Int>?, callback: Callback) {
        // A route needs at least a start and an end, so zero or one stop fails synchronously.
        if (stops.size < 2) {
            callback.onFailed()
            return
        }
        // The stops go as one JSON string; for example [[40.1, 44.5], [40.2, 44.6]] is encoded as
        // "[[40.1,44.5],[40.2,44.6]]".
        val json = getJsonConverter().encodeToString(
            ListSerializer(ListSerializer(Double.Companion.serializer())),
            stops
        )
        enqueue(
            orderProvider.requestDirectionsWithStops(json, zoneIds),
            {
                if (it.isSuccessful) {
                    it.body()?.data?.let { data ->
                        data.directions?.let { route ->
                            callback.loaded(route)
                        } ?: callback.onFailed()
                    } ?: callback.onFailed()
                } else callback.onFailed()
            },
            {
                callback.onFailed()
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        )
    }

    /**
     * onFailed carries no reason, so callers cannot tell a missing input from an error response or
     * a thrown error.
     */
    interface Callback {
        fun loaded(response: DirectionResponse)
        fun onFailed()
    }

    companion object {

        @Volatile
        private var INSTANCE: DirectionRepository? = null

        @JvmStatic
        fun get(): DirectionRepository = INSTANCE ?: synchronized(this) {
            val instance = INSTANCE ?: DirectionRepository()
            INSTANCE = instance
            instance
        }
    }

}
