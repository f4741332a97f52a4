/*
 * Declares the suspend Retrofit endpoints for tariff state, purpose reasons and combo details;
 * every call returns a Response around the shared ResponseModel wrapper.
 */
package am.quanoza.main.data.network.api

import purpose.model.PurposeResponseModel
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tariff.TariffStateResponseModel
import syvevia.ComboDetailsResponseModel
import tariff.model2.TariffStateByProductIdRequestModel
import tariff.model2.TariffStateRequestModel

interface TariffApi {
    @POST("customers/general/mainState")
    suspend fun createTariffState(
        @Body requestModel: TariffStateRequestModel
    ): Response<ResponseModel<TariffStateResponseModel>>

    /**
     * Takes the same request model and returns the same response type as createTariffState; only
     * the path differs.
     */
    @POST("customers/general/updateState")
    suspend fun updateTariffState(
        @Body requestModel: TariffStateRequestModel
    ): Response<ResponseModel<TariffStateResponseModel>>

    /**
     * The product request goes in the JSON body, while lang is appended as a query value.
     */
    @POST("customers/general/mainStateByProductId")
    suspend fun getMainStateByProductId(
        @Body requestModel: TariffStateByProductIdRequestModel,
        @Query("lang") lang: String
    ): Response<ResponseModel<TariffStateResponseModel>>

    /**
     * restrictionIds is sent as one query value exactly as given; nothing here joins several ids.
     */
    @GET("customers/orders/purposes")
    suspend fun getTariffPurposeReasons(
        @Query("restrictionIds") restrictionIds: String,
    ): Response<ResponseModel<List<PurposeResponseModel>>>

    @GET("customers/routes/tariffComboDetails")
    suspend fun getTariffComboDetails(
        @Query("tariff_combo_id") tariffId: Long,
        @Query("lang") lang: String,
    ):Response<ResponseModel<ComboDetailsResponseModel>>
}
