/*
 * Declares the three phone-verification calls, each posting a VerificationRequest, with the same
 * paths, body type and response types as the matching methods in AccountApi. Both interfaces must
 * change together to stay in step with the server.
 */
package am.quanoza.main.data.network.api

import app.model.AuthResponseModel
import app.model.SMSResponseModel
import app.model.auth.VerificationRequest
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("auth/login")
    suspend fun loginRequest(
        @Body body: VerificationRequest
    ): Response<ResponseModel<AuthResponseModel>>

    @POST("auth/request")
    suspend fun requestSms(
        @Body body: VerificationRequest
    ): Response<ResponseModel<SMSResponseModel>>

    @POST("auth/confirm")
    suspend fun verifySms(
        @Body body: VerificationRequest
    ): Response<ResponseModel<AuthResponseModel>>
}
