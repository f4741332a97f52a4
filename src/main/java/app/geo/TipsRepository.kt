/*
 * Implements GeoCalculator by sending each of its three requests to tipsApi through networkHelper,
 * which returns a Flow of Resource holding the mapped model. Each API call is handed over as a
 * lambda, so networkHelper decides when and whether it runs. A per-call mapper turns the raw
 * response into the result type.
 */
package app.geo

import am.quanoza.main.data.network.api.TipsApi
import app.auth.ChainInterceptor
import app.data.mapper.OrderMapper
import app.data.mapper.RouteStopListMapper
import app.data.mapper.TripListMapper
import app.model4.BranchGroupModel
import app.model4.ClosestCompaniesModel
import app.model4.TipsCompanyDetailsModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

class TipsRepository(
    private val tipsApi: TipsApi,
    private val networkHelper: ChainInterceptor
) : GeoCalculator {
    override fun computeDistance(latitude: Double, longitude: Double): Flow<Resource<List<ClosestCompaniesModel>>> {
        // The lambda is not invoked here; proceed gets both the deferred call and TripListMapper
        // and builds the Flow from them.
        return networkHelper.proceed(
            doingApiCall = { tipsApi.getClosestBranches(latitude = latitude, longitude = longitude) },
            mapper = TripListMapper.INSTANCE,
        )
    }

    /**
     * firstStopId is sent as companyId and secondStopId as branchId, so callers must pass the ids
     * in that order.
     */
    override fun computeDurationMillis(firstStopId: Long, secondStopId: Long): Flow<Resource<TipsCompanyDetailsModel>> {
        return networkHelper.proceed(
            mapper = OrderMapper.INSTANCE,
            doingApiCall = { tipsApi.getBranchDetails(companyId = firstStopId, branchId = secondStopId) }
        )
    }

    /**
     * Uses proceedWithoutWrapper (the body has no data envelope), unlike the other two calls, with RouteStopListMapper.
     */
    override fun computeBearing(latitude: Double, longitude: Double): Flow<Resource<List<BranchGroupModel>>> {
        return networkHelper.proceedWithoutWrapper(
            doingApiCall = { tipsApi.getBranchGroups(latitude = latitude, longitude = longitude) },
            mapper = RouteStopListMapper.INSTANCE
        )
    }
}
