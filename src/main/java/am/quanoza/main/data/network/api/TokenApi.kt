/*
 * Declares the token refresh call, a POST that always carries a fixed Refresh header; a null
 * expTimeSec drops that query value from the URL.
 */
package am.quanoza.main.data.network.api

import app.model.auth.RefreshTokenRequest
import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TokenApi {
    @Headers("Refresh: Refresh")
    @POST("auth/refreshToken")
    suspend fun refreshToken(
        @Body appRequestBody: RefreshTokenRequest?,
        @Query("expTimeSec") expTimeSec: Int?
    ): Response<ResponseModel<Unit>>
}
