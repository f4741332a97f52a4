/*
 * Declares two suspend Retrofit calls for tip payment: a PUT that authorizes a payment from its
 * request body, and a GET that reads a payment session's status by session id.
 */
package am.quanoza.main.data.network.api

import am.quanoza.main.app.models.privoVan.AuthorizePaymentRequestModel
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import app.model.tips.PaymentSessionStatusResponseModel

interface TipsPayApi {
        @PUT("user/authorize")
        suspend fun authorizePayment(
                @Body requestModel: AuthorizePaymentRequestModel
        ): Response<ResponseModel<Unit>>

        @GET("auth/session")
        suspend fun getSession(
                @Query("sessionId") sessionId: String,
        ):Response<ResponseModel<PaymentSessionStatusResponseModel>>
}
