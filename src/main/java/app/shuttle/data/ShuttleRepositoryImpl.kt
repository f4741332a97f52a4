/*
 * Shuttle data access: each method forwards its arguments unchanged to one ShuttleApi call, wraps
 * that call in a lambda passed to ChainInterceptor.proceed, and returns the Flow of Resource that
 * proceed builds. Five methods also give proceed a mapper object, one per result type, while
 * createOrder passes none. The class holds no state beyond its two injected dependencies, so its
 * methods can be called in any order.
 */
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
import resource.Resource
import app.shuttle.CreateShuttleOrderResponseModel
import app.shuttle.model.ShuttleGroupList
import app.shuttle.model.ShuttleSearchResultsModel
import app.shuttle.model.ShuttleTabsModel
import shuttle.ui.ShuttleLineUiModel
import shuttle.ui.SolsaNoUiModel

class ShuttleRepositoryImpl(
    private val shuttleApi: ShuttleApi,
    private val networkHelper: ChainInterceptor
) : ShuttleRepository {
    override fun fetchTabs(
        latitude: Double,
        longitude: Double
    ): Flow<Resource<ShuttleTabsModel>> {
        // The API call sits in a lambda, so it runs only when proceed invokes it, not when
        // fetchTabs is called.
        return networkHelper.proceed(GroupedMapper.INSTANCE) {
            shuttleApi.getShuttleTabs(latitude, longitude)
        }
    }

    override fun fetchGroups(
        latitude: Double,
        longitude: Double,
        tabId: Long
    ): Flow<Resource<ShuttleGroupList>> {
        return networkHelper.proceed(WrapperMapper.INSTANCE) { shuttleApi.getShuttleGroups(latitude, longitude, tabId) }

    }

    override fun fetchFare(
        lineId: Long,
        passengersCount: Int,
        withPromo: Boolean
    ): Flow<Resource<SolsaNoUiModel>> {
        // passengersCount and withPromo go to getSolsaNo as given, with no range check here.
        return networkHelper.proceed(QuoteMapper.INSTANCE) { shuttleApi.getSolsaNo(lineId, passengersCount, withPromo) }

    }

    override fun searchLines(
        searchText: String,
        latitude: Double,
        longitude: Double
    ): Flow<Resource<ShuttleSearchResultsModel>> {
        return networkHelper.proceed(CollectionMapper.INSTANCE) {
            shuttleApi.searchShuttleLines(searchText, latitude, longitude)
        }
    }

    override fun fetchLine(
        lineId: Long,
        latitude: Double,
        longitude: Double
    ): Flow<Resource<ShuttleLineUiModel?>> {
        // AvailabilityMapper is passed as the object itself rather than through an INSTANCE
        // member, and the result type allows a null line.
        return networkHelper.proceed(AvailabilityMapper) {
            shuttleApi.getShuttleLine(lineId, latitude, longitude)
        }

    }

    override fun createOrder(createShuttleOrderRequestModel: CreateShuttleOrderRequestModel): Flow<Resource<CreateShuttleOrderResponseModel>> {
        // The overload of proceed used here takes no mapper.
        return networkHelper.proceed { shuttleApi.createShuttleOrder(createShuttleOrderRequestModel) }
    }
}
