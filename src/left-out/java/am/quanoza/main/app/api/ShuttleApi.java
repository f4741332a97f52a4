/*
 * Declares the Retrofit endpoints for shuttle lines: finding or suggesting lines near coordinates,
 * reading a line's dates, payments and promos, verifying a promo code and creating an order. Every
 * method returns an unexecuted Call wrapping a NetworkResponse, so nothing is sent until the
 * caller enqueues or executes it.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;

import payment.ShuttlePaymentsModel;

import promo.PromoModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import shuttle.ShuttleDatesModel;
import shuttle.ShuttleLinesModel;
import shuttle.ShuttleOrderModel;
import shuttle.ShuttleOrderRequestModel;
import shuttle.ShuttlePromoVerifyRequestModel;
import shuttle.ShuttleSuggestionModel;

import shuttlepromo.ShuttlePromosModel;

public interface ShuttleApi {

    @POST("customers/shuttles/orders")
    Call<NetworkResponse<ShuttleOrderModel>> createShuttleOrder(
            @Body ShuttleOrderRequestModel orderRequestModel);

    @GET("customers/shuttles/lines/payments")
    Call<NetworkResponse<ShuttlePaymentsModel>> getPayments(
            @Query("lineId") int lineId);

    /**
     * profileId and paymentTypeId are boxed, so passing null drops them from the query and only
     * lineId is sent.
     */
    @GET("customers/shuttles/lines/promos")
    Call<NetworkResponse<ShuttlePromosModel>> getPromos(
            @Query("lineId") int lineId,
            @Query("profile") Integer profileId,
            @Query("payment") Integer paymentTypeId);

    @GET("customers/shuttles/suggestion")
    Call<NetworkResponse<ShuttleSuggestionModel>> getShuttleSuggestions(
            @Query("lat") double lat,
            @Query("lng") double lng);

    /**
     * Each point's parameters are ordered longitude then latitude, unlike getShuttleSuggestions,
     * so callers must pass the arguments in this order.
     */
    @GET("customers/shuttles/search")
    Call<NetworkResponse<ShuttleLinesModel>> searchShuttleLines(
            @Query("startLng") double startLng,
            @Query("startLat") double startLat,
            @Query("endLng") double endLng,
            @Query("endLat") double endLat);

    /**
     * Same path as shuttleAvailableDatesBySuggestionId; the two differ only in which query key
     * identifies the line, lineId or suggestionId.
     */
    @GET("customers/shuttles/lines")
    Call<NetworkResponse<ShuttleDatesModel>> shuttleAvailableDates(
            @Query("lineId") int lineId);

    @GET("customers/shuttles/lines")
    Call<NetworkResponse<ShuttleDatesModel>> shuttleAvailableDatesBySuggestionId(
            @Query("suggestionId") int suggestionId);

    /**
     * POSTs to the same path that getPromos reads with GET, and answers with a single PromoModel.
     */
    @POST("customers/shuttles/lines/promos")
    Call<NetworkResponse<PromoModel>> verifyPromoCode(
            @Body ShuttlePromoVerifyRequestModel promoModel);

}
