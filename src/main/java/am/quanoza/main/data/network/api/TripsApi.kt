/*
 * Declares the suspend Retrofit endpoints for one ride order: its state, invoice and invoice PDF,
 * plus sending a rating and a tip.
 */
package am.quanoza.main.data.network.api

import app.invoice.InvoiceBaseResponseModel
import okhttp3.ResponseBody
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.trip.model.PostTipRequestModel
import app.trip.model.RideStateResponseModel
import app.trip.model.UserFeedbackRequestModel

interface TripsApi {
    /**
     * version=1 is fixed in the path and orderId is appended after it; for example orderId 12
     * gives rides/state?version=1&orderId=12.
     */
    @GET("customers/orders/rides/state?version=1")
    suspend fun getRideState(
        @Query("orderId") orderId: Long,
    ): Response<ResponseModel<RideStateResponseModel>>

    @GET("customers/orders/rides/invoice")
    suspend fun getInvoice(
        @Query("orderId") orderId: Long,
    ): Response<ResponseModel<InvoiceBaseResponseModel>>

    @GET("customers/orders/rides/invoice/pdf")
    suspend fun getInvoicePdf(
        @Query("orderId") orderId: Long,
        @Query("offset") offset: String,
    ): Response<ResponseBody>

    @POST("customers/orders/rides/ratings")
    suspend fun sendFeedback(
        @Body request: UserFeedbackRequestModel
    ): Response<ResponseModel<Unit>>

    @POST("customers/orders/rides/tip")
    suspend fun postTip(
        @Body request: PostTipRequestModel
    ): Response<ResponseModel<Unit>>
}
