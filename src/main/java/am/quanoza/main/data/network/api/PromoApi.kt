/*
 * Declares two calls on the discounts path. GET lists the customer's discounts, and POST sends a
 * PromoCodeRequest and returns the verification result in the ResponseModel envelope.
 */
package am.quanoza.main.data.network.api

import app.model.promocode.PromoCodeRequest
import app.model.response.ResponseModel
import promo.PromoCodesDataResponseModel
import promo.PromoVerificationResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PromoApi {

    @GET("customers/accounts/discounts")
    suspend fun getDiscounts(): Response<ResponseModel<PromoCodesDataResponseModel>>

    @POST("customers/accounts/discounts")
    suspend fun verifyPromoCode(
        @Body body: PromoCodeRequest
    ): Response<ResponseModel<PromoVerificationResponseModel>>
}
