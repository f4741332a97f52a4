/*
 * Declares Retrofit endpoints for the customer account: phone login and SMS steps, device info,
 * profile read, update and deletion, location reporting and avatar upload. Each suspend call
 * returns Retrofit's Response. An HTTP error status comes back with isSuccessful false and a null
 * body instead of throwing, while a transport failure still throws.
 */
package am.quanoza.main.data.network.api

import app.model.AuthResponseModel
import app.model.SMSResponseModel
import app.model.addresses.LocationRequestModel
import app.model.auth.VerificationRequest
import device.DeviceInfoRequest
import defaultlocation.DefaultLocationDataResponseModel
import app.model.response.ResponseModel
import kotlin.Unit
import okhttp3.MultipartBody
import profile.AvatarImageResponseModel
import profile.ProfileInfoResponseModel
import request.ProfileInfoRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface AccountApi {

    @GET("customers/accounts")
    suspend fun getProfileInfo(): Response<ResponseModel<ProfileInfoResponseModel>>

    @POST("auth/login")
    suspend fun loginRequest(
        @Body body: VerificationRequest
    ): Response<ResponseModel<AuthResponseModel>>

    /**
     * auth/login, auth/request and auth/confirm all take the same VerificationRequest type, so
     * only the path tells the server which step is meant.
     */
    @POST("auth/request")
    suspend fun requestSms(
        @Body body: VerificationRequest
    ): Response<ResponseModel<SMSResponseModel>>

    @POST("auth/request")
    suspend fun requestSmsNewWay(
        @Body body: VerificationRequest
    ): Response<ResponseModel<SMSResponseModel>>

    @POST("auth/confirm")
    suspend fun verifySms(
        @Body body: VerificationRequest
    ): Response<ResponseModel<AuthResponseModel>>

    @PUT("auth/devices")
    suspend fun sendDeviceInfo(@Body body: DeviceInfoRequest): Response<ResponseModel<Unit>>

    @PUT("customers/accounts")
    suspend fun updateProfile(@Body body: ProfileInfoRequestModel): Response<ResponseModel<Unit>>

    /**
     * This DELETE has no body, so the code travels as a query parameter.
     */
    @DELETE("customers/accounts")
    suspend fun deleteAccount(@Query("code") code: String): Response<ResponseModel<Unit>>

    @PUT("customers/accounts/currentLocation")
    suspend fun sendCurrentLocation(
        @Body body: LocationRequestModel
    ): Response<ResponseModel<Unit>>

    @GET("customers/accounts/defaultLocation")
    suspend fun getDefaultLocation(): Response<ResponseModel<DefaultLocationDataResponseModel>>

    @Multipart
    @POST("customers/accounts/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): Response<ResponseModel<AvatarImageResponseModel>>
}
