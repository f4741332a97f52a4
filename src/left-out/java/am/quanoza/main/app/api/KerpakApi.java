/*
 * Retrofit declarations for the kiosk flow: payment options and promos by location or profile,
 * order creation, door opening, product items of a kiosk, and promo code checks. Each reply is
 * wrapped in NetworkResponse.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;

import kerpak.KioskProductItemsModel;
import kerpak.DoorOpenedModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import promocode.PromoCodeModel;

import kerpakrequests.KerpakOrderBody;
import kerpakrequests.OpenDoorBody;
import kerpakrequests.KerpakVerifyPromoBody;

import result.ResultModel;

import kerpakpayments.KerpakPaymentsModel;

import promos.PromosModel;

public interface KerpakApi {
    @GET("customers/kerpak/payments")
    Call<NetworkResponse<KerpakPaymentsModel>> getPayments(@Query("lat") double lat, @Query("lng")double lng);
    @GET("customers/kerpak/promos")
    Call<NetworkResponse<PromosModel>> getPromos(@Query("profile") Integer profileId, @Query("payment") Integer paymentId);
    @PUT("customers/kerpak/order")
    Call<NetworkResponse<ResultModel>> createOrder(@Body KerpakOrderBody body);
    @PUT("customers/kerpak/opendoor")
    Call<NetworkResponse<DoorOpenedModel>> openDoor(@Body OpenDoorBody body);
    /**
     * A null kioskId is left out of the query string.
     */
    @GET("customers/kerpak/productItems")
    Call<NetworkResponse<KioskProductItemsModel>> getKioskProductItems(@Query("kioskId") Integer kioskId);
    /**
     * Posts to the bikes promo path, carrying a KerpakVerifyPromoBody.
     */
    @POST("customers/bikes/promos")
    Call<NetworkResponse<PromoCodeModel>> verifyPromoCode(@Body KerpakVerifyPromoBody body);
}
