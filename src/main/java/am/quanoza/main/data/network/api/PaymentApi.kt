/*
 * Declares payment method and payment profile endpoints: listing and default selection of methods,
 * profile details, creation, renaming and deletion, attaching payments and members to a profile,
 * and preparing a payment. deletePayment and preparePayment use the top-level payments path, while
 * the rest live under customers/accounts. Every call returns a Response around ResponseModel.
 */
package am.quanoza.main.data.network.api

import app.model.response.ResponseModel
import app.payment.request.AttachPaymentRequestModel
import app.payment.request.CreatePaymentProfileRequestModel
import app.payment.request.EditProfileNameRequestModel
import app.payment.request.PreparePaymentRequestModel
import app.payment.request.UpdateDefaultPaymentRequestModel
import app.payment2.PaymentProfileInfoResponseModel
import app.payment2.PaymentProfileListResponseModel
import app.payment2.PaymentsResponseModel
import app.payment2.PreparePaymentResponseModel
import kotlin.Unit
import profile.ProfileAccessResponseModel
import request.AttachMemberRequestModel
import request.UpdateAttachedMemberRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PaymentApi {

    /**
     * orderId goes out as order and statusLine as line, and each is left off the URL when null. A
     * plain list request therefore sends only lat, lng and channel.
     */
    @GET("customers/accounts/payments/profiles")
    suspend fun getPayments(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("channel") channel: String,
        @Query("order") orderId: Long?,
        @Query("line") statusLine: Long?
    ): Response<ResponseModel<PaymentsResponseModel>>

    /**
     * The parameter named orderId is sent as userPaymentId, and the request also carries a body,
     * so the caller must supply both.
     */
    @PUT("customers/accounts/payments/setDefault")
    suspend fun setDefaultPayment(
        @Query("userPaymentId") orderId: Long,
        @Body body: UpdateDefaultPaymentRequestModel
    ): Response<ResponseModel<Unit>>

    @DELETE("payments")
    suspend fun deletePayment(@Query("id") id: String): Response<ResponseModel<Unit>>

    @GET("customers/accounts/profiles/list")
    suspend fun getProfiles(): Response<ResponseModel<PaymentProfileListResponseModel>>

    /**
     * Profile details take a Long id, while deleteProfile sends a String for the same id key.
     */
    @GET("customers/accounts/profiles")
    suspend fun getPaymentProfileDetails(@Query("id") id: Long):
            Response<ResponseModel<PaymentProfileInfoResponseModel>>

    @POST("customers/accounts/profiles/access")
    suspend fun attachMember(@Body body: AttachMemberRequestModel):
            Response<ResponseModel<ProfileAccessResponseModel>>

    @PUT("customers/accounts/profiles")
    suspend fun editProfileName(@Body body: EditProfileNameRequestModel): Response<ResponseModel<Unit>>

    @DELETE("customers/accounts/profiles")
    suspend fun deleteProfile(@Query("id") id: String): Response<ResponseModel<Unit>>

    @POST("customers/accounts/profiles")
    suspend fun postCreatePaymentProfile(@Body request: CreatePaymentProfileRequestModel): Response<ResponseModel<Unit>>

    @POST("customers/accounts/profiles/attachments")
    suspend fun attachPayment(@Body body: AttachPaymentRequestModel): Response<ResponseModel<Unit>>

    /**
     * Detaching a payment needs both id and upid, and both are non-null Strings.
     */
    @DELETE("customers/accounts/profiles/attachments")
    suspend fun detachProfilePayment(
        @Query("id") id: String,
        @Query("upid") upid: String
    ): Response<ResponseModel<Unit>>

    /**
     * This method and deleteAttachedMember produce the same DELETE request on profiles/access with
     * an id query. attachMember posts to that same path and updateAttachedMember puts to it.
     */
    @DELETE("customers/accounts/profiles/access")
    suspend fun detachProfileMember(@Query("id") userId: String): Response<ResponseModel<Unit>>

    @PUT("customers/accounts/profiles/access")
    suspend fun updateAttachedMember(@Body body: UpdateAttachedMemberRequestBody): Response<ResponseModel<Unit>>

    @DELETE("customers/accounts/profiles/access")
    suspend fun deleteAttachedMember(@Query("id") id: String): Response<ResponseModel<Unit>>

    @POST("payments")
    suspend fun preparePayment(@Body body: PreparePaymentRequestModel):
            Response<ResponseModel<PreparePaymentResponseModel>>
}
