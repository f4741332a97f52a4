/*
 * Declares a Retrofit service for promo codes and free rides. Each method returns an unexecuted
 * Call whose payload is wrapped in NetworkResponse, so the caller chooses enqueue or execute and
 * unwraps the data itself. Two endpoints share the path customers/accounts/promos and differ only
 * by GET versus POST.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;
import am.quanoza.main.app.models.PromoVerifyRequestModel;
import am.quanoza.main.app.models.freeride.FreeRideCodeResponseModel;
import am.quanoza.main.app.models.freeride.FreeRideLinkDataResponseModel;
import am.quanoza.main.app.models.freeride.FreeRideRedeemRequestModel;

import freeride.FreeRideRedeemResponseModel;

import java.util.List;

import promo.PromoModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PromoApi {

    /**
     * The boxed Double and Integer parameters may be null, and Retrofit leaves a null query value
     * out of the URL, while the primitive tariffId is always sent. Each element of options becomes
     * its own repeated options query parameter.
     */
    @GET("customers/accounts/promos")
    Call<NetworkResponse<List<PromoModel>>> getExclusivePromo(
            @Query("tariffId") int tariffId,
            @Query("pickupLat") Double pickupLat,
            @Query("pickupLng") Double pickupLng,
            @Query("destLat") Double destLat,
            @Query("destLng") Double destLng,
            @Query("profile") Integer profile,
            @Query("payment") Integer payment,
            @Query("options") List<Integer> options);

    @GET("customers/freeRides")
    Call<NetworkResponse<FreeRideCodeResponseModel>> getFreeRideCode(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("lang") String lang);

    /**
     * Takes the same lat, lng and lang query as getFreeRideCode but calls the link sub-path and
     * parses a different response model.
     */
    @GET("customers/freeRides/link")
    Call<NetworkResponse<FreeRideLinkDataResponseModel>> getFreeRideLink(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("lang") String lang);

    @POST("customers/freeRides/redeem")
    Call<NetworkResponse<FreeRideRedeemResponseModel>> redeemFreeRide(
            @Body FreeRideRedeemRequestModel freeRideRedeemDataRequestModel);

    /**
     * Same path as getExclusivePromo, but a POST with a request body, and it returns a single
     * PromoModel instead of a list.
     */
    @POST("customers/accounts/promos")
    Call<NetworkResponse<PromoModel>> verifyPromoCode(
            @Body PromoVerifyRequestModel promoVerifyRequestModel);

}
