/*
 * Retrofit endpoints for redeeming a free ride and fetching its code or link, declared the way
 * Kotlin suspend functions look from Java: each takes a trailing Continuation and returns Object.
 * Every result is a Retrofit Response wrapping an ApiResponse payload.
 */
package am.quanoza.main.data.network.api;

import am.quanoza.main.app.models.freeride.FreeRideCodeResponseModel;
import am.quanoza.main.app.models.freeride.FreeRideLinkDataResponseModel;
import am.quanoza.main.app.models.freeride.FreeRideRedeemRequestModel;

import kotlin.coroutines.Continuation;

import responses.ApiResponse;
import responses.ResponseData;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FreeRideApi {

    /**
     * The request model is sent as the body; the reply carries only generic ResponseData.
     */
    @POST("customers/freeRides/redeem")
    Object redeemFreeRide(@Body FreeRideRedeemRequestModel requestModel,
                          Continuation<? super Response<ApiResponse<ResponseData>>> continuation);

    /**
     * Position and language go out as the lat, lng and lang query parameters, as in
     * getFreeRideLink.
     */
    @GET("customers/freeRides")
    Object getFreeRideCode(@Query("lat") double lat,
                           @Query("lng") double lng,
                           @Query("lang") String lang,
                           Continuation<? super Response<ApiResponse<FreeRideCodeResponseModel>>> continuation);

    @GET("customers/freeRides/link")
    Object getFreeRideLink(@Query("lat") double lat,
                           @Query("lng") double lng,
                           @Query("lang") String lang,
                           Continuation<? super Response<ApiResponse<FreeRideLinkDataResponseModel>>> continuation);
}
