/*
 * Retrofit declarations for ride orders and routing. They cover order creation, update, status and
 * cancellation, and per-order changes of payment, promo, drop-off and addresses. Location lookups
 * by coordinates return available vehicle types, nearby drivers, destinations, app mode and ETAs,
 * alongside direction requests and cancel reasons. The "customers/orders" path takes POST to
 * create, PUT for on-my-way, GET to list and DELETE to cancel. Every reply is wrapped in
 * NetworkResponse.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;
import am.quanoza.main.app.models.order.DestinationsResponseModel;
import am.quanoza.main.app.models.order.OrderResponse;

import java.util.List;

import kotlin.Unit;

import order.DeliveryAddressModel;
import order.OrderModel;
import order.NearbyDriverModel;
import order.EtaModel;
import order.CancelReasonModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import orderrequests.AddressesBody;
import orderrequests.DropOffBody;
import orderrequests.OnMyWayBody;
import orderrequests.PaymentBody;
import orderrequests.PromoBody;
import orderrequests.CreateOrderBody;
import orderrequests.CancelReasonBody;

import appmode.ApplicationModeModel;
import availabletypes.AvailableTypeModel;
import directions.DirectionsModel;

public interface OrderApi {
    @POST("customers/orders")
    Call<NetworkResponse<OrderModel>> createOrder(@Body CreateOrderBody body);

    /**
     * Same path as createOrder; the PUT verb alone selects this action.
     */
    @PUT("customers/orders")
    Call<NetworkResponse<Unit>> onMyWayRequest(@Body OnMyWayBody body);

    @GET("customers/orders/status")
    Call<NetworkResponse<OrderResponse>> getOrderStatus();

    @GET("customers/orders")
    Call<NetworkResponse<List<OrderModel>>> getOrders();

    @GET("customers/routes/addresses")
    Call<NetworkResponse<List<DeliveryAddressModel>>> getDeliveryAddresses();

    @GET("customers/routes/availableType")
    Call<NetworkResponse<List<AvailableTypeModel>>> getAvailableTypes(@Query("lat") double lat, @Query("lng") double lng);

    @GET("customers/routes/nearby")
    Call<NetworkResponse<List<NearbyDriverModel>>> getNearbyDrivers(@Query("lat") double lat, @Query("lng") double lng);

    @GET("customers/routes/destinations")
    Call<NetworkResponse<DestinationsResponseModel>> getDestinations(@Query("lat") double lat, @Query("lng") double lng);

    @GET("customers/orders/context")
    Call<NetworkResponse<ApplicationModeModel>> getApplicationMode(@Query("lat") double lat, @Query("lng") double lng);

    @PUT("customers/orders/payments")
    Call<NetworkResponse<OrderModel>> changeOrderPayment(@Body PaymentBody body);

    @PUT("customers/orders/destination")
    Call<NetworkResponse<OrderModel>> changeOrderDropOff(@Body DropOffBody body);

    @PUT("customers/orders/promo")
    Call<NetworkResponse<OrderModel>> changeOrderPromo(@Body PromoBody body);

    @PUT("customers/orders/addresses")
    Call<NetworkResponse<OrderModel>> changeOrderAddresses(@Body AddressesBody body);

    /**
     * Retrofit repeats a List query once per element, so types [1, 2] become type=1&type=2.
     */
    @GET("customers/routes/eta")
    Call<NetworkResponse<List<EtaModel>>> getEta(@Query("lat")double lat, @Query("lng")double lng, @Query("type") List<Integer> types);

    /**
     * Point-to-point directions with start and end coordinates; tariffOptionIds is expanded into
     * repeated query parameters like the types list in getEta.
     */
    @GET("customers/routes/direction")
    Call<NetworkResponse<DirectionsModel>> requestDirections(
            @Query("startLat") double startLat,
            @Query("startLng") double startLng,
            @Query("endLat") double endLat,
            @Query("endLng") double endLng,
            @Query("tariffOptionIds") List<Integer> tariffOptionIds
    );

    /**
     * All stops travel in a single "stops" query string whose format is built by the caller.
     */
    @GET("customers/routes/direction-v2")
    Call<NetworkResponse<DirectionsModel>> requestDirectionsWithStops(
            @Query("stops") String stops,
            @Query("tariffOptionIds") List<Integer> tariffOptionIds
    );

    @POST("customers/orders/cancelReasons")
    Call<NetworkResponse<Unit>> postCancelReason(@Body CancelReasonBody body);

    /**
     * DELETE on the same path used to create orders; the order id is sent as a string query
     * parameter.
     */
    @DELETE("customers/orders")
    Call<NetworkResponse<Unit>> cancelOrder(@Query("id") String id);

    /**
     * Both lang and type are sent as query strings.
     */
    @GET("customers/orders/cancelReasons")
    Call<NetworkResponse<List<CancelReasonModel>>> getOrderCancelReasons(@Query("lang")String lang, @Query("type")String type);
}
