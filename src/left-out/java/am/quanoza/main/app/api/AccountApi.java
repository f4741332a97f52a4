/*
 * Retrofit declarations for account endpoints: version check, SMS request and confirm, login,
 * token refresh, location, device info, profile and account deletion. Each method maps to one HTTP
 * request relative to the client's base URL. Methods returning Call are run by the caller with
 * execute or enqueue. Methods taking a trailing Continuation and returning Object are Kotlin
 * suspend functions as seen from Java.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;

import versions.VersionsModel;

import auth.AuthTokenModel;
import auth.SmsRequestResponse;

import location.DefaultLocationResponse;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import profile.ProfileInfoModel;

import authrequests.AuthRequestBody;
import authrequests.RefreshTokenRequest;

import device.DeviceInfoRequest;

import profilerequests.ProfileUpdateBody;

import orderrequests.CurrentLocationBody;

public interface AccountApi {
    @GET("clients")
    Call<NetworkResponse<VersionsModel>> getVersions(@Query("platform") String platform, @Query("platformVersion") String platformVersion, @Query("context") String context);

    @POST("auth/request")
    Call<NetworkResponse<SmsRequestResponse>> requestSms(@Body AuthRequestBody body);

    @POST("auth/confirm")
    Call<NetworkResponse<AuthTokenModel>> verifySms(@Body AuthRequestBody body);

    /**
     * Same endpoint as requestSms, but as a suspend call yielding the raw Response, so the caller
     * can inspect the HTTP status as well as the body.
     */
    @POST("auth/request")
    Object requestSmsNewWay(
            @Body AuthRequestBody body,
            Continuation<? super Response<NetworkResponse<SmsRequestResponse>>> continuation
    );

    @POST("auth/login")
    Call<NetworkResponse<AuthTokenModel>> loginRequest(@Body AuthRequestBody body);

    /**
     * The response is not wrapped in NetworkResponse, unlike most calls here.
     */
    @GET("customers/accounts/defaultLocation")
    Call<DefaultLocationResponse> getDefaultLocation();

    /**
     * Adds a fixed "Refresh: Refresh" header to this request only.
     */
    @Headers("Refresh: Refresh")
    @POST("auth/refreshToken")
    Call<NetworkResponse<AuthTokenModel>> refreshToken(@Body RefreshTokenRequest refreshToken);

    @PUT("customers/accounts/currentLocation")
    Call<NetworkResponse<Unit>> sendCurrentLocation(@Body CurrentLocationBody body);

    @PUT("auth/devices")
    Call<NetworkResponse<Unit>> sendDeviceInfo(@Body DeviceInfoRequest body);

    @GET("customers/accounts")
    Call<NetworkResponse<ProfileInfoModel>> getProfileInfo();

    @PUT("customers/accounts")
    Call<NetworkResponse<Unit>> updateProfile(@Body ProfileUpdateBody body);

    /**
     * The code goes in the query string. The reply is a plain Response<Unit> with no
     * NetworkResponse wrapper.
     */
    @DELETE("customers/accounts")
    Object deleteAccount(@Query("code") String code, Continuation<? super Response<Unit>> continuation);
}
