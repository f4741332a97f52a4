/*
 * Contract for shuttle data: the tabs and groups near a position, line search, a line's fare and
 * details, and placing an order. Every call returns a Flow of Resource states.
 */
package app.shuttle.data

import app.model.request2.CreateShuttleOrderRequestModel
import app.shuttle.CreateShuttleOrderResponseModel
import app.shuttle.model.ShuttleGroupList
import app.shuttle.model.ShuttleSearchResultsModel
import app.shuttle.model.ShuttleTabsModel
import kotlinx.coroutines.flow.Flow
import resource.Resource
import shuttle.ui.ShuttleLineUiModel
import shuttle.ui.SolsaNoUiModel

interface ShuttleRepository {
    fun fetchTabs(latitude: Double, longitude: Double): Flow<Resource<ShuttleTabsModel>>
    /**
     * tabId selects which tab's groups to load; they come back wrapped in ShuttleGroupList.
     */
    fun fetchGroups(latitude: Double, longitude: Double, tabId: Long): Flow<Resource<ShuttleGroupList>>
    fun fetchFare(lineId: Long, passengersCount: Int, withPromo: Boolean): Flow<Resource<SolsaNoUiModel>>
    fun searchLines(searchText: String, latitude: Double, longitude: Double): Flow<Resource<ShuttleSearchResultsModel>>
    /**
     * The line model is nullable, so a successful load may still carry no line.
     */
    fun fetchLine(lineId: Long, latitude: Double, longitude: Double): Flow<Resource<ShuttleLineUiModel?>>
    fun createOrder(createShuttleOrderRequestModel: CreateShuttleOrderRequestModel): Flow<Resource<CreateShuttleOrderResponseModel>>
}
