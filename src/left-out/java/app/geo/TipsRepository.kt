package app.geo

import am.quanoza.main.data.network.api.TipsApi
import app.auth.ChainInterceptor
import app.data.mapper.OrderMapper
import app.data.mapper.RouteStopListMapper
import app.data.mapper.TripListMapper
import kotlinx.coroutines.flow.Flow

class TipsRepository(
    private val tipsApi: TipsApi,
    private val networkHelper: ChainInterceptor
) : GeoCalculator {
    /**
     * Queries closest branches at the coordinates and maps the result with TripListMapper.
     */
    override fun computeDistance(latitude: Double, longitude: Double): Flow<*> {
        return networkHelper.proceed(
            doingApiCall = { tipsApi.getClosestBranches(latitude = latitude, longitude = longitude) },
            mapper = TripListMapper,
        )
    }

    /**
     * Both stop ids are passed as branch ids to a single branch-details request.
     */
    override fun computeDurationMillis(firstStopId: Long, secondStopId: Long): Flow<*> {
        return networkHelper.proceed(
            mapper = OrderMapper,
            doingApiCall = { tipsApi.getBranchDetails(branchId = firstStopId, secondBranchId = secondStopId) }
        )
    }

    /**
     * Uses proceedWithoutWrapper (the body has no data envelope), unlike the other two calls, with RouteStopListMapper.
     */
    override fun computeBearing(latitude: Double, longitude: Double): Flow<*> {
        return networkHelper.proceedWithoutWrapper(
            doingApiCall = { tipsApi.getBranchGroups(latitude = latitude, longitude = longitude) },
            mapper = RouteStopListMapper
        )
    }
}
