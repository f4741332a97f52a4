/*
 * Declares the suspend Retrofit endpoints for shuttles: tabs, groups, line search, line details,
 * fares, promos and order creation. Each call returns the Retrofit Response itself, so callers
 * check the HTTP status before reading the ResponseModel wrapper.
 */
package am.quanoza.main.data.network.api

import app.shuttle.promo.PromoResponseModel
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.shuttle.CreateShuttleOrderResponseModel
import app.shuttle.SearchShuttleResponseModel
import app.shuttle.ShuttleGroupsResponseModel
import app.shuttle.ShuttleTabsResponseModel
import solsano.SolsaNoWrapperResponseModel
import app.shuttle.line.ShuttleLineResponseModel
import app.model.request2.CreateShuttleOrderRequestModel

interface ShuttleApi {

    @POST("customers/shuttles/orders")
    suspend fun createShuttleOrder(
        @Body requestModel: CreateShuttleOrderRequestModel
    ): Response<ResponseModel<CreateShuttleOrderResponseModel>>

    @GET("customers/shuttles/groups")
    suspend fun getShuttleGroups(
        @Query("lat") startLat: Double,
        @Query("lng") startLng: Double,
        @Query("tab_id") tabId: Long
    ): Response<ResponseModel<ShuttleGroupsResponseModel>>

    /**
     * Query values are sent as text; shuttleId 5, passengersCount 2 and disablePromo true give
     * shuttle_id=5&passengers_count=2&disable_promo=true.
     */
    @GET("customers/shuttles/fare")
    suspend fun getSolsaNo(
        @Query("shuttle_id") shuttleId: Long,
        @Query("passengers_count") passengersCount: Int,
        @Query("disable_promo") disablePromo: Boolean
    ): Response<ResponseModel<SolsaNoWrapperResponseModel>>

    /**
     * The search text is sent under the query key search, not under its parameter name.
     */
    @GET("customers/shuttles/lines/search")
    suspend fun searchShuttleLines(
        @Query("search") line: String,
        @Query("lat") startLat: Double,
        @Query("lng") startLng: Double,
    ): Response<ResponseModel<SearchShuttleResponseModel>>

    /**
     * Although the parameters are named endLat and endLng, the server sees only lat and lng, the
     * same keys getShuttleGroups uses for its start point.
     */
    @GET("customers/shuttles/lines")
    suspend fun getShuttleLine(
        @Query("lineId") lineId: Long,
        @Query("lat") endLat: Double,
        @Query("lng") endLng: Double,
    ): Response<ResponseModel<ShuttleLineResponseModel>>

    /**
     * A null profileId or paymentId leaves that query key out of the URL instead of sending an
     * empty value.
     */
    @GET("customers/shuttles/lines/promos")
    suspend fun getPromos(
        @Query("lineId") lineId: Long,
        @Query("profile") profileId: Long?,
        @Query("payment") paymentId: Long?
    ): Response<ResponseModel<PromoResponseModel>>

    @GET("customers/shuttles/tabs")
    suspend fun getShuttleTabs(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<ShuttleTabsResponseModel>>
}
