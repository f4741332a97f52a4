package app.shuttle.data

import am.quanoza.main.data.network.api.ShuttleApi
import app.auth.ChainInterceptor
import app.availability.AvailabilityMapper
import app.availability.CollectionMapper
import app.availability.GroupedMapper
import app.availability.QuoteMapper
import app.availability.WrapperMapper
import app.model.request2.CreateShuttleOrderRequestModel
import kotlinx.coroutines.flow.Flow

/**
 * Each method passes its ShuttleApi call to networkHelper as a lambda, paired with the mapper for
 * that response, so no request is sent inside these methods.
 */
class ShuttleRepositoryImpl(
    private val shuttleApi: ShuttleApi,
    private val networkHelper: ChainInterceptor
) : ShuttleRepository {
    override fun fetchTabs(
        latitude: Double,
        longitude: Double
    ): Flow<Any> {
        return networkHelper.proceed(GroupedMapper) {
            shuttleApi.getShuttleTabs(latitude, longitude)
        }
    }

    override fun fetchGroups(
        latitude: Double,
        longitude: Double,
        tabId: Long
    ): Flow<Any> {
        return networkHelper.proceed(WrapperMapper) { shuttleApi.getShuttleGroups(latitude, longitude, tabId) }

    }

    /**
     * passengersCount and withPromo go to the API unchecked, so zero or negative counts are not
     * rejected here.
     */
    override fun fetchFare(
        lineId: Long,
        passengersCount: Int,
        withPromo: Boolean
    ): Flow<Any> {
        return networkHelper.proceed(QuoteMapper) { shuttleApi.getSolsaNo(lineId, passengersCount, withPromo) }

    }

    override fun searchLines(
        searchText: String,
        latitude: Double,
        longitude: Double
    ): Flow<Any> {
        return networkHelper.proceed(CollectionMapper) {
            shuttleApi.searchShuttleLines(searchText, latitude, longitude)
        }
    }

    override fun fetchLine(
        lineId: Long,
        latitude: Double,
        longitude: Double
    ): Flow<Any> {
        return networkHelper.proceed(AvailabilityMapper) {
            shuttleApi.getShuttleLine(lineId, latitude, longitude)
        }

    }

    /**
     * Only this call passes no mapper to execute.
     */
    override fun createOrder(createShuttleOrderRequestModel: CreateShuttleOrderRequestModel): Flow<Any> {
        return networkHelper.proceed { shuttleApi.createShuttleOrder(createShuttleOrderRequestModel) }
    }
}
