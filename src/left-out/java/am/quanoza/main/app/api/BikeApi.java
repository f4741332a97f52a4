/*
 * Retrofit declarations for the bike rental flow: order state, promos, payment options, start,
 * unlock and end of a ride, and promo code checks. Every reply is wrapped in NetworkResponse. Each
 * method returns a Call for the caller to run.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;

import bikerequests.CreateBikeOrderBody;
import bikerequests.EndRideBody;
import bikerequests.UnlockBody;
import bikerequests.VerifyPromoBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import result.ResultModel;

import promocode.PromoCodeModel;

import bike.BikeOrderModel;
import bike.OrderStateModel;
import bike.RideEndModel;

import bikepayments.PaymentsModel;

import promos.PromosModel;

public interface BikeApi {

    @GET("customers/bikes/orders/me")
    Call<NetworkResponse<OrderStateModel>> getOrderState();

    /**
     * Boxed Integer parameters let the caller pass null, which Retrofit leaves out of the query
     * string.
     */
    @GET("customers/bikes/promos")
    Call<NetworkResponse<PromosModel>> getPromos(@Query("profile") Integer profileId, @Query("payment") Integer paymentId);

    /**
     * Primitive doubles are always sent, for example lat=40.18&lng=44.51.
     */
    @GET("customers/bikes/payments")
    Call<NetworkResponse<PaymentsModel>> getPayments(@Query("lat") double lat, @Query("lng")double lng);

    @PUT("customers/bikes/orders/unlock")
    Call<NetworkResponse<ResultModel>> unlockAgain(@Body UnlockBody body);

    @PUT("customers/bikes/orders/end")
    Call<NetworkResponse<RideEndModel>> endRide(@Body EndRideBody body);

    /**
     * Starting a ride is a POST, while unlock and end are PUTs on sibling paths.
     */
    @POST("customers/bikes/orders/start")
    Call<NetworkResponse<BikeOrderModel>> createOrder(@Body CreateBikeOrderBody body);

    @POST("customers/bikes/promos")
    Call<NetworkResponse<PromoCodeModel>> verifyPromoCode(@Body VerifyPromoBody body);
}
