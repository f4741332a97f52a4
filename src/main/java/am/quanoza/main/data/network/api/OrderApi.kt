/*
 * Declares the ride ordering endpoints: map data around a coordinate, route, direction and price
 * previews, order creation and preorders, destination and payment changes, sharing, and
 * cancellation with reasons and refunds. Several calls share a path or a request model, so the
 * HTTP method or the path is what separates them. Every method returns a Response around
 * ResponseModel.
 */
package am.quanoza.main.data.network.api

import app.data.address.DestinationsResponseModel
import app.data.address.LocationSearchResponseModel
import app.data.address.SuggestionsResponseModel
import app.model.cartype.CarTypeResponseModel
import app.model.changedestination.ChangeDestinationAddressesResponseModel
import app.model.changedestination.ChangeDestinationPriceResponseModel
import app.model.direction.DirectionResponseModel
import app.model.request.ChangeDestinationRequest
import app.model.request.DestinationPreviewRequest
import app.model.response.ResponseModel
import app.order.model.ActiveOrders
import app.order.model.CancelReason
import app.order.model.DriverDto
import app.order.model.OrderEstimateResponseModel
import app.order.model.OrderRefundDetailsResponseModel
import app.order.model.OrderResponseModel
import app.order.model.ShareOrderUrlResponseModel
import app.order.model.SharedOrderResponseModel
import app.order.request.CreateOrderRequestModel
import app.order.request.OnMyWayRequestBody
import app.order.request.PaymentOptions
import app.order.request.ShareOrderRequestModel
import app.order.request.UserCancelReasonRequestModel
import app.preorder.CreatePreorderRequestModel
import kotlin.Unit
import order.model.OrderAddressModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OrderApi {

    @GET("customers/routes/destinations")
    suspend fun getDestinations(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<DestinationsResponseModel>>

    @GET("customers/routes/availableType")
    suspend fun getAvailableCarTypes(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<List<CarTypeResponseModel>>>

    @GET("customers/routes/nearby")
    suspend fun getNearbyDrivers(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<List<DriverDto>>>

    /**
     * The same DestinationPreviewRequest type is posted here and to changePreview below, so one
     * object yields both the new route and its price. The change itself goes through
     * changeDestination with a different body type.
     */
    @POST("customers/routes/change")
    suspend fun getChangeDestinationPolyline(@Body body: DestinationPreviewRequest):
            Response<ResponseModel<ChangeDestinationAddressesResponseModel>>

    @POST("customers/orders/changePreview")
    suspend fun getChangeDestinationPreview(@Body body: DestinationPreviewRequest):
            Response<ResponseModel<ChangeDestinationPriceResponseModel>>

    @PUT("customers/orders/route")
    suspend fun changeDestination(@Body body: ChangeDestinationRequest):
            Response<ResponseModel<OrderResponseModel>>

    /**
     * The query key is order_id, as in deleteSharedOrder and getOrderRefundDetails, while
     * cancelOrder names the order by id.
     */
    @GET("customers/orders/estimate")
    suspend fun getOrderEstimate(@Query("order_id") id: Long):
            Response<ResponseModel<OrderEstimateResponseModel>>

    @GET("customers/routes/addresses")
    suspend fun getDeliveryAddresses(): Response<ResponseModel<List<OrderAddressModel>>>

    /**
     * stops is a single String, so encoding several points into it is left to the caller.
     */
    @GET("customers/routes/direction-v2")
    suspend fun requestDirections(@Query("stops") stops: String):
            Response<ResponseModel<DirectionResponseModel>>

    /**
     * Retrofit allows fixed query parameters in the relative URL, so mode and version are always
     * sent and the method takes no arguments. The pickup and dropoff hints differ only in mode.
     */
    @GET("customers/routes/address-hint?mode=pickup&version=1")
    suspend fun getPickUpAddress(): Response<ResponseModel<List<LocationSearchResponseModel>>>

    @GET("customers/routes/address-hint?mode=dropoff&version=1")
    suspend fun getDropOffAddress(): Response<ResponseModel<List<LocationSearchResponseModel>>>

    @GET("customers/routes/suggestions")
    suspend fun getSuggestions(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<SuggestionsResponseModel>>

    @POST("customers/orders")
    suspend fun createOrder(
        @Body body: CreateOrderRequestModel
    ): Response<ResponseModel<OrderResponseModel>>

    @POST("customers/orders/share")
    suspend fun shareOrderWithLink(
        @Body body: ShareOrderRequestModel
    ): Response<ResponseModel<ShareOrderUrlResponseModel>>

    @GET("customers/orders/share")
    suspend fun getShareOrderData(
        @Query("token") sharedToken: String
    ): Response<ResponseModel<SharedOrderResponseModel>>

    @DELETE("customers/orders/share")
    suspend fun deleteSharedOrder(
        @Query("order_id") orderId: Long
    ): Response<ResponseModel<Unit>>

    /**
     * version is fixed in the URL, and the data type is nullable, so a successful response may
     * still carry no ActiveOrders.
     */
    @GET("customers/orders/active?version=1")
    suspend fun getOrders(): Response<ResponseModel<ActiveOrders?>>

    @GET("customers/orders/cancelReasons")
    suspend fun getOrderCancelReasons(
        @Query("lang") lang: String,
        @Query("type") type: String
    ): Response<ResponseModel<List<CancelReason>>>

    @GET("customers/orders/refundAmount")
    suspend fun getOrderRefundDetails(
        @Query("order_id") orderId: Long,
        @Query("lang") lang: String
    ): Response<ResponseModel<OrderRefundDetailsResponseModel>>

    /**
     * Posting a cancel reason is its own request. cancelOrder below takes no reason.
     */
    @POST("customers/orders/cancelReasons")
    suspend fun postCancelReason(
        @Body body: UserCancelReasonRequestModel
    ): Response<ResponseModel<Unit>>

    /**
     * Changing the payment returns the updated OrderResponseModel, as createOrder and
     * changeDestination do, rather than an empty envelope.
     */
    @PUT("customers/orders/payments")
    suspend fun changeOrderPayment(
        @Body body: PaymentOptions
    ): Response<ResponseModel<OrderResponseModel>>

    /**
     * Shares the customers/orders path with createOrder (POST) and cancelOrder (DELETE). Only the
     * HTTP method separates the three.
     */
    @PUT("customers/orders")
    suspend fun onMyWayRequest(@Body requestBody: OnMyWayRequestBody): Response<ResponseModel<Unit>>

    /**
     * refund_amount is a nullable String, so passing null leaves it out of the URL and sends only
     * the id.
     */
    @DELETE("customers/orders")
    suspend fun cancelOrder(@Query("id") id: Long, @Query("refund_amount") amount: String?):
            Response<ResponseModel<Unit>>

    /**
     * Preorders post to the shuttles path rather than customers/orders, but decode into the same
     * OrderResponseModel as createOrder.
     */
    @POST("customers/shuttles/orders/preorder")
    suspend fun createPreorder(
        @Body body: CreatePreorderRequestModel
    ): Response<ResponseModel<OrderResponseModel>>
}
